/*
 * A TextView styled as a rounded red count badge that, in its constructor, places itself at the
 * top-end corner of a target view and starts hidden. showBadgeViewWithNum later sets its padding,
 * its text and whether it shows.
 */
package com.teldatro.saleonline.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count badge at the top right corner of a target view. A target that is not a FrameLayout
 * is wrapped in one, in its place.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9dp radius is half the 18dp minimum height, so a one-digit badge is a circle and a
        // wider one a pill.
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(18));
        setMinHeight(dp(18));
        setVisibility(GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // A FrameLayout target simply gets the badge as its topmost child; nothing is re-parented.
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, params);
            return;
        }
        // Otherwise the target must already have a parent ViewGroup; the new frame takes the
        // target's layout params and index, so the surrounding layout sees the frame exactly where
        // the target was, and the target fills the frame.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The target has to leave its parent first, since a view can have only one parent when the
        // frame adds it.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(target.getLayoutParams());
        target.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(target);
        frame.addView(this, params);
        parent.addView(frame, index);
    }

    /**
     * Shows num (hidden at 0), with padding dp on either side of the figure.
     */
    public void showBadgeViewWithNum(int num, int padding) {
        // The given dp is split across both sides: a padding of 8 gives 4dp left and 4dp right.
        setPadding(dp(padding) / 2, 0, dp(padding) / 2, 0);
        // Counts above 99 show "99+"; 0 or a negative count hides the badge.
        setText(num > 99 ? "99+" : String.valueOf(num));
        setVisibility(num > 0 ? VISIBLE : GONE);
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 9dp at density 1.5 is 13.5, which becomes 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
