package com.elnolin.org.shop.model;

/**
 * A shop category (tab).
 */
public class ShopCategoryModel {
    public String cateId;
    public String cateName;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
