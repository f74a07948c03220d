/*
 * Supplies the application's PasswordEncoder bean as BCrypt, so passwords are stored salted and
 * checked with matches, not string equality.
 */
package com.elneto.elneto_super_api.user;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class PasswordConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }
}
