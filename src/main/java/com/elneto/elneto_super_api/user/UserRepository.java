/*
 * Spring Data JPA access to users, with a derived lookup by email address.
 */
package com.elneto.elneto_super_api.user;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, Long> {
    Optional<User> findByEmail(String email);
}
