/*
 * Spring Data JPA access to branches, with a derived query listing one company's branches.
 */
package com.elneto.elneto_super_api.branch;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BranchRepository extends JpaRepository<Branch, Long> {
    List<Branch> findByCompanyId(Long companyId);
}
