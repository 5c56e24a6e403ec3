package com.elnolin.org.walk.service;

/**
 * Told by StepService of each new step count of the day.
 */
public interface UpdateUiCallBack {
    void updateUi(int stepCount);
}
