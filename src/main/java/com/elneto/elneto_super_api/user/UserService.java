/*
 * Seeds a default super-admin account once the application is ready. On the ready event it finds
 * or creates the ELNETO company, then creates the admin user under that company unless a user with
 * the admin email already exists. The admin's password comes from JwtProperties and is stored only
 * after encoding by the injected PasswordEncoder. A missing or blank password setting aborts
 * seeding with an exception.
 */
package com.elneto.elneto_super_api.user;

import com.elneto.elneto_super_api.company.Company;
import com.elneto.elneto_super_api.company.CompanyRepository;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserService {

    private static final Logger log = LoggerFactory.getLogger(UserService.class);

    private final UserRepository userRepository;
    private final CompanyRepository companyRepository;
    private final PasswordEncoder passwordEncoder;
    private final JwtProperties jwtProperties;

    public UserService(UserRepository userRepository, CompanyRepository companyRepository,
                       PasswordEncoder passwordEncoder, JwtProperties jwtProperties) {
        this.userRepository = userRepository;
        this.companyRepository = companyRepository;
        this.passwordEncoder = passwordEncoder;
        this.jwtProperties = jwtProperties;
    }

    /**
     * Runs after the context has started, so the repositories and the already validated
     * JwtProperties are available.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void createDefaultUser() {
        // Reuses the company with code "ELNETO" if it exists, so restarts do not create
        // duplicates.
        Company company = companyRepository.findByCode("ELNETO")
                .orElseGet(() -> companyRepository.save(
                        Company.builder()
                                .name("Elneto")
                                .code("ELNETO")
                                .phone("+26600000000")
                                .address("Maseru, Lesotho")
                                .build()
                ));

        createDefaultAdmin("Super", "Admin", "admin@superapi.example", company);
    }

    private void createDefaultAdmin(String firstName, String lastName, String email, Company company) {
        // An existing email returns early before the password check, so a missing password setting
        // only fails while the admin has not yet been created.
        if (userRepository.findByEmail(email).isPresent()) return;

        String rawPassword = jwtProperties.getAdminDefaultPassword();
        // Null, empty or whitespace-only values are rejected here; no user has been saved yet,
        // though the company may already have been created.
        if (rawPassword == null || rawPassword.isBlank()) {
            throw new IllegalStateException(
                "elneto.admin-default-password must be set. Configure ADMIN_DEFAULT_PASSWORD environment variable."
            );
        }

        // The entity receives the encoded hash rather than the raw password.
        userRepository.save(
                User.builder()
                        .firstName(firstName)
                        .lastName(lastName)
                        .email(email)
                        .password(passwordEncoder.encode(rawPassword))
                        .company(company)
                        .roles(Set.of(UserRole.SUPER_ADMIN))
                        .build()
        );
        log.info("Default admin user created: {}", email);
    }
}
