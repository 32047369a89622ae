/*
 * Stand-in for the support library's RenderScript Allocation (not served): hands on to the
 * framework.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * Unlike the support library, which can fall back on its own bundled RenderScript, this stub sends
 * every call to the framework's android.renderscript.
 */
public class Allocation {
    public static final int USAGE_SCRIPT = android.renderscript.Allocation.USAGE_SCRIPT;
    final android.renderscript.Allocation mAllocation;

    public enum MipmapControl {
        MIPMAP_NONE(android.renderscript.Allocation.MipmapControl.MIPMAP_NONE);

        final android.renderscript.Allocation.MipmapControl mControl;

        MipmapControl(android.renderscript.Allocation.MipmapControl control) {
            mControl = control;
        }
    }

    private Allocation(android.renderscript.Allocation allocation) {
        mAllocation = allocation;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        return new Allocation(android.renderscript.Allocation.createFromBitmap(rs.mRs, bitmap, mips.mControl, usage));
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(android.renderscript.Allocation.createTyped(rs.mRs, type.mType));
    }

    public Type getType() {
        return new Type(mAllocation.getType());
    }

    public void copyTo(Bitmap bitmap) {
        mAllocation.copyTo(bitmap);
    }
}
