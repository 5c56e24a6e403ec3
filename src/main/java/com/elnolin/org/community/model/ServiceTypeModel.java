/*
 * Plain data holder for a community service type: an integer id, a display name and a URL, each
 * held in a public field and also reachable through a matching getter and setter.
 */
package com.elnolin.org.community.model;

/**
 * A community service type.
 */
public class ServiceTypeModel {
    public int id;
    public String name;
    public String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
