/*
 * A plain holder pairing a service name with its phone number, both public Strings with a getter
 * and setter each.
 */
package com.elnolin.org.community.model;

/**
 * A community service telephone entry.
 */
public class CommunityPhoneModel {
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
