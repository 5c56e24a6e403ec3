package com.elnolin.org.walk;

/**
 * The result of an uploaded step count.
 */
public class StepModel {
}
