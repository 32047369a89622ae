/*
 * Shows the user's basic profile (avatar, name, sex, birthday, home city) as a list and edits each
 * field in place. Rows come from the profile_info string array in initData, and fillData copies
 * their values from the shared ProfileActvity.mProfileData object. A click on a row opens a
 * dialog, a picker or another activity, and each change is written into that shared object and
 * sent to the server as one key/value pair through updateInfo. An avatar change takes two trips
 * through onActivityResult: first camera or gallery, then the portrait editor under request code
 * 1000, whose bytes are uploaded and also saved locally.
 */
package com.lanrazo.jobtool.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.MyApplication;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.CitySelectActivity;
import com.lanrazo.jobtool.picker.NameInputActivity;
import com.lanrazo.jobtool.picker.data.CityData;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.lanrazo.jobtool.profile.picsel.EditPortraitActivity;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.DialogHelper;
import com.lanrazo.jobtool.util.FileHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ProfileInfoActivity extends BaseFragmentActivity {
	private ListView mList;
	/**
	 * Each entry is expected in the form "id,kind,label" and is parsed by initData.
	 */
	private String[] items = MyApplication.getInstance().getResources()
			.getStringArray(R.array.profile_info);
	/**
	 * Set in onCreate to the same object as ProfileActvity.mProfileData, so edits made here are
	 * seen by the screen that opened this one.
	 */
	private ProfileData mData = null;
	private ArrayList<ProfileItemData> mListData = new ArrayList<ProfileItemData>(
			20);
	private ProfileAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_info);
		mList = (ListView) findViewById(R.id.list);
		mAdapter = new ProfileAdapter(this);
		mList.setAdapter(mAdapter);
		// The adapter must exist before initData, which hands it the row list, and the rows must
		// exist before fillData writes their values.
		initData();
		mData = ProfileActvity.mProfileData;
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		title.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		mAdapter.setOnClickListener(mOnClickListener);
		fillData();
	}

	/**
	 * Copies the current profile fields into the rows whose id matches, leaving rows with other
	 * ids untouched, then redraws the list; it does nothing while mData is null.
	 */
	public void fillData() {
		if (mData != null) {
			for (ProfileItemData data : mListData) {
				switch (data.mId) {
				case ProfileConfig.PROFILE_ITEM_HEAD:
					data.mValueString = mData.avatar;
					break;
				case ProfileConfig.PROFILE_ITEM_NAME:
					data.mValueString = mData.uname;
					break;
				case ProfileConfig.PROFILE_ITEM_SEX:
					data.mValueString = ProfileHelper.getSexShow(mData.usex);
					break;
				case ProfileConfig.PROFILE_ITEM_AGE:
					data.mValueString = mData.birthday;
					break;
				case ProfileConfig.PROFILE_ITEM_FORM:
					data.mValueString = mData.rname;
					break;
				default:
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds one row per entry with exactly three comma-separated parts; for example
	 * "7,title,Basic" gives mId 7, mType 0 and the label "Basic". Kinds map title to 0, item_img
	 * to 3, item_double_line to 2 and anything else to 1. Entries with another part count are
	 * skipped, and a non-numeric id throws NumberFormatException.
	 */
	private void initData() {
		for (String s : items) {
			String[] temp = s.split(",");
			if (temp.length == 3) {
				ProfileItemData itemData = new ProfileItemData();
				itemData.mId = Integer.valueOf(temp[0]);
				itemData.mKeyString = temp[2];
				if ("title".equals(temp[1])) {
					itemData.mType = 0;
				} else if ("item_img".equals(temp[1])) {
					itemData.mType = 3;
				} else if ("item_double_line".equals(temp[1])) {
					itemData.mType = 2;
				} else {
					itemData.mType = 1;
				}
				mListData.add(itemData);
			}
		}
		mAdapter.setData(mListData);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProfileItemData item = (ProfileItemData) v
					.getTag(R.id.id_data);
			switch (item.mId) {
			case ProfileConfig.PROFILE_ITEM_HEAD:
				DialogHelper.showItemDialog(
						ProfileInfoActivity.this,
						null,
						new CharSequence[] { "拍照换头像", "从相册选择新头像",
								"取消" }, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// The name is kept in mPath so that onActivityResult can
									// rebuild the same file under external storage, which is where
									// the camera was told to write the photo.
									mPath = System.currentTimeMillis()
											+ ".jpg";
									showCamera(
											ProfileInfoActivity.this,
											ProfileConfig.PROFILE_ITEM_HEAD,
											mPath);
									break;
								case 1:
									// A camera shot that was cancelled leaves no file to take.
									mPath = null;
									takePhoto(
											ProfileInfoActivity.this,
											ProfileConfig.PROFILE_ITEM_HEAD);
									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						});
				break;
			case ProfileConfig.PROFILE_ITEM_NAME:
				ActivityJumpHelper.startActivityForResult(
						ProfileInfoActivity.this, mData,
						NameInputActivity.class,
						ProfileConfig.PROFILE_ITEM_NAME);
				break;
			case ProfileConfig.PROFILE_ITEM_SEX:
				DialogHelper.showItemDialog(
						ProfileInfoActivity.this,
						"性别", new CharSequence[] { "男",
								"女" }, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Dialog index 0 ("男") is stored as usex 1 and index 1 ("女") as
								// usex 2, the value that fillData later passes to
								// ProfileHelper.getSexShow.
								mData.usex = which + 1;
								updateInfo("usex",
										String.valueOf(mData.usex));
								fillData();
							}
						});
				break;
			case ProfileConfig.PROFILE_ITEM_AGE:
				final BottomChooseTimeDialog mTimeDialog = new BottomChooseTimeDialog(
						ProfileInfoActivity.this,
						2);
				mTimeDialog.show();
				mTimeDialog.sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mTimeDialog.dismiss();
						// The chosen time string is stored as birthday and sent to the server
						// unchanged.
						mData.birthday = mTimeDialog.getChooseTime();
						updateInfo("birthday", mData.birthday);
						fillData();
					}
				});
				break;
			case ProfileConfig.PROFILE_ITEM_FORM:
				ActivityJumpHelper.startActivityForResult(
						ProfileInfoActivity.this, CitySelectActivity.class,
						ProfileConfig.PROFILE_ITEM_FORM);
				break;
			default:
				break;
			}
		}
	};
	private String mPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ProfileConfig.PROFILE_ITEM_NAME:
				// The name picker returns the new name under the "data" extra.
				String name = data
						.getStringExtra("data");
				mData.uname = name;
				updateInfo("uname", mData.uname);
				break;
			case ProfileConfig.PROFILE_ITEM_FORM:
				CityData city = (CityData) data
						.getSerializableExtra("data");
				// Only the city id goes to the server; rname is kept locally so the row can show
				// the city.
				mData.rname = city.rname;
				mData.cityid = city.rid;
				updateInfo("cityid", String.valueOf(mData.cityid));
				break;
			case ProfileConfig.PROFILE_ITEM_HEAD:
				Uri path = null;
				// A non-null mPath means the camera branch was taken and the photo is in that
				// file; otherwise the gallery pick delivers its URI through getData.
				if (mPath != null) {
					path = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), mPath));
				} else if (data != null && data.getData() != null) {
					path = data.getData();
				}
				// Cleared so that a later gallery pick is not treated as a camera shot.
				mPath = null;
				if (path != null) {
					// 1000: result of the portrait editor
					EditPortraitActivity.startActivityForResult(this, path, 1000);
				} else {
					// With no picture there is nothing to edit, so the method returns before the
					// final fillData.
					return;
				}
				break;
			case 1000:
				// The portrait editor returns the edited image as a byte array, which is uploaded
				// with the suffix "jpg".
				final byte[] bytes = data.getByteArrayExtra("data");
				CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(
						Object.class, new HttpResponse.Listener<Object>() {

							@Override
							public void onResponse(
									HttpResponse<Object> response) {
								if (!response.isSuccess()) {
									showToastSafe(
											response.error.getMessage(), 2000);
								}
							}
						});
				// The upload is sent before the local copy is written, and neither step waits on
				// the other.
				request.setAddress("/User/set_profel");
				request.addParam("avatar", bytes);
				request.addParam("avatar_suffix", "jpg");
				sendRequest(request);
				try {
					// The local copy is named after the current time in seconds, so two saves
					// within one second share a name; that is why any existing file is deleted
					// first.
					File file = FileHelper.getFileByName("head"
							+ System.currentTimeMillis() / 1000 + ".jpg");
					if (file.exists()) {
						file.delete();
					}
					// If createNewFile returns false, the avatar is not switched to the local
					// file, and any I/O error is only printed.
					if (file.createNewFile()) {
						try (FileOutputStream fOut = new FileOutputStream(file)) {
							fOut.write(bytes);
							fOut.flush();
						}
						Uri uri = Uri.fromFile(file);
						// mData was read from this same field in onCreate, so fillData shows the
						// local file URI as the avatar.
						ProfileActvity.mProfileData.avatar = uri.toString();
						fillData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

			// Refreshes the rows after the name and city changes, and after the avatar branches
			// that reach this point.
			fillData();
		}
	}

	/**
	 * Opens the gallery picker; the URI of the chosen image comes back through the result Intent's
	 * getData.
	 */
	public static void takePhoto(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Tells the camera app to save its photo to path under the external storage root, so
	 * onActivityResult rebuilds that file from mPath.
	 */
	public static void showCamera(Activity activity, int requestCode,
			String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sends a single field change to /User/set_profel. A success is ignored and a failure only
	 * shows the server error in a toast, so mData keeps the new value either way.
	 */
	private void updateInfo(String key, String value) {
		CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(
				Object.class, new HttpResponse.Listener<Object>() {

					@Override
					public void onResponse(HttpResponse<Object> response) {
						if (!response.isSuccess()) {
							showToastSafe(response.error.getMessage(), 2000);
						}
					}
				});
		request.setAddress("/User/set_profel");
		request.addParam(key, value);
		sendRequest(request);
	}

	/**
	 * Each call to finish reports RESULT_OK, the title bar's right button included, so the caller
	 * gets RESULT_OK however the screen is closed through finish.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
