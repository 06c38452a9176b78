package cn.oblaria.toolsfinal;

import android.content.Context;

public class DeviceUtils {

    /**
     * dp to px at the screen's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
