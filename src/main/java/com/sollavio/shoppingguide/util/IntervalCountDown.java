package com.sollavio.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * Counts down millisInFuture ms, ticking every countDownInterval ms.
 */
public abstract class IntervalCountDown extends CountDownTimer {

    public IntervalCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
