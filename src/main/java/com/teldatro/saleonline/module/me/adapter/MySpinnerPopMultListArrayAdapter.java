/*
 * Draws a multi-choice list of check boxes whose ticks start from each entry's selected state,
 * copied once at construction. Each tick or untick updates that copy, and getSelectedStates hands
 * it back in entry order.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;

import java.util.ArrayList;

/**
 * 多选下拉列表: one check box per entry, ticked as the entry's selected state; getSelectedStates
 * gives the ticks, in the order of the entries.
 */
public class MySpinnerPopMultListArrayAdapter extends ArrayAdapter<SpinnearBean> {

    private final int resource;
    /**
     * Holds one flag per entry of the constructor's list, in the same order. The SpinnearBean
     * entries themselves are not updated when a box changes.
     */
    private final ArrayList<Boolean> selectedStates = new ArrayList<>();

    public MySpinnerPopMultListArrayAdapter(Context context, int resource, ArrayList<SpinnearBean> list) {
        super(context, resource, list);
        this.resource = resource;
        for (SpinnearBean bean : list) {
            selectedStates.add(bean.isSelectedState());
        }
    }

    /**
     * The dialog reports the ticks itself, so the listener is not kept.
     */
    public void setOnMyItemClickListener(OnMyMultItemClickListener onMyMultItemClickListener) {
    }

    public ArrayList<Boolean> getSelectedStates() {
        // Returns the live list rather than a copy, so a change the caller makes shows in rows
        // drawn later.
        return selectedStates;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        CheckBox checkBox = convertView.findViewById(R.id.cb_para_name);
        // The old listener is cleared first; otherwise setChecked would fire the listener left
        // from the row's earlier position and write this row's state into that slot.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(getItem(position).getParaName());
        checkBox.setChecked(selectedStates.get(position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the one captured at this bind, so only the flag of the row now shown
                // is changed.
                selectedStates.set(position, isChecked);
            }
        });
        return convertView;
    }

    public interface OnMyMultItemClickListener {
        void OnMyMultItemClick(ArrayList<Boolean> selectedStates);
    }
}
