/*
 * Keeps one RenderScript context and kernel for the process and converts frames with them. Each
 * call copies the bytes into a new input allocation and binds it and the size as kernel globals.
 * It then runs the kernel over an allocation backed by the target bitmap, copies back, and
 * destroys both allocations.
 */
package com.oblaria.ffmpeglib.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;

import com.oblaria.ffmpeglib.ScriptC_yuv2rgb;

/**
 * 用 RenderScript 的 yuv2rgb 内核（ScriptC_yuv2rgb，位码在 raw/yuv2rgb）把 NV21 帧转成 ARGB 位图
 */
public class RenderScriptUtils {

    private static RenderScriptUtils sInstance;

    private final RenderScript mRenderScript;
    private final ScriptC_yuv2rgb mYuv2Rgb;

    private RenderScriptUtils(Context context) {
        mRenderScript = RenderScript.create(context.getApplicationContext());
        mYuv2Rgb = new ScriptC_yuv2rgb(mRenderScript);
    }

    public static synchronized RenderScriptUtils getInstance(Context context) {
        if (sInstance == null) {
            // Created on the first call under the class lock; only the first caller's application
            // context is kept.
            sInstance = new RenderScriptUtils(context);
        }
        return sInstance;
    }

    /**
     * bitmap 尺寸相同且可写时复用，否则新建
     */
    public Bitmap NV21ToRGB(byte[] nv21, Bitmap bitmap, int width, int height) {
        // A 640x480 mutable bitmap is reused for a 640x480 frame but replaced for 1280x720, so
        // callers must use the returned bitmap.
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()
                || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Allocation in = Allocation.createSized(mRenderScript, Element.U8(mRenderScript), nv21.length);
        in.copyFrom(nv21);
        Allocation out = Allocation.createFromBitmap(mRenderScript, bitmap);
        mYuv2Rgb.set_gYUV(in);
        mYuv2Rgb.set_gW(width);
        mYuv2Rgb.set_gH(height);
        mYuv2Rgb.forEach_YUV2RGB(out);
        out.copyTo(bitmap);
        in.destroy();
        out.destroy();
        return bitmap;
    }
}
