/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components
 * and auto-configuration.
 */
package com.elneto.elneto_super_api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ElnetoSuperApiApplication {
    public static void main(String[] args) {
        SpringApplication.run(ElnetoSuperApiApplication.class, args);
    }
}
