/*
 * Shows saved reminder times, one row per TimeTipBean with its display time and its timeGood text.
 * When a row's delete icon is tapped, the row's bean goes to the ClockDelectInterface. setData and
 * setListener must both be called before use, because the item count reads the list and a tap
 * calls the listener. The adapter never removes the bean itself; what the deletion does is up to
 * the listener.
 */
package com.tormeren.drinkwater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.db.TimeTipBean;
import com.tormeren.drinkwater.interlistener.ClockDelectInterface;

import java.util.List;

public class TimeTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    List<TimeTipBean> list;
    ClockDelectInterface listener;

    public TimeTipsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TimeTipBean> list){
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.timetips_item, parent, false);
        return new TimeTipsAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TimeTipsAdapter.MyHolder myHolder = (TimeTipsAdapter.MyHolder) holder;
        // timeShow fills the time label and timeGood fills the second label, both as strings read
        // straight from the bean.
        myHolder.tv_time.setText(list.get(position).getTimeShow());
        myHolder.tv_time_good.setText(list.get(position).getTimeGood());

        myHolder.iv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the delete icon reacts to taps. The bean sent is the one at the position
                // this row was last bound with.
                listener.delectItem(list.get(position));

            }
        });

    }

    public void setListener(ClockDelectInterface listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws until setData has supplied a list.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_time_good;
        ImageView iv_delect;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time_good = itemView.findViewById(R.id.tv_time_good);
            iv_delect = itemView.findViewById(R.id.iv_delect);
        }
    }
}
