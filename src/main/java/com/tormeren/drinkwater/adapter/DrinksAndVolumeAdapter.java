/*
 * Binds a list of DrinksBean, fixed at construction, into the drinks_item row layout, showing each
 * bean's type icon and name. A tapped row's bean goes to the DrinksAndVolumInterface set through
 * setListener. Because the list comes from the constructor, the item count is available from the
 * start. The context stored with it inflates each row.
 */
package com.tormeren.drinkwater.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.interlistener.DrinksAndVolumInterface;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import java.util.HashMap;
import java.util.List;

public class DrinksAndVolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<DrinksBean> list;
    Activity activity;
    DrinksAndVolumInterface volumInterface;

    /**
     * The list is stored as a reference, not copied, so later changes to the caller's list show
     * here once the RecyclerView rebinds.
     */
    public DrinksAndVolumeAdapter(Context context, List<DrinksBean> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    public void setListener(DrinksAndVolumInterface volumInterface) {
        this.volumInterface = volumInterface;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.drinks_item, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        HashMap<String, Integer> drinksIcon = DrinksTypeUtils.getDrinksIcon();
        // The bean's type must be a key of the map from DrinksTypeUtils.getDrinksIcon. Otherwise
        // get returns null, and unboxing it to an int resource id throws.
        myHolder.ivDrinksIcon.setImageResource(drinksIcon.get(list.get(position).getType()));
        myHolder.tvDrinksName.setText(list.get(position).getName());

        // Each bind replaces the row's listener, so a recycled row reports the bean at its newest
        // position rather than the one it showed before.
        myHolder.llAllClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before any row is tapped, or this call
                // throws.
                volumInterface.onclick(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated so each rebind reuses them
     * without another lookup.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView ivDrinksIcon;
        TextView tvDrinksName;
        LinearLayout llAllClick;
        ConstraintLayout rootview;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            ivDrinksIcon = itemView.findViewById(R.id.iv_drinks_icon);
            tvDrinksName = itemView.findViewById(R.id.tv_drinks_name);
            llAllClick = itemView.findViewById(R.id.ll_all_click);
            rootview = itemView.findViewById(R.id.rootview);
        }
    }
}
