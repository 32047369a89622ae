/*
 * Shows the signed-in user's profile screen: onCreate builds a ProfileView, wires this class's
 * click listener into it and fetches the profile from ADDRESS_USER_INFO. The result is kept in the
 * static mProfileData, which every other method reads and mutates. A row click dispatches on the
 * ProfileItemData tag of the tapped view. Depending on that tag it opens an editor or picker
 * screen with the item id as request code, a salary dialog, the collections or orders screen, or a
 * share panel. onActivityResult switches on the same ids, pushes each edit back one field at a
 * time through updateInfo, and then re-renders the view.
 */
package com.lanrazo.jobtool.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.CompanyInputActivity;
import com.lanrazo.jobtool.picker.IndustrySelectActivity;
import com.lanrazo.jobtool.picker.JobCitySelectActivity;
import com.lanrazo.jobtool.picker.JobSelectActivity;
import com.lanrazo.jobtool.profile.collection.MyCollectionsActivity;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.lanrazo.jobtool.trainer.order.OrderListActivity;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.SharePopupPanel;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.wheelview.BottomChoosePriceDialog;

import java.io.Serializable;

public class ProfileActvity extends BaseFragmentActivity {
    /**
     * Static, so the last loaded profile outlives this activity instance and is what onCreate
     * renders before a fresh request answers; the handlers below mutate it in place.
     */
    public static ProfileData mProfileData = null;
    private ProfileView mView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProfileView(this);
        mView.setOnClickListener(mOnClickListener);
        setContentView(mView.getRootView());
        initData();
        // Renders whatever mProfileData already holds, which is null on a first launch; the
        // response listener in initData renders again once the server answers.
        mView.setData(mProfileData);
    }
    
    private void initData() {
        CommonHttpRequest<ProfileData> request =
                new CommonHttpRequest<ProfileData>(ProfileData.class, new HttpResponse.Listener<ProfileData>() {
                    
                    @Override
                    public void onResponse(HttpResponse<ProfileData> response) {
                        if (response.isSuccess()) {
                            // A null avatar is replaced with a fixed drawable-scheme string, so
                            // after a successful load the view and the share panel's setImageUrl
                            // get a non-null value.
                            if(response.result.avatar == null) {
                                response.result.avatar = "drawable://2130837713";
                            }
                            // A failed response is ignored, leaving the previous mProfileData and
                            // view untouched.
                            mProfileData = response.result;
                            mView.setData(response.result);
                        }
                    }
                });
        request.setAddress(ProfileConfig.ADDRESS_USER_INFO);
        sendRequest(request);
    }
    
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Clicks do nothing until a profile has loaded, because several branches dereference
            // mProfileData.
            if (mProfileData != null) {
                // ProfileAdapter sets this tag on item rows and title icons; a view without it
                // does nothing.
                final ProfileItemData data = (ProfileItemData) v.getTag(R.id.id_data);
                if (data != null) {
                    switch (data.mId) {
                        case ProfileConfig.PROFILE_ITEM_ADD_SCHOOL:
                        case ProfileConfig.PROFILE_ITEM_EDIT_SCHOOL:
                            // The item id doubles as the request code, which onActivityResult
                            // switches on to decide what to refresh.
                            ActivityJumpHelper.startActivityForResult(ProfileActvity.this,
                                    (Serializable) data.mOriObject,
                                    EducationActivity.class,
                                    data.mId);
                            break;
                        case ProfileConfig.PROFILE_ITEM_DST_INDUSTRY:// 期望行业
                            ActivityJumpHelper.startActivityForResult(ProfileActvity.this,
                                    (Serializable) data.mOriObject,
                                    IndustrySelectActivity.class,
                                    data.mId);
                            break;
                        case ProfileConfig.PROFILE_ITEM_DST_JOB:// 期望职业
                            ActivityJumpHelper.startActivityForResult(ProfileActvity.this,
                                    (Serializable) data.mOriObject,
                                    JobSelectActivity.class,
                                    data.mId);
                            break;
                        case ProfileConfig.PROFILE_ITEM_DST_COMPANY:// 期望公司类型
                            ActivityJumpHelper.startActivityForResult(ProfileActvity.this,
                                    (Serializable) data.mOriObject,
                                    CompanyInputActivity.class,
                                    data.mId);
                            break;
                        case ProfileConfig.PROFILE_ITEM_DST_LOCATION:// 期望工作城市
                            ActivityJumpHelper.startActivityForResult(ProfileActvity.this,
                                    (Serializable) data.mOriObject,
                                    JobCitySelectActivity.class,
                                    data.mId);
                            break;
                        case ProfileConfig.PROFILE_ITEM_DST_PRICE:// 期望薪酬
                            final BottomChoosePriceDialog dialog = new BottomChoosePriceDialog(ProfileActvity.this);
                            dialog.show();
                            dialog.sure.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The chosen price is written locally first, then sent and
                                    // re-rendered; a failed update only shows a toast and does not
                                    // roll the local value back.
                                    mProfileData.price = dialog.getChoosePrice();
                                    updateInfo("price", mProfileData.price);
                                    mView.setData(mProfileData);                             
                                }
                            });
                            if (mProfileData != null && mProfileData.price != null) {
                                try {
                                    // Preselects the wheel from the stored price: for "8k" the
                                    // text before the first "k" is "8", so setCurrent(7). A price
                                    // without "k" makes substring throw and a non-number makes
                                    // valueOf throw; either is swallowed, so the dialog keeps its
                                    // default position.
                                    String temp = mProfileData.price.substring(0, mProfileData.price.indexOf("k"));
                                    int value = Integer.valueOf(temp);
                                    dialog.setCurrent(value - 1);
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case ProfileConfig.PROFILE_ITEM_COLLECTION:
                            ActivityJumpHelper.startActivity(ProfileActvity.this, (Serializable) data.mOriObject,
                                    MyCollectionsActivity.class);
                            break;
                        case ProfileConfig.PROFILE_ITEM_SHARE:
                            shareInfo();
                            break;
                        case ProfileConfig.PROFILE_ITEM_ORDER:
                            ActivityJumpHelper.startActivity(ProfileActvity.this, (Serializable) data.mOriObject,
                                    OrderListActivity.class);
                        default:
                            break;
                    }
                }
            }
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the profile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ProfileConfig.PROFILE_ITEM_ADD_SCHOOL:
                case ProfileConfig.PROFILE_ITEM_EDIT_SCHOOL:
                    // School edits reload the whole profile from the server instead of patching
                    // one field.
                    initData();
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_INDUSTRY:// 期望行业
                    // Industry, job and city send the value already held in mProfileData rather
                    // than anything from the returned Intent, so whatever that object holds when
                    // the result arrives is what gets sent.
                    updateInfo("industry", mProfileData.industry);
                    mView.setData(mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_JOB:// 期望职业
                    updateInfo("jobs", mProfileData.jobs);
                    mView.setData(mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_COMPANY:// 期望公司类型
                    // The company picker returns its value as a String under the "data" extra,
                    // which is copied into the profile before being sent.
                    String company = (String) data.getSerializableExtra("data");
                    mProfileData.companys = company;
                    updateInfo("companys", mProfileData.companys);
                    mView.setData(mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_DST_LOCATION:// 期望工作城市
                    updateInfo("jobcitys", mProfileData.jobcitys);
                    mView.setData(mProfileData);
                    break;
                case ProfileConfig.PROFILE_ITEM_HEAD:// 头像
                    // Avatar changes are only re-rendered here; this method sends no update
                    // request for them.
                    mView.setData(mProfileData);
                    break;
            }
        }
    }
    
    private void shareInfo() {
        if(mProfileData != null) {
            // The %d slots are filled in order by xuanjiang, toujianli, bishishu and the sum
            // onemianshi + twomianshi + zhongmianshi; %s takes the offer phrase.
            String fmtText = "截至目前为止：我已参加宣讲%d次，\n"
                    + "投简历%d封，参加笔试%d次，\n"
                    + "面试%d次，\n"
                    + "%s，哈哈，各位小伙伴也要加油啊。";
            // An empty offername turns the %s slot into an empty string, so the last line starts
            // with just the comma before the closing phrase; with counts 3, 10, 2 and interview
            // values 1, 1, 0 the interview slot prints 2.
            String message = String.format(
                    fmtText,
                    mProfileData.schestatus.passcount.xuanjiang,
                    mProfileData.schestatus.passcount.toujianli,
                    mProfileData.schestatus.passcount.bishishu,
                    mProfileData.schestatus.passcount.onemianshi
                            + mProfileData.schestatus.passcount.twomianshi + mProfileData.schestatus.passcount.zhongmianshi,
                    StringHelper.checkString(mProfileData.offername) ? String.format(
                            "获得了%s的OFFER", mProfileData.offername)
                            : "");
            // The panel is filled with the avatar, the user name as title, a fixed page URL and
            // the formatted message.
            SharePopupPanel mPopupPanel = new SharePopupPanel(this);
            mPopupPanel.setImageUrl(mProfileData.avatar);
            mPopupPanel.setTitle(mProfileData.uname);
            mPopupPanel.setUrl("http://sharepage.example/");
            mPopupPanel.setMessage(message);
            mPopupPanel.show();
        }
    }
    
    /**
     * Sends one profile field as a single key/value parameter to ADDRESS_USER_UPDATE. Callers
     * update mProfileData and the view themselves, so success is silent. Only a failure surfaces,
     * as a toast with the error message and 2000 passed as its duration.
     */
    private void updateInfo(String key, String value) {
        CommonHttpRequest<Object> request =
                new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener<Object>() {

					@Override
					public void onResponse(HttpResponse<Object> response) {
						if (!response.isSuccess()) {
	                        showToastSafe(response.error.getMessage(), 2000);
	                    }
					}
                });
        request.setAddress(ProfileConfig.ADDRESS_USER_UPDATE);
        request.addParam(key, value);
        sendRequest(request);
    }
}
