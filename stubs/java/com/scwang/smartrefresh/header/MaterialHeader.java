// Stand-in for SmartRefreshHeader 1.0.x (com.scwang.smartrefresh.header, not served in a form
// this code can use): a header drawn as a ring in the accent colour, over a band of the
// background colour when the wave is on.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBezierWave;
    private int backgroundColor = Color.TRANSPARENT;
    private int accentColor = Color.BLACK;

    public MaterialHeader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        this.showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) backgroundColor = colors[0];
        if (colors.length > 1) accentColor = colors[1];
        invalidate();
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBezierWave) {
            canvas.drawColor(backgroundColor);
        }
        paint.setColor(accentColor);
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
