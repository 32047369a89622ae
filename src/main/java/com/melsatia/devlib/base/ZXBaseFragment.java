/*
 * Fragment base that tags each request sent through sendRequest with one per-instance ID, so that
 * onDestroy can hand that ID to HttpManager.cancel.
 */
package com.melsatia.devlib.base;

import android.support.v4.app.Fragment;

import com.melsatia.devlib.network.BaseHttpRequest;
import com.melsatia.devlib.network.HttpManager;
import com.melsatia.devlib.utils.ZXUniqueIDGenerator;

public class ZXBaseFragment extends Fragment {

    private int mUniqueID;



    public ZXBaseFragment(){
        // The ID is taken once at construction, so every request from this fragment shares the
        // same tag.
        mUniqueID= ZXUniqueIDGenerator.getUniqueID();
    }


    public void sendRequest(BaseHttpRequest request){
        request.setTag(mUniqueID);
        request.send();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whatever HttpManager holds under this fragment's tag.
        HttpManager.cancel(mUniqueID);
    }



}
