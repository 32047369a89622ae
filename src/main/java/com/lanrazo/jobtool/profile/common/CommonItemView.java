/*
 * Specializes BaseView to CommonData, passing the activity and view ID straight to its
 * constructor.
 */
package com.lanrazo.jobtool.profile.common;

import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.base.BaseView;

public class CommonItemView extends BaseView<CommonData> {
    public CommonItemView(BaseFragmentActivity contextActivity, int viewID) {
        super(contextActivity, viewID);
    }
}
