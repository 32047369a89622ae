package com.lanrazo.jobtool.activity;

import android.os.Bundle;

/**
 * A BaseFragmentActivity whose screens read their input as mData.
 */
public class BaseActivity extends BaseFragmentActivity {
    protected Object mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = mIntentData;
    }
}
