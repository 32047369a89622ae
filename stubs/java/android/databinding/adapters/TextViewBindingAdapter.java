/*
 * Stand-in for the data-binding adapters (not served).
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setDrawableLeft(TextView view, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] old = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, old[1], old[2], old[3]);
    }
}
