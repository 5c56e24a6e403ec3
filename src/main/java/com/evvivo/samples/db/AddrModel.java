package com.evvivo.samples.db;

/**
 * A stored location row of a shop.
 */
public class AddrModel {
}
