/*
 * Stand-in for the support library's ScriptIntrinsicBlur (not served): hands on to the framework.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private final android.renderscript.ScriptIntrinsicBlur mScript;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur script) {
        mScript = script;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(rs.mRs, element.mElement));
    }

    public void setRadius(float radius) {
        mScript.setRadius(radius);
    }

    public void setInput(Allocation input) {
        mScript.setInput(input.mAllocation);
    }

    public void forEach(Allocation output) {
        mScript.forEach(output.mAllocation);
    }
}
