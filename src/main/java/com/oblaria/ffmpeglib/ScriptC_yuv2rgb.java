/*
 * Wraps a RenderScript script loaded from the raw resource named yuv2rgb, exposing three script
 * globals and one kernel. A caller sets the source allocation gYUV and the sizes gW and gH, then
 * runs forEach_YUV2RGB on an output allocation of four unsigned bytes per element. Each setter
 * pushes its value into the script with setVar and keeps a copy in a Java field that the getters
 * return.
 */
package com.oblaria.ffmpeglib;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * 从raw文件夹下的yuv2rgb生成的脚本类
 *
 */
public class ScriptC_yuv2rgb extends ScriptC {
    private static final String __rs_resource_name = "yuv2rgb";
    /**
     * These indices select script globals by position, so they must match the script's export
     * order.
     */
    private static final int mExportVarIdx_gYUV = 0;
    private Allocation mExportVar_gYUV;
    private static final int mExportVarIdx_gW = 1;
    private long mExportVar_gW;
    private static final int mExportVarIdx_gH = 2;
    private long mExportVar_gH;
    private static final int mExportForEachIdx_YUV2RGB = 1;
    private Element __U32;
    private Element __ALLOCATION;
    private Element __U8_4;
    /**
     * One 4-byte packer is shared by set_gW and set_gH, which is why both setters are
     * synchronized.
     */
    private FieldPacker __rs_fp_U32;
    private FieldPacker __rs_fp_ALLOCATION;

    public ScriptC_yuv2rgb(RenderScript rs) {
        // Finds the resource id by name in the app's own package, so the raw resource must be
        // packaged with the app.
        this(rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        __rs_resource_name, "raw",
                        rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_yuv2rgb(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __ALLOCATION = Element.ALLOCATION(rs);
        __U32 = Element.U32(rs);
        __U8_4 = Element.U8_4(rs);
    }

    public synchronized void set_gYUV(Allocation v) {
        setVar(mExportVarIdx_gYUV, v);
        mExportVar_gYUV = v;
    }

    /**
     * Returns the last value set from Java, not a value read back from the script.
     */
    public Allocation get_gYUV() {
        return mExportVar_gYUV;
    }

    public FieldID getFieldID_gYUV() {
        return createFieldID(mExportVarIdx_gYUV, null);
    }

    public synchronized void set_gW(long v) {
        if (__rs_fp_U32 != null) {
            // Clears the reused packer so that only this call's value is sent.
            __rs_fp_U32.reset();
        } else {
            __rs_fp_U32 = new FieldPacker(4);
        }
        __rs_fp_U32.addU32(v);
        setVar(mExportVarIdx_gW, __rs_fp_U32);
        mExportVar_gW = v;
    }

    public long get_gW() {
        return mExportVar_gW;
    }

    public FieldID getFieldID_gW() {
        return createFieldID(mExportVarIdx_gW, null);
    }

    public synchronized void set_gH(long v) {
        if (__rs_fp_U32 != null) {
            __rs_fp_U32.reset();
        } else {
            __rs_fp_U32 = new FieldPacker(4);
        }
        __rs_fp_U32.addU32(v);
        setVar(mExportVarIdx_gH, __rs_fp_U32);
        mExportVar_gH = v;
    }

    public long get_gH() {
        return mExportVar_gH;
    }

    public FieldID getFieldID_gH() {
        return createFieldID(mExportVarIdx_gH, null);
    }

    public KernelID getKernelID_YUV2RGB() {
        return createKernelID(mExportForEachIdx_YUV2RGB, 58, null, null);
    }

    public void forEach_YUV2RGB(Allocation aout) {
        Type outType = aout.getType();
        // Rejects an output whose element is not four unsigned bytes before the kernel is
        // launched.
        if (!outType.getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        // No input allocation is given, so the launch covers the dimensions of aout.
        forEach(mExportForEachIdx_YUV2RGB, (Allocation) null, aout, null);
    }

}
