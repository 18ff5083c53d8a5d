/*
 * Immutable holder of the four values a new account is registered with. They are set once in the
 * constructor and only read back through getters.
 */
package com.belravel.nba.mobile.accounts.data;

/**
 * What a new account is registered with.
 */
public class RegistrationData {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String password;

    public RegistrationData(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
