package com.elnolin.org.pointshops.model;

/**
 * A past points-shop exchange.
 */
public class PointShopChangeHistoryModel {
}
