/*
 * List activity built on BaseListActivity. Its refresh builds a ProfileData request for the
 * user-info address and sends it through the base class's sendRequest, with a listener that checks
 * whether the response succeeded.
 */
package com.lanrazo.jobtool.trainer.list;

import android.os.Bundle;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.activity.BaseListActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

public class TrainerListActivity extends BaseListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ZXViewBinder getItemBinder() {
        return null;
    }

    @Override
    protected void refreshData() {
        // The response body is parsed into ProfileData from the class token, because no generic
        // type is involved here.
        CommonHttpRequest<ProfileData> request = new CommonHttpRequest<ProfileData>(ProfileData.class, new HttpResponse.Listener<ProfileData>() {
            @Override
            public void onResponse(HttpResponse<ProfileData> response) {
                if (response.isSuccess()) {

                }
            }
        });

        request.setAddress("/User/get_info_by_uid");
        sendRequest(request);
    }

    @Override
    protected void loadMoreData() {

    }
}
