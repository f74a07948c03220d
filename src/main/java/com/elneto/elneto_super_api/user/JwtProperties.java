/*
 * Binds elneto-prefixed settings for the JWT secret, token lifetime, CORS origins and default
 * admin password, and aborts startup if the secret is missing or short.
 */
package com.elneto.elneto_super_api.user;

import jakarta.annotation.PostConstruct;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "elneto")
public class JwtProperties {

    private String jwtSecret;
    /**
     * 86400000 ms is 24 hours.
     */
    private long jwtExpirationMs = 86400000L;
    private String corsAllowedOrigins;
    private String adminDefaultPassword;

    @PostConstruct
    public void validateJwtSecret() {
        // The byte count uses the platform default charset, so multibyte characters reach 64 bytes
        // with fewer characters.
        if (jwtSecret == null || jwtSecret.getBytes().length < 64) {
            throw new IllegalStateException(
                "elneto.jwt-secret must be at least 64 characters (512 bits) for HS512. " +
                "Set a strong secret via the JWT_SECRET environment variable in production."
            );
        }
    }
}
