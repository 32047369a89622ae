/*
 * Profile tab: it renders the shared ProfileActvity.mProfileData through a ProfileView and keeps
 * that object, a JSON cache in shared preferences and the server in sync. A static block fills the
 * shared object from the cache when the class loads, and initData replaces it with the server copy
 * and rewrites the cache. Row taps either start an editing screen, using the row's item id as the
 * request code, or handle price and share in place. onActivityResult then sends the changed field
 * through updateInfo and re-renders. Every read and write goes through the one static profile
 * object shared with ProfileActvity.
 */
package com.lanrazo.jobtool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.CompanyInputActivity;
import com.lanrazo.jobtool.picker.IndustrySelectActivity;
import com.lanrazo.jobtool.picker.JobCitySelectActivity;
import com.lanrazo.jobtool.picker.JobSelectActivity;
import com.lanrazo.jobtool.profile.EducationActivity;
import com.lanrazo.jobtool.profile.ProfileConfig;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.ProfileView;
import com.lanrazo.jobtool.profile.collection.MyCollectionsActivity;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.lanrazo.jobtool.trainer.order.OrderListActivity;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.SharePopupPanel;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.wheelview.BottomChoosePriceDialog;

import java.io.Serializable;
import java.util.concurrent.Callable;

public class MainTabFragment05 extends BaseFragment implements View.OnClickListener {
    /**
     * Profile view built once in onCreateView and reused afterwards; each later setData call
     * refreshes it.
     */
    private ProfileView mView = null;

    // 后台从本地缓存加载个人资料
    static {
        // Runs once, off the main thread, when the class loads. It reads the JSON cached under
        // "profile" and, if the string passes StringHelper.checkString, parses it into the shared
        // profile. A parse error is printed and leaves the shared field as it was.
        Task.callInBackground(new Callable<ProfileData>() {
            @Override
            public ProfileData call() throws Exception {
                try {
                    String json = SharedPreferenceHelper.getString("profile", "");
                    if (StringHelper.checkString(json)) {
                        ProfileActvity.mProfileData = JSON.parseObject(json, ProfileData.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ProfileActvity.mProfileData;
            }
        });
    }

    @Override
    public int getRootContentViewId() {
        return R.layout.fragment_maintab05;
    }

    /**
     * Kept across view destruction, so the same view tree is returned each time the fragment's
     * view is recreated.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused view may still be attached to the container from last time. It is detached
        // first because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            mView = new ProfileView(getActivity());
            mView.setOnClickListener(mOnClickListener);
            rootView = mView.getRootView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Starts the network refresh and then at once renders whatever profile the shared field
        // already holds (from the cache or an earlier fetch), which may be null. The response
        // renders again when it arrives.
        initData();
        mView.setData(ProfileActvity.mProfileData);
        initView(view);
    }

    private void initView(View view) {
    }

    /**
     * Routes taps on profile rows. Each row carries a ProfileItemData under the R.id.id_data tag,
     * and its mId both selects the action and serves as the request code that onActivityResult
     * switches on. Taps are ignored until some profile data has been loaded.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ProfileActvity.mProfileData == null) {
                return;
            }

            ProfileItemData data = (ProfileItemData) v.getTag(R.id.id_data);
            if (data != null) {
                switch (data.mId) {
                    case ProfileConfig.PROFILE_ITEM_ADD_SCHOOL:
                    case ProfileConfig.PROFILE_ITEM_EDIT_SCHOOL:
                        // The row's original object is handed to the editing screen as its input.
                        ActivityJumpHelper.startActivityForResult(MainTabFragment05.this, (Serializable) data.mOriObject,
                                EducationActivity.class, data.mId);
                        break;
                    case ProfileConfig.PROFILE_ITEM_DST_INDUSTRY:
                        ActivityJumpHelper.startActivityForResult(MainTabFragment05.this, (Serializable) data.mOriObject,
                                IndustrySelectActivity.class, data.mId);
                        break;
                    case ProfileConfig.PROFILE_ITEM_DST_JOB:
                        ActivityJumpHelper.startActivityForResult(MainTabFragment05.this, (Serializable) data.mOriObject,
                                JobSelectActivity.class, data.mId);
                        break;
                    case ProfileConfig.PROFILE_ITEM_DST_COMPANY:
                        ActivityJumpHelper.startActivityForResult(MainTabFragment05.this, (Serializable) data.mOriObject,
                                CompanyInputActivity.class, data.mId);
                        break;
                    case ProfileConfig.PROFILE_ITEM_DST_LOCATION:
                        ActivityJumpHelper.startActivityForResult(MainTabFragment05.this, (Serializable) data.mOriObject,
                                JobCitySelectActivity.class, data.mId);
                        break;
                    case ProfileConfig.PROFILE_ITEM_DST_PRICE:
                        // Price is picked in a bottom dialog rather than a separate screen.
                        // Confirming writes the choice to the shared profile, sends it to the
                        // server and re-renders.
                        final BottomChoosePriceDialog dialog = new BottomChoosePriceDialog(getActivity());
                        dialog.show();
                        dialog.sure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ProfileActvity.mProfileData.price = dialog.getChoosePrice();
                                updateInfo("price", ProfileActvity.mProfileData.price);
                                mView.setData(ProfileActvity.mProfileData);
                            }
                        });
                        // Preselects the stored price. The text before the first "k" is parsed and
                        // shifted to a zero-based index, so "8k" gives 8 and index 7. A price
                        // without "k", or with a non-numeric prefix, throws inside the try, and
                        // the dialog keeps its default.
                        if (ProfileActvity.mProfileData != null && ProfileActvity.mProfileData.price != null) {
                            try {
                                String temp = ProfileActvity.mProfileData.price.substring(0,
                                        ProfileActvity.mProfileData.price.indexOf("k"));
                                int value = Integer.valueOf(temp);
                                dialog.setCurrent(value - 1);
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case ProfileConfig.PROFILE_ITEM_SHARE:
                        shareInfo();
                        break;
                    case ProfileConfig.PROFILE_ITEM_COLLECTION:
                        // Collections and orders open as plain activities, so no result comes back
                        // to onActivityResult for them.
                        ActivityJumpHelper.startActivity(getActivity(), (Serializable) data.mOriObject, MyCollectionsActivity.class);
                        break;
                    case ProfileConfig.PROFILE_ITEM_ORDER:
                        ActivityJumpHelper.startActivity(getActivity(), (Serializable) data.mOriObject, OrderListActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Fetches the full profile from /User/get_info_by_uid through the hosting activity, which must
     * be a BaseFragmentActivity. On success, a missing avatar gets a fixed drawable reference, and
     * the result replaces the shared profile and is rendered. It is also cached as JSON under the
     * same "profile" key the static block reads. A failed response changes nothing.
     */
    private void initData() {
        CommonHttpRequest<ProfileData> request = new CommonHttpRequest<ProfileData>(ProfileData.class,
                new HttpResponse.Listener<ProfileData>() {
                    @Override
                    public void onResponse(HttpResponse<ProfileData> response) {
                        if (response.isSuccess()) {
                            if (response.result.avatar == null) {
                                response.result.avatar = "drawable://2130837713";
                            }
                            ProfileActvity.mProfileData = response.result;
                            mView.setData(response.result);
                            String json = JSON.toJSONString(ProfileActvity.mProfileData);
                            SharedPreferenceHelper.saveString("profile", json);
                        }
                    }
                });
        request.setAddress("/User/get_info_by_uid");
        ((BaseFragmentActivity) getActivity()).sendRequest(request);
    }

    /**
     * Acts only on RESULT_OK. The request code is the ProfileItemData mId that was used when the
     * screen was started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ProfileConfig.PROFILE_ITEM_ADD_SCHOOL:
                case ProfileConfig.PROFILE_ITEM_EDIT_SCHOOL:
                    // School changes reload the whole profile instead of sending a single field.
                    initData();
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_INDUSTRY: // 行业
                    // The returned intent is not read here. The value sent is whatever the shared
                    // profile holds for this field at this point.
                    updateInfo("industry", ProfileActvity.mProfileData.industry);
                    mView.setData(ProfileActvity.mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_JOB: // 职业
                    updateInfo("jobs", ProfileActvity.mProfileData.jobs);
                    mView.setData(ProfileActvity.mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_COMPANY: // 公司
                    // The company screen returns its text as a serializable "data" extra. It is
                    // copied into the shared profile before being sent.
                    String company = (String) data.getSerializableExtra("data");
                    ProfileActvity.mProfileData.companys = company;
                    updateInfo("companys", ProfileActvity.mProfileData.companys);
                    mView.setData(ProfileActvity.mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_LOCATION: // 城市
                    updateInfo("jobcitys", ProfileActvity.mProfileData.jobcitys);
                    mView.setData(ProfileActvity.mProfileData);
                    break;
                // Request code 301 only re-renders the current shared profile.
                case 301:
                    mView.setData(ProfileActvity.mProfileData);
                    break;
            }
        }
    }

    /**
     * Builds a share message from the profile's schedule counters and shows a share panel with the
     * avatar, the user name and the message. The interview count is the sum of three counters, so
     * 1, 2 and 0 give 3. The offer sentence is added only when offername passes
     * StringHelper.checkString. Nothing happens while no profile is loaded.
     */
    private void shareInfo() {
        if (ProfileActvity.mProfileData != null) {
            String message = String.format(
                    "截至目前为止：我已参加宣讲%d次，\n投简历%d封，参加笔试%d次，\n面试%d次，\n%s，哈哈，各位小伙伴也要加油啊。",
                    ProfileActvity.mProfileData.schestatus.passcount.xuanjiang,
                    ProfileActvity.mProfileData.schestatus.passcount.toujianli,
                    ProfileActvity.mProfileData.schestatus.passcount.bishishu,
                    (ProfileActvity.mProfileData.schestatus.passcount.onemianshi
                            + ProfileActvity.mProfileData.schestatus.passcount.twomianshi
                            + ProfileActvity.mProfileData.schestatus.passcount.zhongmianshi),
                    StringHelper.checkString(ProfileActvity.mProfileData.offername)
                            ? String.format("获得了%s的OFFER", ProfileActvity.mProfileData.offername)
                            : "");

            SharePopupPanel mPopupPanel = new SharePopupPanel(getActivity());
            mPopupPanel.setImageUrl(ProfileActvity.mProfileData.avatar);
            mPopupPanel.setTitle(ProfileActvity.mProfileData.uname);
            mPopupPanel.setUrl("http://share.example/");
            mPopupPanel.setMessage(message);
            mPopupPanel.show();
        }
    }

    /**
     * Posts one key/value pair to /User/set_profel through the hosting activity. Callers change
     * the local profile before calling. A failed response only shows its error message as a toast
     * with duration 2000, and the local change stays.
     */
    private void updateInfo(String key, String value) {
        CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener<Object>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (!response.isSuccess()) {
                    showToastSafe(response.error.getMessage(), 2000);
                }
            }
        });

        request.setAddress("/User/set_profel");
        request.addParam(key, value);
        ((BaseFragmentActivity) getActivity()).sendRequest(request);
    }

    /**
     * Required by View.OnClickListener; profile rows are routed through mOnClickListener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
