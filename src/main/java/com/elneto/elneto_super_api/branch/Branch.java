/*
 * JPA entity for a branch: a generated id and a many-to-one link to the Company that owns it.
 */
package com.elneto.elneto_super_api.branch;

import com.elneto.elneto_super_api.company.Company;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.Data;

@Data
@Entity
public class Branch {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The tests find branches through this link's company id.
     */
    @ManyToOne
    private Company company;
}
