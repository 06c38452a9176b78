/*
 * An entry row of the 我的 page that inflates its own layout and takes its title from android:text
 * in XML. It also shows a count badge that setMessageNum updates.
 */
package com.teldatro.saleonline.module.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.saleonline.R;

/**
 * "我的"页的一个入口: its title (android:text) and a badge with the count of new items.
 */
public class MyFragmentCombinationView extends LinearLayout {

    private final TextView numTv;

    public MyFragmentCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_combination, this);
        // Only one attribute is asked for, so index 0 of the result is android:text. The
        // TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.combination_title)).setText(ta.getText(0));
        ta.recycle();
        numTv = findViewById(R.id.combination_num);
    }

    /**
     * 0 or less hides the badge.
     */
    public void setMessageNum(int num) {
        // The text is set even when the badge is hidden. For example, 3 shows "3", while 0 or -1
        // hides the badge.
        numTv.setText(String.valueOf(num));
        numTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}
