/*
 * Stand-in for the support library's RenderScript Type (not served): hands on to the framework.
 */
package android.support.v8.renderscript;

public class Type {
    final android.renderscript.Type mType;

    Type(android.renderscript.Type type) {
        mType = type;
    }
}
