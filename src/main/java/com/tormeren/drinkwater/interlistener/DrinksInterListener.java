/*
 * Callback that hands a DrinksBean to its listener through itemOnClcik.
 */
package com.tormeren.drinkwater.interlistener;

import com.tormeren.drinkwater.db.DrinksBean;

public interface DrinksInterListener {
    void itemOnClcik(DrinksBean bean);
}
