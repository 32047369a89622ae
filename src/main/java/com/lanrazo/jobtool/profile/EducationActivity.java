/*
 * Edits a single education entry, a SchoolInfoData, whose rows come from R.array.education_info
 * and are shown through a ProfileAdapter. Tapping a row opens the picker activity for degree,
 * school, faculty or profession, or opens a time dialog; onActivityResult writes each choice into
 * mSchoolData and clears fields that depend on it, after which fillData copies the values back
 * into the rows. The done button checks the fields and posts either an add or an update request,
 * returning the entry to the caller. The title bar's right button deletes the entry on the server
 * and removes it from ProfileActvity.mProfileData.school_info.
 */
package com.lanrazo.jobtool.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.DegreeData;
import com.lanrazo.jobtool.picker.DegreeSelectActivity;
import com.lanrazo.jobtool.picker.FacultySelectActivity;
import com.lanrazo.jobtool.picker.ProfessionSelectActivity;
import com.lanrazo.jobtool.picker.data.FacultyData;
import com.lanrazo.jobtool.picker.data.ProfessionData;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.lanrazo.jobtool.profile.school.SchoolData;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.lanrazo.jobtool.profile.school.SchoolSelectActivity;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.DialogHelper;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import java.util.Iterator;
import java.util.List;

public class EducationActivity extends BaseFragmentActivity  {
	
	/**
	 * The mode is chosen in onCreate from whether a "data" extra was passed, and it decides which
	 * endpoint checkAndUpdate calls.
	 */
	public static final int MODE_ADD = 1;
	public static final int MODE_EDIT = 2;
	private ProfileAdapter mAdapter;
	private int mMode = MODE_ADD;
	private int mDstIntent = 0;
	/**
	 * These row objects are shared with the adapter; fillData changes their mValueString in place
	 * and then notifies the adapter.
	 */
	private List<ProfileItemData> mListData = null;
	private Button mDoneButton;
	private ListView mList;
	
	/**
	 * Holds the entry under edit, either taken from the Intent or newly created. Every picker
	 * result writes into it, and it is returned as the "data" result extra.
	 */
	private SchoolInfoData mSchoolData;
	private BottomChooseTimeDialog mTimeDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education);
		
		mDoneButton = (Button) findViewById(R.id.done);
		mList = (ListView) findViewById(R.id.item_list);
		mAdapter = new ProfileAdapter(this);
		mList.setAdapter(mAdapter);
		
		mListData = ProfileAdapter.getList(R.array.education_info);
		mAdapter.setData(mListData);
		
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		title.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete only runs after the user confirms; the cancel action is null, so
				// cancelling just closes the dialog.
				DialogHelper.showDialog(EducationActivity.this, null, "确认要删除吗？", "确认", "取消", new Runnable() {

					@Override
					public void run() {
						delete();
					}
				}, null);
			}
		});
		mSchoolData = (SchoolInfoData) getIntent().getSerializableExtra("data");
		if (mSchoolData == null) {
			mMode = MODE_ADD;
			mSchoolData = new SchoolInfoData();
			// A new entry has nothing on the server to delete yet, so the delete button is hidden
			// in add mode.
			title.hideRight();
		} else {
			mMode = MODE_EDIT;
		}
		
		mDoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAndUpdate();
			}
		});
		mAdapter.setOnClickListener(mOnClickListener);
		
		// This must run after mSchoolData is assigned above, because fillData reads its fields.
		fillData();
	}
	
	/**
	 * Posts the token and the entry id. On success it removes the first entry with a matching id
	 * from the shared profile list, so the profile screen sees the change, then finishes with
	 * RESULT_OK. On failure nothing happens and the screen stays open.
	 */
	private void delete() {
		CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener() {
			
			@Override
			public void onResponse(HttpResponse response) {
				if (response.isSuccess()) {
					Iterator<SchoolInfoData> it = ProfileActvity.mProfileData.school_info.iterator();
					while (it.hasNext()) {
						SchoolInfoData item = it.next();
						if (item.id == mSchoolData.id) {
							it.remove();
							break;
						}
					}
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});
		request.setAddress("/User_school/delete_school");
		request.addParam("token", SharedPreferenceHelper.getString("token"));
		request.addParam("id", mSchoolData.id);
		sendRequest(request);
	}
	
	/**
	 * The rows are degree, school, faculty, profession and graduation time. The request codes must
	 * match the cases in onActivityResult.
	 */
	public View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each row carries its ProfileItemData under the tag R.id.id_data, and its mId picks
			// the action.
			ProfileItemData data = (ProfileItemData) v.getTag(R.id.id_data);
			switch (data.mId) {
			case ProfileConfig.PROFILE_ITEM_XUEWEI: {
				ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, DegreeSelectActivity.class, ProfileConfig.REQUESTCODE_DEGREE);
				break;
			}
			case ProfileConfig.PROFILE_ITEM_XUEXIAO: {
				ActivityJumpHelper.startActivityForResult(EducationActivity.this, SchoolSelectActivity.class, ProfileConfig.REQUESTCODE_SCHOOL);
				break;
			}
			// A faculty can only be chosen once a degree is set, so while degreeid is 0 or less
			// this tap opens the degree picker instead.
			case ProfileConfig.PROFILE_ITEM_XUEKE: {
				if (mSchoolData.degreeid <= 0) {
					ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, DegreeSelectActivity.class, ProfileConfig.REQUESTCODE_DEGREE);
				} else {
					ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, FacultySelectActivity.class, ProfileConfig.REQUESTCODE_FAULTY);
				}
				break;
			}
			// The tap is sent to the first step still missing. For example, degreeid 3 with
			// facultyid 0 opens the faculty picker, and the profession picker opens only once both
			// ids are positive.
			case ProfileConfig.PROFILE_ITEM_ZHUANYE: {
				if (mSchoolData.degreeid <= 0) {
					ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, DegreeSelectActivity.class, ProfileConfig.REQUESTCODE_DEGREE);
				} else if (mSchoolData.facultyid <= 0) {
					ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, FacultySelectActivity.class, ProfileConfig.REQUESTCODE_FAULTY);
				} else {
					ActivityJumpHelper.startActivityForResult(EducationActivity.this, mSchoolData, ProfessionSelectActivity.class, ProfileConfig.REQUESTCODE_PROFESSION);
				}
				break;
			}
			case ProfileConfig.PROFILE_ITEM_BIYENIANFEN: {
				// The dialog is created fresh on each tap. Its sure button stores the chosen time
				// string straight into graduationtime and then refreshes the rows.
				final BottomChooseTimeDialog mTimeDialog = new BottomChooseTimeDialog(EducationActivity.this, 3);
				mTimeDialog.show();
				mTimeDialog.sure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mTimeDialog.dismiss();
						mSchoolData.graduationtime = mTimeDialog.getChooseTime();
						fillData();
					}
				});
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**填充本页数据*/
	public void fillData() {
		// Copies each of the five entry fields onto the row with the matching mId; null fields are
		// copied as they are, and rows with other ids are left alone.
		for (ProfileItemData data : mListData) {
			switch (data.mId) {
			case ProfileConfig.PROFILE_ITEM_XUEWEI: {
				data.mValueString = mSchoolData.degreename;
				break;
			}
			case ProfileConfig.PROFILE_ITEM_XUEXIAO: {
				data.mValueString = mSchoolData.schoolname;
				break;
			}
			case ProfileConfig.PROFILE_ITEM_XUEKE: {
				data.mValueString = mSchoolData.facultyname;
				break;
			}
			case ProfileConfig.PROFILE_ITEM_ZHUANYE: {
				data.mValueString = mSchoolData.profelname;
				break;
			}
			case ProfileConfig.PROFILE_ITEM_BIYENIANFEN: {
				data.mValueString = mSchoolData.graduationtime;
				break;
			}
			default:
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**检查数据合法性并入服务器*/
	public void checkAndUpdate() {
		// The fields are checked in this order: degree, school, faculty, profession and graduation
		// time. An id of 0 or less counts as not chosen, and only the first problem found is shown
		// as a toast; nothing is sent until all five pass.
		if (mSchoolData.degreeid <= 0) {
			showToastSafe("请选择学位", 2000);
		} else if (mSchoolData.schoolid <= 0) {
			showToastSafe("请选择学校", 2000);
		}  else if (mSchoolData.facultyid <= 0) {
			showToastSafe("请选择学科", 2000);
		} else if (mSchoolData.profeid <= 0) {
			showToastSafe("请选择专业", 2000);
		} else if (!StringHelper.checkString(mSchoolData.graduationtime)) {
			showToastSafe("请选择毕业时间", 2000);
		} else {
			CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener() {
				
				@Override
				public void onResponse(HttpResponse response) {
					// Only a successful response returns the edited entry to the caller; on
					// failure the screen stays open with its edits.
					if (response.isSuccess()) {
						Intent intent = new Intent();
						intent.putExtra("data", mSchoolData);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			});
			if (mMode == MODE_EDIT) {
				request.setAddress("/User_school/update_profile");
			} else {
				request.setAddress("/User_school/add_profile");
			}
			request.addParam("token", SharedPreferenceHelper.getString("token"));
			// The id is sent in both modes; a new entry sends whatever value a fresh
			// SchoolInfoData holds.
			request.addParam("id", mSchoolData.id);
			request.addParam("schoolid", mSchoolData.schoolid);
			request.addParam("degreeid", mSchoolData.degreeid);
			request.addParam("facultyid", mSchoolData.facultyid);
			request.addParam("profeid", mSchoolData.profeid);
			request.addParam("graduationtime", mSchoolData.graduationtime);
			
			sendRequest(request);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored, and with RESULT_OK the result Intent is expected to carry
		// a "data" extra.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ProfileConfig.REQUESTCODE_SCHOOL: { //选中大学
				SchoolData schoolData = (SchoolData) data.getSerializableExtra("data");
				mSchoolData.schoolid = schoolData.id;
				mSchoolData.schoolname = schoolData.name;
				break;
			}
			case ProfileConfig.REQUESTCODE_DEGREE: { //选中学位
				DegreeData degreeData = (DegreeData) data.getSerializableExtra("data");
				// Faculty and profession depend on the degree, so they are cleared only when the
				// degree actually changes. For example, with degreeid 2, picking 2 again keeps
				// them, but picking 3 resets them to 0 and null, and checkAndUpdate then asks for
				// them again.
				if (mSchoolData.degreeid != degreeData.id) {
					mSchoolData.facultyid = 0;
					mSchoolData.facultyname = null;
					mSchoolData.profeid = 0;
					mSchoolData.profelname = null;
				}
				mSchoolData.degreeid = degreeData.id;
				mSchoolData.degreename = degreeData.name;
				break;
			}
			case ProfileConfig.REQUESTCODE_FAULTY: { //选中学科
				FacultyData facultyData = (FacultyData) data.getSerializableExtra("data");
				// The same rule applies one level down: choosing a different faculty clears the
				// profession, while re-picking the same fid keeps it.
				if (mSchoolData.facultyid != facultyData.fid) {
					mSchoolData.profeid = 0;
					mSchoolData.profelname = null;
				}
				mSchoolData.facultyid = facultyData.fid;
				mSchoolData.facultyname = facultyData.fname;
				break;
			}
			case ProfileConfig.REQUESTCODE_PROFESSION: { //选中专业
				ProfessionData professionData = (ProfessionData) data.getSerializableExtra("data");
				mSchoolData.profeid = professionData.pid;
				mSchoolData.profelname = professionData.pname;
				break;
			}
			default:
				break;
			}
			// The rows are refreshed after every OK result, including request codes with no
			// matching case.
			fillData();
		}
	}
}
