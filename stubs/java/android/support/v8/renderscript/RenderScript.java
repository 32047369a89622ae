/*
 * Stand-in for the support library's RenderScript (not served): hands on to the framework's
 * android.renderscript, with only the members the app calls.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript mRs;

    private RenderScript(android.renderscript.RenderScript rs) {
        mRs = rs;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }

    public void destroy() {
        mRs.destroy();
    }
}
