package com.elneto.elneto_super_api.company;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * A company code is used as a lookup key, for example "ELNETO".
 */
public interface CompanyRepository extends JpaRepository<Company, Long> {
    boolean existsByCode(String code);
    Optional<Company> findByCode(String code);
}
