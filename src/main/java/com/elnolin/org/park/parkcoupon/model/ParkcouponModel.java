package com.elnolin.org.park.parkcoupon.model;

/**
 * @description: 停车券
 */
public class ParkcouponModel {
}
