/*
 * Boots the application against in-memory H2 and checks startup validation and seeding. The JWT
 * secret must be at least 64 characters. Once the context is ready, a company with code ELNETO and
 * a SUPER_ADMIN user with a BCrypt-hashed password exist, and seeding again adds no duplicates.
 * The constants below are passed in as properties and reused in the assertions. Tests that change
 * data run in a transaction so the changes roll back, and the test that edits the shared
 * JwtProperties bean restores it in finally.
 */
package com.elneto.elneto_super_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneto.elneto_super_api.branch.Branch;
import com.elneto.elneto_super_api.branch.BranchRepository;
import com.elneto.elneto_super_api.company.Company;
import com.elneto.elneto_super_api.company.CompanyRepository;
import com.elneto.elneto_super_api.user.JwtProperties;
import com.elneto.elneto_super_api.user.User;
import com.elneto.elneto_super_api.user.UserRepository;
import com.elneto.elneto_super_api.user.UserRole;
import com.elneto.elneto_super_api.user.UserService;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each context gets its own H2 database name, "seeding" here and "start" in start(), so the extra
 * contexts in the first test do not share data with this one.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:seeding",
        "elneto.jwt-secret=" + ElnetoSuperApiApplicationTests.SECRET,
        "elneto.admin-default-password=" + ElnetoSuperApiApplicationTests.PASSWORD})
class ElnetoSuperApiApplicationTests {

    // Exactly 64 characters, the minimum length; SECRET.substring(1) gives 63 and so must be
    // rejected.
    static final String SECRET = "0123456789012345678901234567890123456789012345678901234567890123";
    static final String PASSWORD = "test-password";
    static final String ADMIN = "admin@superapi.example";

    @Autowired UserService userService;
    @Autowired JwtProperties jwtProperties;
    @Autowired PasswordEncoder passwordEncoder;
    @Autowired CompanyRepository companyRepository;
    @Autowired BranchRepository branchRepository;
    @Autowired UserRepository userRepository;

    // Starts a second, separate application context with the given secret; callers must close it
    // or expect it to throw.
    private static ConfigurableApplicationContext start(String secret) {
        return new SpringApplicationBuilder(ElnetoSuperApiApplication.class).run(
                "--spring.datasource.url=jdbc:h2:mem:start", "--elneto.jwt-secret=" + secret,
                "--elneto.admin-default-password=" + PASSWORD);
    }

    @Test
    void startNeedsAJwtSecretOfAtLeast64Bytes() {
        // An empty secret and a 63-character one must both fail. The message is read from the
        // innermost cause because Spring wraps startup failures.
        for (String secret : new String[] {"", SECRET.substring(1)}) {
            Exception e = assertThrows(Exception.class, () -> start(secret));
            assertTrue(NestedExceptionUtils.getMostSpecificCause(e).getMessage()
                    .startsWith("elneto.jwt-secret must be at least 64 characters"));
        }
        // A JwtProperties with no secret set also fails validation when called directly, without a
        // context.
        assertThrows(IllegalStateException.class, () -> new JwtProperties().validateJwtSecret());
        // try-with-resources closes the valid context so it does not keep running after the test.
        try (ConfigurableApplicationContext context = start(SECRET)) {
            assertTrue(context.isActive());
        }
    }

    @Test
    void seedsCompanyAndSuperAdminWhenReady() {
        Company company = companyRepository.findByCode("ELNETO").orElseThrow();
        assertEquals("Elneto", company.getName());
        assertEquals("+26600000000", company.getPhone());
        assertEquals("Maseru, Lesotho", company.getAddress());

        User admin = userRepository.findByEmail(ADMIN).orElseThrow();
        assertEquals("Super Admin", admin.getFirstName() + " " + admin.getLastName());
        assertEquals(Set.of(UserRole.SUPER_ADMIN), admin.getRoles());
        assertEquals(company.getId(), admin.getCompany().getId());
        assertNotEquals(PASSWORD, admin.getPassword());
        assertTrue(passwordEncoder.matches(PASSWORD, admin.getPassword()));
    }

    @Test
    @Transactional
    void seedingAgainNeedsAPasswordOnlyToCreateTheAdmin() {
        long companies = companyRepository.count();
        // With the admin already present, seeding must succeed even without a password; setting it
        // to null proves the password is not needed then.
        jwtProperties.setAdminDefaultPassword(null);
        try {
            userService.createDefaultUser();
            assertEquals(companies, companyRepository.count());
            // Only the seeded admin exists, so a second call added no user.
            assertEquals(1, userRepository.count());

            // Once the admin is gone, seeding must fail on the missing password and leave no
            // half-made user behind.
            userRepository.delete(userRepository.findByEmail(ADMIN).orElseThrow());
            Exception e = assertThrows(IllegalStateException.class, userService::createDefaultUser);
            assertTrue(e.getMessage().startsWith("elneto.admin-default-password must be set"));
            assertTrue(userRepository.findByEmail(ADMIN).isEmpty());
        } finally {
            // JwtProperties is a bean shared with other tests in the cached context, so the
            // password must be put back.
            jwtProperties.setAdminDefaultPassword(PASSWORD);
        }
    }

    @Test
    @Transactional
    void looksUpCompaniesBranchesAndUsers() {
        assertTrue(companyRepository.existsByCode("ELNETO"));
        assertFalse(companyRepository.existsByCode("NONE"));
        assertTrue(companyRepository.findByCode("NONE").isEmpty());
        assertTrue(userRepository.findByEmail("nobody@superapi.example").isEmpty());

        Company elneto = companyRepository.findByCode("ELNETO").orElseThrow();
        Branch own = branchOf(elneto);
        // A branch of another company, which must not show up in the ELNETO lookup.
        branchOf(companyRepository.save(Company.builder().code("OTHER").build()));
        // The list equality uses the Lombok-generated equals on Branch fields, and it expects the
        // seeded company to have no other branches.
        assertEquals(List.of(own), branchRepository.findByCompanyId(elneto.getId()));
    }

    private Branch branchOf(Company company) {
        Branch branch = new Branch();
        branch.setCompany(company);
        return branchRepository.save(branch);
    }
}
