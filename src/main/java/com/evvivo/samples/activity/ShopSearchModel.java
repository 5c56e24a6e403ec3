package com.evvivo.samples.activity;

/**
 * A store found by the store search.
 */
public class ShopSearchModel {
    public String storeName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
