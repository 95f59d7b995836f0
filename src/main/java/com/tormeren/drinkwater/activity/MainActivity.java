/*
 * Runs a four-tab home screen. Each bottom tab click calls setFragment, which restyles the tab bar
 * and swaps the fragment shown in the fragments container. A tab's fragment is created the first
 * time that tab is chosen and cached in frags by tab index. Later visits hide the others and show
 * the cached one, so each fragment keeps its state. preindex remembers the selected tab so a
 * repeat click does nothing, and all the work for one switch goes into a single transaction that
 * is committed at the end.
 */
package com.tormeren.drinkwater.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.fragment.FourFragment;
import com.tormeren.drinkwater.fragment.OneFragment;
import com.tormeren.drinkwater.fragment.ThreeFragment;
import com.tormeren.drinkwater.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction for the switch in progress; setFragment replaces it on every call that
     * isn't skipped.
     */
    FragmentTransaction fragmentTransaction;
    FrameLayout fragments;
    ImageView imageview_icon;
    ImageView imageview_icon2;
    ImageView imageview_icon3;
    ImageView imageview_icon4;
    TextView tvtab1;
    TextView tvtab2;
    TextView tvtab3;
    TextView tvtab4;
    /**
     * One slot per tab, indexed 0–3. A slot is null until that tab's fragment is created.
     */
    List<Fragment> frags = new ArrayList<>();
    /**
     * 99 matches no tab, so the first setFragment(0) call in onCreate is not skipped as a repeat.
     */
    int preindex = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.imageview_icon = findViewById(R.id.imageview_icon);
        this.imageview_icon2 = findViewById(R.id.imageview_icon2);
        this.imageview_icon3 = findViewById(R.id.imageview_icon3);
        this.imageview_icon4 = findViewById(R.id.imageview_icon4);
        this.tvtab1 = findViewById(R.id.tvtab1);
        this.tvtab2 = findViewById(R.id.tvtab2);
        this.tvtab3 = findViewById(R.id.tvtab3);
        this.tvtab4 = findViewById(R.id.tvtab4);
        this.fragments = findViewById(R.id.fragments);
        this.fragmentManager = getSupportFragmentManager();
        // Seeds four null slots. Without them, frags.get(index) would throw
        // IndexOutOfBoundsException on the first switch.
        for (int i = 0; i < 4; i++) {
            this.frags.add(null);
        }
        // Opens the first tab before any click listener exists, so the screen never starts empty.
        setFragment(0);
        findViewById(R.id.ll_tab1).setOnClickListener(view -> setFragment(0));
        findViewById(R.id.ll_tab2).setOnClickListener(view -> setFragment(1));
        findViewById(R.id.ll_tab3).setOnClickListener(view -> setFragment(2));
        findViewById(R.id.ll_tab4).setOnClickListener(view -> setFragment(3));
    }

    /**
     * Switches to tab index, which must be 0–3. If that tab is already selected it returns at
     * once. Otherwise it restyles the bar, hides every cached fragment, then adds a new fragment
     * or shows the cached one, and commits. Example: going from tab 0 to tab 2 the first time
     * hides OneFragment and adds ThreeFragment; going back to tab 0 hides ThreeFragment and shows
     * OneFragment again. Any other index makes frags.get throw IndexOutOfBoundsException.
     */
    private void setFragment(int index) {
        if (index == this.preindex) {
            return;
        }
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        setBottomBg(index);
        hideFragments(this.fragmentTransaction);
        if (this.frags.get(index) == null) {
            if (index == 0) {
                OneFragment frag1 = new OneFragment();
                // Removing and then adding at the same index replaces the null placeholder in
                // place. The list stays at four entries, so tab indexes still line up.
                this.frags.remove(index);
                this.frags.add(index, frag1);
                this.fragmentTransaction.add(R.id.fragments, this.frags.get(index));
            } else if (index == 1) {
                TwoFragment frag2 = new TwoFragment();
                this.frags.remove(index);
                this.frags.add(index, frag2);
                this.fragmentTransaction.add(R.id.fragments, this.frags.get(index));
            } else if (index == 2) {
                ThreeFragment frag3 = new ThreeFragment();
                this.frags.remove(index);
                this.frags.add(index, frag3);
                this.fragmentTransaction.add(R.id.fragments, this.frags.get(index));
            } else if (index == 3) {
                FourFragment frag4 = new FourFragment();
                this.frags.remove(index);
                this.frags.add(index, frag4);
                this.fragmentTransaction.add(R.id.fragments, this.frags.get(index));
            }
        } else {
            // The cached fragment is only made visible again, so its view and state survive the
            // switch.
            this.fragmentTransaction.show(this.frags.get(index));
        }
        // commitAllowingStateLoss still commits after the activity's state has been saved, where
        // commit would throw IllegalStateException. A switch made then can be lost if the activity
        // is recreated.
        this.fragmentTransaction.commitAllowingStateLoss();
        // preindex is set only after the commit, so an early return can never leave it pointing at
        // a tab that was never shown.
        this.preindex = index;
    }

    /**
     * Marks tab i as selected: its icon gets the select drawable and its label the select color,
     * while the other three get the unselect versions. Any value outside 0–3 changes nothing.
     */
    private void setBottomBg(int i) {
        if (i == 0) {
            this.imageview_icon.setImageResource(R.drawable.home_today_select);
            this.imageview_icon2.setImageResource(R.drawable.home_jh_unselect);
            this.imageview_icon3.setImageResource(R.drawable.home_cj_unselect);
            this.imageview_icon4.setImageResource(R.drawable.home_me_unselect);
            this.tvtab1.setTextColor(getResources().getColor(R.color.bg_home_bottom_select));
            this.tvtab2.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab3.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab4.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
        } else if (i == 1) {
            this.imageview_icon.setImageResource(R.drawable.home_today_unselect);
            this.imageview_icon2.setImageResource(R.drawable.home_jh_select);
            this.imageview_icon3.setImageResource(R.drawable.home_cj_unselect);
            this.imageview_icon4.setImageResource(R.drawable.home_me_unselect);
            this.tvtab1.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab2.setTextColor(getResources().getColor(R.color.bg_home_bottom_select));
            this.tvtab3.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab4.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
        } else if (i == 2) {
            this.imageview_icon.setImageResource(R.drawable.home_today_unselect);
            this.imageview_icon2.setImageResource(R.drawable.home_jh_unselect);
            this.imageview_icon3.setImageResource(R.drawable.home_cj_select);
            this.imageview_icon4.setImageResource(R.drawable.home_me_unselect);
            this.tvtab1.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab2.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab3.setTextColor(getResources().getColor(R.color.bg_home_bottom_select));
            this.tvtab4.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
        } else if (i == 3) {
            this.imageview_icon.setImageResource(R.drawable.home_today_unselect);
            this.imageview_icon2.setImageResource(R.drawable.home_jh_unselect);
            this.imageview_icon3.setImageResource(R.drawable.home_cj_unselect);
            this.imageview_icon4.setImageResource(R.drawable.home_me_select);
            this.tvtab1.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab2.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab3.setTextColor(getResources().getColor(R.color.bg_home_bottom_unselect));
            this.tvtab4.setTextColor(getResources().getColor(R.color.bg_home_bottom_select));
        }
    }

    /**
     * Hides each fragment created so far and skips the null slots of tabs never opened. The
     * selected fragment is shown again later in the same transaction.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        for (int i = 0; i < this.frags.size(); i++) {
            if (this.frags.get(i) != null) {
                fragmentTransaction.hide(this.frags.get(i));
            }
        }
    }
}
