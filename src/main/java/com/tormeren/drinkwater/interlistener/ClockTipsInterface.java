/*
 * Single no-argument callback, onConfim, for a listener to implement.
 */
package com.tormeren.drinkwater.interlistener;

public interface ClockTipsInterface {
    void onConfim();
}
