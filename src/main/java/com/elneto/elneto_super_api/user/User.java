/*
 * JPA entity for an application user, tied to one Company and carrying a set of UserRole values
 * kept in a separate element collection. The seeding test reads it by email and checks its
 * company, roles and password.
 */
package com.elneto.elneto_super_api.user;

import com.elneto.elneto_super_api.company.Company;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stored in the table "users", as "user" is a reserved word in H2.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "users")
public class User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Holds the encoded hash: the seeding test checks that it differs from the configured password
     * yet matches it through the PasswordEncoder.
     */
    private String password;

    @ManyToOne
    private Company company;

    /**
     * EAGER so that roles load with the user even outside a session; they are stored by enum name,
     * so renaming a constant breaks existing rows.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @Enumerated(EnumType.STRING)
    private Set<UserRole> roles;
}
