/*
 * Item callback; TwoFragment stores the tip and opens a confirm dialog.
 */
package com.tormeren.drinkwater.interlistener;

import com.tormeren.drinkwater.db.TimeTipBean;

public interface ClockDelectInterface {
    void delectItem(TimeTipBean bean);
}
