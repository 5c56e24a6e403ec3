/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.elnolin.org.park.parkcoupon.adapter;

public class ParkcouponPendingAdapter  {
}
