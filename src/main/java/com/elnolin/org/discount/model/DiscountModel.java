/*
 * Plain data holder for a discount coupon: its name, description, current and old price, picture
 * reference and a type code, all kept as strings in public fields with accessors.
 */
package com.elnolin.org.discount.model;

/**
 * A discount coupon. type "0" cannot be taken.
 */
public class DiscountModel {
    public String couponName;
    public String couponDesc;
    public String nowPrice;
    public String oldPrice;
    public String couponPic;
    /**
     * Compared as text: per the class comment, "0" marks a coupon that cannot be taken. The prices
     * are strings too, so any arithmetic on them must parse them first.
     */
    public String type;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getCouponPic() {
        return couponPic;
    }

    public void setCouponPic(String couponPic) {
        this.couponPic = couponPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
