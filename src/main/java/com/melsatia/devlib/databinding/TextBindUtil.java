/*
 * Binding adapter that replaces every Paint flag of a TextView with the given bits, such as
 * underline or strike-through.
 */
package com.melsatia.devlib.databinding;

import android.databinding.BindingAdapter;
import android.widget.TextView;

public class TextBindUtil {
    @BindingAdapter("bind:paint_style")
    public static void bindStyle(TextView tv,int flags){
        tv.getPaint().setFlags(flags);
    }
}
