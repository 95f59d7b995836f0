/*
 * Lets the user pick a drink type from a four-column grid, enter a volume, and save the choice
 * through DrinksDaoManager. A tap on a grid item arrives in onclick, which opens a bottom popup
 * with an input field and raises the keyboard. The popup's finish button writes the volume into
 * the tapped bean, replaces or inserts the stored record for that type, and leaves the screen. A
 * layout listener tracks the visible window height so it can dismiss the popup when the keyboard
 * closes. sourceMain records whether drinks were already stored at start, and that decides where
 * leaving goes.
 */
package com.tormeren.drinkwater.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.adapter.DrinksAndVolumeAdapter;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.interlistener.DrinksAndVolumInterface;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;
import com.tormeren.drinkwater.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDrinksActivity extends BaseActivity implements DrinksAndVolumInterface {
    DrinksAndVolumeAdapter adapter;
    /**
     * The bean last tapped in the grid; the popup's finish button saves it.
     */
    DrinksBean dBean;
    private DrinksDaoManager drinksDaoManager;
    PopupWindow popupWindow;
    RecyclerView rcy;
    ConstraintLayout rootview;
    TextView tvBack;
    /**
     * True when the database held any drink at onCreate. goFinsh then sets RESULT_CANCELED instead
     * of opening MainActivity.
     */
    private boolean sourceMain = false;
    List<DrinksBean> list = new ArrayList<>();
    HashMap<String, String> hashMapDrinksName = new HashMap<>();
    /**
     * Stored drinks read once in onCreate. The finish handler checks it to decide between
     * replacing and inserting, and saving does not refresh it.
     */
    List<DrinksBean> data = new ArrayList<>();
    /**
     * Last recorded visible height in pixels; 0 means nothing has been measured yet.
     */
    int rootViewVisibleHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drinks);
        this.drinksDaoManager = new DrinksDaoManager(this);
        this.data = this.drinksDaoManager.queryAll();
        if (this.data.size() != 0) {
            this.sourceMain = true;
        }
        initView();
        initRecycler();
    }

    /**
     * Builds one bean per drink name and sets up the grid with 20 spacing between items. The
     * activity is registered as the item click listener through both the adapter constructor and
     * setListener.
     */
    private void initRecycler() {
        this.hashMapDrinksName = DrinksTypeUtils.getDrinksName();
        for (int i = 1; i <= this.hashMapDrinksName.size(); i++) {
            // Name-map keys are looked up as "1" to n. With 12 names, items get types "1"–"12",
            // each with a default volume of "250". A missing key gives a null name.
            this.list.add(new DrinksBean(this.hashMapDrinksName.get(String.valueOf(i)), String.valueOf(i), "250"));
        }
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        this.rcy.addItemDecoration(new SpaceItemDecoration(20));
        this.rcy.setLayoutManager(manager);
        this.adapter = new DrinksAndVolumeAdapter(this, this.list, this);
        this.adapter.setListener(this);
        this.rcy.setAdapter(this.adapter);
        // Watches the visible height to notice the soft keyboard closing and dismiss the popup then
        this.rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SelectDrinksActivity.this.rootview.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // The first layout pass only records a baseline height.
                if (SelectDrinksActivity.this.rootViewVisibleHeight == 0) {
                    SelectDrinksActivity.this.rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (SelectDrinksActivity.this.rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Changes of 200 px or less are ignored. Example: from a baseline of 2000, the
                // keyboard opening to 1200 is a drop of 800, so the baseline becomes 1200. Closing
                // back to 2000 is a rise of 800, so the popup is dismissed and the baseline
                // returns to 2000.
                if (SelectDrinksActivity.this.rootViewVisibleHeight - visibleHeight > 200) {
                    SelectDrinksActivity.this.rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - SelectDrinksActivity.this.rootViewVisibleHeight > 200) {
                    if (SelectDrinksActivity.this.popupWindow != null) {
                        SelectDrinksActivity.this.popupWindow.dismiss();
                    }
                    SelectDrinksActivity.this.rootViewVisibleHeight = visibleHeight;
                }
            }
        });
        this.tvBack.setOnClickListener(view -> goFinsh());
    }

    /**
     * Creates the popup and its finish handler on first use; later calls only show the same popup
     * again. Either way it then raises the keyboard.
     */
    private void showPopowindow() {
        if (this.popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popowindow, null);
            // Passing true makes the popup focusable so its EditText can receive keyboard input.
            this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setBackgroundDrawable(null);
            // Anchored to the bottom of the window; rcy only supplies the window it attaches to.
            this.popupWindow.showAtLocation(this.rcy, Gravity.BOTTOM, 0, 0);
            this.popupWindow.setOutsideTouchable(true);
            final EditText editext = view.findViewById(R.id.edit);
            TextView tvFinsh = view.findViewById(R.id.tv_finsh);
            tvFinsh.setOnClickListener(view2 -> {
                // onclick sets dBean right after this method returns, so it holds the tapped bean
                // by the time finish can be tapped.
                this.dBean.setMl(editext.getText().toString());
                boolean flag = false;
                // If a stored drink has the same type, the old record for that type is deleted and
                // the bean is inserted in its place. If none matches, the bean is inserted once
                // below.
                for (int i = 0; i < this.data.size(); i++) {
                    if (this.data.get(i).getType().equals(this.dBean.getType())) {
                        this.drinksDaoManager.delectByType(this.dBean.getType());
                        this.drinksDaoManager.insert(this.dBean);
                        flag = true;
                    }
                }
                if (!flag) {
                    this.drinksDaoManager.insert(this.dBean);
                }
                this.popupWindow.dismiss();
                goFinsh();
            });
        } else {
            this.popupWindow.showAtLocation(this.rcy, Gravity.BOTTOM, 0, 0);
        }
        showInput();
    }

    /**
     * Closes the screen either way. With drinks already stored it sets RESULT_CANCELED; otherwise
     * it first opens MainActivity.
     */
    private void goFinsh() {
        if (this.sourceMain) {
            setResult(RESULT_CANCELED);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so it raises the keyboard only when the
     * keyboard is hidden.
     */
    public void showInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Grid tap callback from the adapter. It shows the popup first and then records which bean was
     * tapped.
     */
    @Override
    public void onclick(DrinksBean drinksBean) {
        showPopowindow();
        this.dBean = drinksBean;
    }

    /**
     * Must run before initRecycler, which uses rcy, rootview and tvBack.
     */
    private void initView() {
        this.rcy = findViewById(R.id.rcy);
        this.tvBack = findViewById(R.id.tv_back);
        this.rootview = findViewById(R.id.rootview);
    }
}
