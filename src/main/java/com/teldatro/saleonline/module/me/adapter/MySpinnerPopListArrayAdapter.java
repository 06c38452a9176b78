/*
 * Draws a single-choice list in which each row shows an entry's name. The row at the position
 * fixed at construction takes its check colour and the other rows are dark grey. A tap on any row
 * calls the listener with that row's position.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;

import java.util.ArrayList;

/**
 * 单选下拉列表: one row per entry, the chosen one in its check colour; a tap on a row reports its
 * position.
 */
public class MySpinnerPopListArrayAdapter extends ArrayAdapter<SpinnearBean> {

    private final int resource;
    /**
     * This stays fixed for the adapter's life, so marking another row needs a new adapter.
     */
    private final int selectedPosition;
    private OnMyItemClickListener onMyItemClickListener;

    public MySpinnerPopListArrayAdapter(Context context, int resource, ArrayList<SpinnearBean> list, int selectedPosition) {
        super(context, resource, list);
        this.resource = resource;
        this.selectedPosition = selectedPosition;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, and only its text, colour and click listener are
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        SpinnearBean bean = getItem(position);
        TextView nameTv = convertView.findViewById(R.id.tv_para_name);
        nameTv.setText(bean.getParaName());
        // An entry with no check colour of its own falls back to #FFFF5722. For example, with
        // selectedPosition 2, row 2 uses that colour and every other row uses #FF333333.
        String checkColor = bean.getCheckColor() != null ? bean.getCheckColor() : "#FFFF5722";
        nameTv.setTextColor(position == selectedPosition ? Color.parseColor(checkColor) : Color.parseColor("#FF333333"));
        // The click listener is set again on each bind because a recycled row may now stand for
        // another position. onMyItemClickListener is read at tap time, so a listener set after
        // drawing still gets the calls.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.OnMyItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClick(int position);
    }
}
