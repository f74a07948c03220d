/*
 * Roles assignable to users; the seeded default admin receives SUPER_ADMIN.
 */
package com.elneto.elneto_super_api.user;

public enum UserRole {
    SUPER_ADMIN,
    COMPANY_ADMIN,
    BRANCH_MANAGER,
    CASHIER,
    STAFF
}
