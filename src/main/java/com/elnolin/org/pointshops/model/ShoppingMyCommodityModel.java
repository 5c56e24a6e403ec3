package com.elnolin.org.pointshops.model;

/**
 * A product the member got from the points shop.
 */
public class ShoppingMyCommodityModel {
}
