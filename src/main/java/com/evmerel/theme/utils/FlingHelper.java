package com.evmerel.theme.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Fling physics of the platform scroller: how far a fling of a given velocity travels, and which
 * velocity travels a given distance. Lists use it to pass what is left of a child's fling on to the
 * parent list.
 */
public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private final float flingFriction = ViewConfiguration.getScrollFriction();
    private final float physicalCoeff;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (flingFriction * physicalCoeff));
    }

    /** The distance in px that a fling of this velocity (px/s, either sign) travels. */
    public double getSplineFlingDistance(int velocity) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return flingFriction * physicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * getSplineDeceleration(velocity));
    }

    /** The velocity (px/s, not negative) whose fling travels this distance in px. */
    public int getVelocityByDistance(double distance) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        double l = decelMinusOne * Math.log(Math.abs(distance) / (flingFriction * physicalCoeff)) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * flingFriction * physicalCoeff / INFLEXION));
    }
}
