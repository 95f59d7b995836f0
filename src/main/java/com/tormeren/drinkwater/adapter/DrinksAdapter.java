/*
 * Shows one row per DrinksBean, with an icon chosen by the bean's type and the bean's name, and
 * hands a tapped row's bean to the listener. setData must supply a list before the RecyclerView
 * asks for the item count, because getItemCount reads the list's size. setListener must be called
 * before any row is tapped.
 */
package com.tormeren.drinkwater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.interlistener.DrinksInterListener;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Lists drinks from the list given to setData and reports taps to the listener set through
 * setListener.
 */
public class DrinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<DrinksBean> list;
    private DrinksInterListener listener;

    public DrinksAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(DrinksInterListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, and the RecyclerView attaches the row itself.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.drinks_item, parent, false);
        return new MyHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder = (MyHolder) holder;

        HashMap<String, Integer> drinksIcon = DrinksTypeUtils.getDrinksIcon();
        // getType must be a key of the icon map. A missing key returns null, and unboxing that
        // null for setImageResource throws.
        myholder.ivDrinksIcon.setImageResource(drinksIcon.get(list.get(position).getType()));
        myholder.tvDrinksName.setText(list.get(position).getName());

        myholder.llAllClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean sent is the one at the position this row was bound with. Each bind
                // replaces the row's click listener, so a recycled row reports its newest bean.
                listener.itemOnClcik(list.get(position));
            }
        });
    }

    public void setData(List<DrinksBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Throws until setData has supplied a list.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivDrinksIcon;
        TextView tvDrinksName;
        LinearLayout llAllClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The views are found once, when the row is inflated, so each rebind reuses them
            // instead of searching the row again.
            ivDrinksIcon = itemView.findViewById(R.id.iv_drinks_icon);
            tvDrinksName = itemView.findViewById(R.id.tv_drinks_name);
            llAllClick = itemView.findViewById(R.id.ll_all_click);
        }
    }
}
