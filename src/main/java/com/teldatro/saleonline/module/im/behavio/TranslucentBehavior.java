/*
 * Fades the toolbar's background in as a TextView in the same CoordinatorLayout moves: alpha grows
 * with the TextView's y position until the colour is fully opaque, over the fixed RGB 63, 81, 181.
 */
package com.teldatro.saleonline.module.im.behavio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    private float mToolbarHeight = 0f;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        if (mToolbarHeight == 0f) {
            // Computed once, on the first change, as 1.5 times the toolbar's bottom; for example,
            // a bottom of 112 gives 168, so a TextView at y 84 yields process 0.5 and alpha 127.
            mToolbarHeight = child.getBottom() * 1.5f;
        }

        float process = dependency.getY() / mToolbarHeight;
        if (process >= 1f) process = 1f;

        child.setBackgroundColor(Color.argb((int) (process * 255), 63, 81, 181));
        return true;
    }

}
