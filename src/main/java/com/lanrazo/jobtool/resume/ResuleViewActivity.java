/*
 * Screen that only sets activity_resule_view as its content after BaseFragmentActivity's own
 * onCreate; it adds no behaviour.
 */
package com.lanrazo.jobtool.resume;

import android.os.Bundle;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;

public class ResuleViewActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resule_view);
    }
}
