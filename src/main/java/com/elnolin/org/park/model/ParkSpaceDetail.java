package com.elnolin.org.park.model;

/**
 * Free parking spaces of one region.
 */
public class ParkSpaceDetail {
}
