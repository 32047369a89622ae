/*
 * Builds the main profile page: a header with the avatar, a blurred copy of it behind, and the
 * name, plus a list whose rows come from the me_item string array and whose values come from a
 * ProfileData. setData rebuilds the list from scratch on each call, inserts school rows after the
 * first row, then fills job targets and interview counts by row id. Clicks on the settings, avatar
 * and resume views are handled here. Clicks on list rows go to whatever listener is passed to
 * setOnClickListener.
 */
package com.lanrazo.jobtool.profile;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrazo.jobtool.MyApplication;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.SettingActivity;
import com.lanrazo.jobtool.base.BaseView;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.lanrazo.jobtool.profile.resume.ResumeActivity;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.melsatia.devlib.image.ImageConfig;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.StringHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileView extends BaseView<ProfileData> {
	/**
	 * Entries follow the form "id,kind,label" and are parsed by getList.
	 */
	String[] items = MyApplication.getInstance().getResources()
			.getStringArray(R.array.me_item);
	private ProfileAdapter mAdapter;
	private ImageView mHead;
	private ImageView mHeadBg;
	private TextView mName;
	private ListView mList;
	private View mResume;
	private View mSetting;

	public ProfileView(FragmentActivity activity) {
		super(activity, R.layout.activity_profile_actvity);
		mHead = (ImageView) mRootView.findViewById(R.id.head);
		mName = (TextView) mRootView.findViewById(R.id.name);
		mResume = mRootView.findViewById(R.id.my_resume);
		mList = (ListView) mRootView.findViewById(R.id.item_list);
		mSetting = mRootView.findViewById(R.id.title_setting);
		mHeadBg = (ImageView) mRootView.findViewById(R.id.head_bg);
		mAdapter = new ProfileAdapter(activity);
		mList.setAdapter(mAdapter);
		mSetting.setOnClickListener(mInnerOnClickListener);
		mHead.setOnClickListener(mInnerOnClickListener);
		mResume.setOnClickListener(mInnerOnClickListener);
		// A bundled drawable is shown as the avatar until a real image loads.
		ImageLoader.getInstance().displayImage(
				"drawable://2130837713", mHead);
		// Called with null so the list shows the rows from the array before any profile has
		// arrived.
		setData(null);
	}

	/**
	 * Parses items into a new list on each call, so school rows added by setData never build up
	 * across calls. Kinds map title to 0, item_double_line to 2, item_no_arrow to 4 and anything
	 * else to 1, and entries without exactly three comma-separated parts are skipped.
	 */
	private List<ProfileItemData> getList() {
		ArrayList<ProfileItemData> mListData = new ArrayList<ProfileItemData>(
				20);
		ArrayList<ProfileItemData> mData = new ArrayList<ProfileItemData>(20);
		for (String s : items) {
			String[] temp = s.split(",");
			if (temp.length == 3) {
				ProfileItemData itemData = new ProfileItemData();
				itemData.mId = Integer.valueOf(temp[0]);
				itemData.mKeyString = temp[2];
				if ("title".equals(temp[1])) {
					itemData.mType = 0;
				} else if ("item_double_line".equals(temp[1])) {
					itemData.mType = 2;
				} else if ("item_no_arrow".equals(temp[1])) {
					itemData.mType = 4;
				} else {
					itemData.mType = 1;
				}
				mData.add(itemData);
			}
		}
		return mData;
	}

	/**
	 * Only completion is handled: the loaded bitmap goes to the avatar, and a copy passed through
	 * ImageConfig.blurImage with 25.0f goes to the header background, so a failed load leaves the
	 * current images.
	 */
	ImageLoadingListener mImageLoader = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			mHead.setImageBitmap(loadedImage);
			Bitmap blurImage = ImageConfig
					.blurImage(loadedImage, 25.0f);
			mHeadBg.setImageBitmap(blurImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	};

	@Override
	public void setData(ProfileData data) {
		super.setData(data);
		List<ProfileItemData> showList = getList();
		mAdapter.setData(showList);
		if (data != null) {
			// Avatars that start with "drawable" are not loaded, so the image already shown stays
			// in place.
			if (StringHelper.checkString(data.avatar)
					&& !data.avatar.startsWith("drawable")) {
				ImageLoader.getInstance().loadImage(data.avatar,
						ImageConfig.mDefaultFullPixOpnion,
						mImageLoader);
			}
			mName.setText(data.uname);
			// school entries are inserted right after the first list item
			int index = 1;
			// With two schools, for example, the rows go to positions 1 and 2 and index ends at 3.
			// With none, index stays at 1 and a single "暂无" row of kind 4 and id 0 is placed there
			// instead.
			for (SchoolInfoData info : data.school_info) {
				// Each school row uses kind 1 and id 2, with the degree name as label and the
				// school name as value, and keeps the SchoolInfoData in mOriObject for the click
				// handler.
				ProfileItemData itemData = new ProfileItemData();
				itemData.mType = 1;
				itemData.mId = 2;
				itemData.mKeyString = info.degreename;
				itemData.mValueString = info.schoolname;
				itemData.mOriObject = info;
				showList.add(index++, itemData);
			}
			if (index == 1) {
				ProfileItemData itemData = new ProfileItemData();
				itemData.mType = 4;
				itemData.mId = 0;
				itemData.mKeyString = "暂无";
				showList.add(index++, itemData);
			}

			for (ProfileItemData itemData : showList) {
				switch (itemData.mId) {
				case ProfileConfig.PROFILE_ITEM_DST_JOB:
					// Comma-separated names are shown separated by spaces, so "A,B" becomes "A B";
					// when checkString rejects the value, the row keeps its current value.
					if (StringHelper.checkString(data.job_name)) {
						itemData.mValueString = data.job_name
								.replace(",", " ");
					}
					break;
				case ProfileConfig.PROFILE_ITEM_DST_INDUSTRY:
					if (StringHelper.checkString(data.industry_name)) {
						itemData.mValueString = data.industry_name
								.replace(",", " ");
					}
					break;
				case ProfileConfig.PROFILE_ITEM_DST_LOCATION:
					if (StringHelper.checkString(data.jobcity_name)) {
						itemData.mValueString = data.jobcity_name
								.replace(",", " ");
					}
					break;
				case ProfileConfig.PROFILE_ITEM_DST_PRICE:
					itemData.mValueString = data.price;
					break;
				case ProfileConfig.PROFILE_ITEM_DST_COMPANY:
					itemData.mValueString = data.companys;
					break;

				case 12:
					if (data.schestatus != null
							&& data.schestatus.passcount != null) {
						// Row 12 shows the sum of three pass counts; for example 1, 2 and 0 give
						// "3". Rows 12 to 16 keep their value when schestatus or passcount is
						// null.
						int count = data.schestatus.passcount.onemianshi
								+ data.schestatus.passcount.twomianshi
								+ data.schestatus.passcount.zhongmianshi;
						itemData.mValueString = String.valueOf(count);
					}
					break;
				case 13:
					if (data.schestatus != null
							&& data.schestatus.passcount != null) {
						itemData.mValueString = String
								.valueOf(data.schestatus.passcount.bishishu);
					}
					break;
				case 14:
					if (data.schestatus != null
							&& data.schestatus.passcount != null) {
						itemData.mValueString = String
								.valueOf(data.schestatus.passcount.toujianli);
					}
					break;
				case 15:
					if (data.schestatus != null
							&& data.schestatus.passcount != null) {
						itemData.mValueString = String
								.valueOf(data.schestatus.passcount.xuanjiang);
					}
					break;
				case 16:
					if (data.schestatus != null
							&& data.schestatus.passcount != null) {
						if (StringHelper.checkString(data.offername)) {
							itemData.mValueString = String
									.valueOf(data.offername);
						} else {
							// With no offer name, row 16 shows "暂无".
							itemData.mValueString = "暂无";
						}
					}
					break;
				}
			}
		}
		// This also runs for null data, so the newly parsed list is always shown.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Also hands the listener to the adapter so that clicks on list rows reach the owner of this
	 * view.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
		mAdapter.setOnClickListener(listener);
	}

	public View.OnClickListener mInnerOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mSetting) {
				ActivityJumpHelper.startActivity(mActivity,
						SettingActivity.class);
			} else if (v == mHead) {
				// ProfileInfoActivity edits ProfileActvity.mProfileData directly, so it opens only
				// once that object exists. It and the resume screen both use request code 301.
				if (ProfileActvity.mProfileData != null) {
					ActivityJumpHelper
							.startActivityForResult(mActivity, mData,
									ProfileInfoActivity.class,
									301);
				}
			} else if (v == mResume) {
				ActivityJumpHelper.startActivityForResult(mActivity, mData,
						ResumeActivity.class, 301);
			}
		}
	};
}
