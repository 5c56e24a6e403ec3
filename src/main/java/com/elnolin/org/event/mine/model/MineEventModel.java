package com.elnolin.org.event.mine.model;

/**
 * An event the member took part in.
 */
public class MineEventModel {
}
