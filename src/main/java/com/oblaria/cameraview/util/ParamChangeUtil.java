/*
 * Picks a camera preview size by aspect ratio from a list of candidates.
 */
package com.oblaria.cameraview.util;

import com.google.android.cameraview.Size;

import java.util.List;

public class ParamChangeUtil {

    /**
     * 宽不小于 minWidth 的尺寸中，长宽比（长边比短边）最接近 ratio 的一个；没有则为 null
     */
    public static Size getPreviewSize(List<Size> sizes, int minWidth, float ratio) {
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Size size : sizes) {
            if (size.getWidth() < minWidth) {
                continue;
            }
            // 1920x1080 gives 1.777, so against ratio 1.78 the difference is about 0.002; portrait
            // sizes compare the same way.
            float diff = Math.abs((float) Math.max(size.getWidth(), size.getHeight())
                    / Math.min(size.getWidth(), size.getHeight()) - ratio);
            // The comparison is strictly smaller, so on a tie the earlier size in the list wins.
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
