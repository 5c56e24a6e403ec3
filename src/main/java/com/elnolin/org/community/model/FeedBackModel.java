package com.elnolin.org.community.model;

/**
 * A feedback type.
 */
public class FeedBackModel {
    public int id;
    public String name;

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

/**
 * The option pickers show each entry by its toString().
 */
@Override
public String toString() {
    return name;
}
}
