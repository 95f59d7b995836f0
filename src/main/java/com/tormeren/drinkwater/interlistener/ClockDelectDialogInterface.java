/*
 * No-argument callback; TwoFragment implements it to delete the pending tip.
 */
package com.tormeren.drinkwater.interlistener;

public interface ClockDelectDialogInterface {
    void delectDialog();
}
