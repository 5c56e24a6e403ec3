package com.elnolin.org.shop.model;

/**
 * A shop category (tab); ShopMainFragment keeps the last ones with Paper.
 */
public class ShopCategoryModel implements java.io.Serializable {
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
