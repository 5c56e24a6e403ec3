/*
 * A serializable pair of a display name and an id. The values are set through the two-argument
 * constructor and only read after that.
 */
package com.elnolin.org.base.model.pub;

import java.io.Serializable;

/**
 * 名称 + id 的通用类型项
 */
public class PubModel implements Serializable {

    private String name;
    private String id;

    public PubModel() {
    }

    public PubModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
