/*
 * Checks the statistics tab of the main screen against drink rows put straight into the database.
 * Each test starts from an emptied database and inserts rows through the DAO. It then builds the
 * main activity and switches to the third tab. The figures appear only after a load, so every
 * check first waits until the balance line leaves the no-rows text. The upper fields hold lifetime
 * figures, and the fields from tv_tab5 on hold last week's.
 */
package com.tormeren.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.activity.MainActivity;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.Waterbean;
import com.tormeren.drinkwater.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {
    /**
     * The balance line shows this text until rows are counted, so it serves both as the wait
     * condition and as the expected empty result.
     */
    private static final String NO_ROWS = "水平衡：暂无记录";
    private DrinksDaoManager dao;
    private ThreeFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        dao = new DrinksDaoManager(RuntimeEnvironment.getApplication());
    }

    private void row(long time, String day, String size, String type) {
        dao.insertWater(new Waterbean(String.valueOf(time), day, size, type));
    }

    private void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = TestSupport.showTab(activity, R.id.ll_tab3, ThreeFragment.class);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsLifetimeAndLastWeekFigures() throws Exception {
        long lastWeek = Long.parseLong(DateUtils.getPreWeekStartTime());
        // Two rows fall inside last week and one is from now. Lifetime: 3000+1500+600=5100 over
        // three days averages 1700, which rates fair. Last week: 3000+1500=4500 over two days
        // averages 2250, and the largest is 3000.
        row(lastWeek + 3_600_000L, "a", "3000", "1");
        row(lastWeek + 86_400_000L, "b", "1500", "2");
        row(System.currentTimeMillis(), "c", "600", "2");
        open();
        TestSupport.idleUntil(() -> !text(R.id.tv_good).equals(NO_ROWS));

        assertEquals("5100ml", text(R.id.tv_water_size));
        assertEquals("3天", text(R.id.tv_tab1));
        assertEquals("1天", text(R.id.tv_tab2));
        assertEquals("1700ml", text(R.id.tv_tab3));
        assertEquals("3000ml", text(R.id.tv_tab4));
        assertEquals("水平衡：一般", text(R.id.tv_good));
        assertEquals("2天", text(R.id.tv_tab5));
        assertEquals("1天", text(R.id.tv_tab6));
        assertEquals("2250ml", text(R.id.tv_tab7));
        assertEquals("3000ml", text(R.id.tv_tab8));

        // A new view of the same fragment counts the rows afresh.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestSupport.idleUntil(() -> !text(R.id.tv_good).equals(NO_ROWS));
        // The figures stay at 5100 and 2天 rather than 10200 and 4天, so the second load does not
        // add onto the first.
        assertEquals("5100ml", text(R.id.tv_water_size));
        assertEquals("2天", text(R.id.tv_tab5));
    }

    @Test
    public void ratesTheDailyAverage() throws Exception {
        // The daily average is tested on both sides of each limit: 2001 is above 2000 and rates
        // very good, 2000 and 1000 both rate fair, and 999 is below 1000 and rates poor.
        String[][] cases = {{"2001", "水平衡：很好"}, {"2000", "水平衡：一般"}, {"1000", "水平衡：一般"}, {"999", "水平衡：较差"}};
        for (String[] c : cases) {
            row(System.currentTimeMillis(), c[0], c[0], "2");
            open();
            TestSupport.idleUntil(() -> !text(R.id.tv_good).equals(NO_ROWS));
            assertEquals(c[0], c[1], text(R.id.tv_good));
            // Nothing from this week counts as last week.
            assertEquals("0天", text(R.id.tv_tab5));
            // Deleting the row by its key leaves the database empty, so the next case averages
            // only its own single row.
            dao.delectByTimeString(c[0]);
        }
    }

    @Test
    public void withNoRowsKeepsTheEmptyFigures() throws Exception {
        open();
        // With no rows the text never changes, so there is nothing to wait for. The pause lets
        // background loading finish, and idle() then runs what it posted to the main thread.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_ROWS, text(R.id.tv_good));
        assertEquals("0ml", text(R.id.tv_water_size));
        assertEquals("0天", text(R.id.tv_tab1));
    }
}
