/*
 * Binding adapter that stores any object on a view under the id_data tag key, to be read back with
 * getTag.
 */
package com.melsatia.devlib.databinding;

import android.databinding.BindingAdapter;
import android.view.View;

import com.lanrazo.jobtool.R;

public class DataBindUtil {
    @BindingAdapter("bind:tag_data")
    public static void bindData(View view,Object obj){
        view.setTag(R.id.id_data,obj);
    }
}
