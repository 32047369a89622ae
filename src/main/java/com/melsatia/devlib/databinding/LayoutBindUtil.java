/*
 * Binding adapter that sets a view's width and height in pixels from a two-item list ordered
 * width, height.
 */
package com.melsatia.devlib.databinding;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class LayoutBindUtil {
    @BindingAdapter("bind:layout_wh")
    public static void setLayout(View view, LinkedList<Integer> layout){
        if(layout==null)
            return;
        ViewGroup.LayoutParams lparams=view.getLayoutParams();
        // A view without layout params is left unchanged; a list shorter than two items throws on
        // get.
        if(lparams!=null){
            lparams.width=layout.get(0);
            lparams.height=layout.get(1);
            view.setLayoutParams(lparams);
        }

    }
}
