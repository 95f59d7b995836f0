/*
 * Callback that hands a chosen DrinksBean to its listener through onclick.
 */
package com.tormeren.drinkwater.interlistener;

import com.tormeren.drinkwater.db.DrinksBean;

public interface DrinksAndVolumInterface {
    void onclick(DrinksBean bean);
}
