/*
 * Shows a drawable resource above the text through the text view's compound drawable slots.
 */
package com.teldatro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label with its icon above the text.
 */
public class DrawableText extends AppCompatTextView {

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableResource(int resId) {
        // Passing 0 for the other sides leaves them empty.
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
