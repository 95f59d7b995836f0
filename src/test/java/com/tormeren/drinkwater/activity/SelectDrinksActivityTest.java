/*
 * Tests the drink-choice screen. Its list holds 12 drinks, and tapping one opens a popup whose
 * volume field and finish button store the choice through DrinksDaoManager. With nothing stored,
 * finishing or the back text opens MainActivity; only finishing stores a row. When drinks are
 * already stored, the chosen type's volume is replaced and the screen just finishes.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.db.DrinksDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDrinksActivityTest {
    private DrinksDaoManager dao;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        dao = new DrinksDaoManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the screen, taps the item at position, types ml into the popup and presses finish.
     * getChildAt works because setup has already laid out the list.
     */
    private SelectDrinksActivity choose(int position, String ml) {
        SelectDrinksActivity activity = Robolectric.buildActivity(SelectDrinksActivity.class).setup().get();
        // Position 0 is 白水, stored with type "1", and position 1 is 咖啡, stored with type "2".
        assertEquals(12, activity.rcy.getAdapter().getItemCount());
        View item = activity.rcy.getChildAt(position);
        item.findViewById(R.id.ll_all_click).performClick();
        View popup = activity.popupWindow.getContentView();
        assertTrue(activity.popupWindow.isShowing());
        ((EditText) popup.findViewById(R.id.edit)).setText(ml);
        popup.findViewById(R.id.tv_finsh).performClick();
        return activity;
    }

    @Test
    public void finishStoresTheDrinkAndOpensMainFromTheLauncher() {
        SelectDrinksActivity activity = choose(1, "300");
        List<DrinksBean> stored = dao.queryAll();
        assertEquals(1, stored.size());
        assertEquals("咖啡", stored.get(0).getName());
        assertEquals("2", stored.get(0).getType());
        assertEquals("300", stored.get(0).getMl());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTextGoesOnWithoutStoring() {
        SelectDrinksActivity activity = Robolectric.buildActivity(SelectDrinksActivity.class).setup().get();
        assertEquals("白水", ((TextView) activity.rcy.getChildAt(0).findViewById(R.id.tv_drinks_name)).getText());
        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(0, dao.queryAll().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAStoredTypeReplacesItsVolumeAndReturnsToTheCaller() {
        // Storing two drinks first makes the screen act as a return to a caller rather than a
        // first start.
        dao.insert(new DrinksBean("白水", "1", "250"));
        dao.insert(new DrinksBean("茶", "5", "200"));
        SelectDrinksActivity activity = choose(0, "500");
        List<DrinksBean> stored = dao.queryAll();
        assertEquals(2, stored.size());
        // Replacing removes the 白水 row and stores it again, so in query order 茶 comes first and 白水
        // follows with 500.
        assertEquals("5", stored.get(0).getType());
        assertEquals("1", stored.get(1).getType());
        assertEquals("500", stored.get(1).getMl());
        // Nothing is started and the result stays canceled, so the caller only sees the screen
        // finish.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
