/*
 * Stores the two form values given to the constructor, which are read back through getters and
 * never changed, since there are no setters.
 */
package com.renvoria.friendly.models;

/**
 * The login form: phone number and password.
 */
public class User {
    private String name;
    private String password;

    public User(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
