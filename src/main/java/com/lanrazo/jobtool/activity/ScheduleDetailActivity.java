/*
 * Shows one interview schedule loaded by the id in the "sid" intent extra, and lets the user edit
 * or delete it. onCreate binds the views, then posts the login token and sid to the server. The
 * reply's numeric "type" picks which rows changeInterviewLevel shows. The text fields are then
 * filled and the content layout is made visible. The raw "data" JSON is kept in scheduleData and
 * handed to AddScheduleActivity for editing. A successful edit (request code 1) or delete sets
 * RESULT_OK and closes this screen rather than reloading it.
 */
package com.lanrazo.jobtool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.bean.InterviewLevel;
import com.lanrazo.jobtool.constans.Constant;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * @类功能说明  面试日程页
 */
public class ScheduleDetailActivity extends BaseFragmentActivity {

	private TextView tvScheduleThing;
	private TextView tvScheduleName;
	private TextView tvScheduleWork;
	private TextView tvScheduleProgress;
	private TextView tvScheduleTime;
	private TextView tvScheduleCity;
	private TextView tvScheduleAddress;
	private TextView tvScheduleAnnotation;
	private TextView tvScheduleExperence;		// 笔面试经验，此处写死
	private TextView tvScheduleRemind;
	
	/**
	 * Starts at None so the first real level always differs and the rows get laid out; passing
	 * None itself changes nothing.
	 */
	private InterviewLevel currInterviewLevel = InterviewLevel.None;

	/**
	 * Read once from the intent in onCreate and sent with both the load and the delete request.
	 */
	private String sid;
	/** 日程数据 **/
	private String scheduleData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_detail);
		sid = getIntent().getStringExtra("sid");
		Log.e("jobtool", "sid="+sid);
		initViews();
		// initViews must run first, because the load callback writes into the TextView fields it
		// assigns.
		getScheduleData();
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_schedule_detail));
		// The right-hand title button becomes the edit action, handled under R.id.bt_right_text in
		// onClick.
		Button btRight = (Button) findViewById(R.id.bt_right_text);
		btRight.setVisibility(View.VISIBLE);
		btRight.setText("编辑");
		tvScheduleThing = (TextView) findViewById(R.id.tv_schedule_company_thing);
		tvScheduleName = (TextView) findViewById(R.id.tv_schedule_company_name);
		tvScheduleWork = (TextView) findViewById(R.id.tv_schedule_company_work);
		tvScheduleProgress =  (TextView) findViewById(R.id.tv_schedule_company_progress);
		tvScheduleTime =  (TextView) findViewById(R.id.tv_schedule_company_time);
		tvScheduleCity =  (TextView) findViewById(R.id.tv_schedule_company_city);
		tvScheduleAddress =  (TextView) findViewById(R.id.tv_schedule_company_address);
		tvScheduleAnnotation =  (TextView) findViewById(R.id.tv_schedule_company_annotation);
		tvScheduleExperence =  (TextView) findViewById(R.id.tv_schedule_company_experence);
	}
	
	/**
	 * Does nothing when called again with the current level, so rows are only reworked on a
	 * change. Each case splits the rows and dividers it touches into a VISIBLE set and a GONE set.
	 */
	private void changeInterviewLevel(InterviewLevel level) {
		if(currInterviewLevel!=level) {
			currInterviewLevel = level;
			switch (currInterviewLevel) {
	        case None:
	        	
	            break;

	        // Resume delivery shows the company, position, progress, time, city and remark rows,
	        // and hides the free-text subject row and the address row with its divider.
	        case DeliverResume:				// 投递简历
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_name,R.id.view_work_hr, R.id.ll_schedule_company_work,
	        			R.id.view_progress_divider, R.id.ll_schedule_company_progress,
	        			R.id.view_time_divider, R.id.ll_schedule_company_time,
	        			R.id.view_city_divider, 
	        			R.id.ll_schedule_company_city, R.id.view_address_divider, 
	        			R.id.ll_schedule_company_annotation, R.id.view_end_divider}, View.VISIBLE);
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_thing,
	        			R.id.ll_schedule_company_address,R.id.view_annotation_divider,
	        			}, View.GONE);
	            break;

	        // Written test, the interview rounds and reporting share one layout: every company row
	        // including address is shown, and only the free-text subject row is hidden.
	        case Written:					// 笔试
	        case Interview_01:				// 一面
	        case Interview_02:				// 二面
	        case Interview_end:				// 终面
	        case Declare:					// 报到
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_name,R.id.view_work_hr, R.id.ll_schedule_company_work,
	        			R.id.view_progress_divider, R.id.ll_schedule_company_progress,
	        			R.id.view_time_divider, R.id.ll_schedule_company_time,
	        			R.id.view_city_divider, R.id.ll_schedule_company_city, R.id.view_address_divider, 
	        			R.id.ll_schedule_company_address,R.id.view_annotation_divider,
	        			R.id.ll_schedule_company_annotation, R.id.view_end_divider}, View.VISIBLE);
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_thing}, View.GONE);
	        	break;

	        // Offer keeps the company, position, progress, time and remark rows but hides city and
	        // address together with their dividers.
	        case Offer:						// Offer
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_name,R.id.view_work_hr, R.id.ll_schedule_company_work,
	        			R.id.view_progress_divider, R.id.ll_schedule_company_progress,
	        			R.id.view_time_divider, R.id.ll_schedule_company_time,
	        			R.id.view_city_divider,
	        			R.id.ll_schedule_company_annotation, R.id.view_end_divider}, View.VISIBLE);
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_thing,
	        			R.id.ll_schedule_company_city, R.id.view_address_divider,
	        			R.id.ll_schedule_company_address, R.id.view_annotation_divider}, View.GONE);
	        	break;
	        	
	        // Other is the free-form schedule: the subject row replaces company name and position,
	        // which are hidden along with the progress divider.
	        case Other:						// 其他
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_thing,R.id.view_work_hr, 
	        			R.id.ll_schedule_company_progress,
	        			R.id.view_time_divider, R.id.ll_schedule_company_time,
	        			R.id.view_city_divider, R.id.ll_schedule_company_city, R.id.view_address_divider, 
	        			R.id.ll_schedule_company_address,R.id.view_annotation_divider,
						R.id.ll_schedule_company_annotation, R.id.view_end_divider}, View.VISIBLE);
	        	batSetVisibleForViews(new int[] {R.id.ll_schedule_company_name,
	        			R.id.ll_schedule_company_work, R.id.view_progress_divider}, View.GONE);
	        	break;

	        default:
	            break;

		    }
		}
	}
    
	/**
	 * Applies one visibility value to each id in turn; every id must exist in the layout set in
	 * onCreate, since the result of findViewById is used directly.
	 */
	private void batSetVisibleForViews(int[] viewIds, int visable) {
		for(int id : viewIds) 
		{
			findViewById(id).setVisibility(visable);
		}
	}
	
	private void getScheduleData() {
		
		HashMap<String,Object> paramsMap = new HashMap<String,Object>();
		
		// token: string	必须	登录的时候服务器给予的登录令牌
		String tokenstr = SharedPreferencesUtil.GetSharedPreferences(this).getString("token", "");
		// Token saved at login; an absent entry yields an empty string.
		paramsMap.put("token", tokenstr);
		// sid: int	必须	日程id
		paramsMap.put("sid", sid);
		
		BasePostLoadDateTask getScheduleDataTask = new BasePostLoadDateTask(this,true,"https://app.jobhelper.example/index.php/User_schedule/get_info_by_id") {

			@Override
			public void getLoadResult(String result) {

				try {
					
					// A parse error, missing field or non-numeric type throws into the catch
					// below, which only prints the stack trace and leaves the content layout
					// untouched.
					JSONObject obj = JSONObject.parseObject(result);
					if(obj.getInteger("code")==0) {
						
						JSONObject dataObj = obj.getJSONObject("data");
						// Stored before the type is read, so the edit button forwards exactly what
						// the server sent.
						scheduleData = dataObj.toJSONString();
						int type = Integer.parseInt(dataObj.getString("type"));
						// Type 0 marks a free-form schedule showing "schename"; any other value is
						// mapped through InterviewLevel.toInterviewLevel and shows "cname" and
						// "postname". Example: type 0 gives Other, so the name and position rows
						// are hidden and only the subject text is set.
						if(type == 0) {
							changeInterviewLevel(InterviewLevel.Other);
							tvScheduleThing.setText(dataObj.getString("schename"));
						}else {
							changeInterviewLevel(InterviewLevel.toInterviewLevel(type));
							tvScheduleName.setText(dataObj.getString("cname"));
							tvScheduleWork.setText(dataObj.getString("postname"));
						}
						// Progress text comes from the same numeric type, and the server's "date"
						// string is converted by Constant.getLocalTime.
						tvScheduleProgress.setText(Constant.getScheduleProgress(type));
						tvScheduleTime.setText(Constant.getLocalTime(dataObj.getString("date")));
						tvScheduleCity.setText(dataObj.getString("cityname"));
						tvScheduleAddress.setText(dataObj.getString("address"));
						tvScheduleAnnotation.setText(dataObj.getString("remark"));
						tvScheduleExperence.setText("暂无");
						
						// The only place the content layout is made visible, so it appears only
						// after a reply with code 0.
						findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
					}else {
						
						// A non-zero code shows the server's "desc" message and leaves the screen
						// as it is.
						showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		
			}
		};
		
		getScheduleDataTask.execute(paramsMap);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(final View v) {
		super.onClick(v);

		switch (v.getId()) {

		// 删除操作
		case R.id.bt_delete:
			// Deletion waits for confirmation: the positive button dismisses the dialog then calls
			// deleteSchedule, and the negative button only dismisses.
			AlertDialog.Builder builder = new AlertDialog.Builder(getThemeContext());
			builder.setMessage("确认删除该日程吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	dialog.dismiss();
                	deleteSchedule();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	dialog.dismiss();
                }
            });
            builder.create().show();
			break;

			//编辑操作
		case R.id.bt_right_text:
			// scheduleData stays null until a load succeeds, so an edit opened earlier passes
			// null; request code 1 is matched in onActivityResult.
			openActivityForResult(AddScheduleActivity.class, "scheduleData", scheduleData, 1);
			break;
			
		default:
			break;

		}
	}
	
	private void deleteSchedule() {
		
		HashMap<String,Object> paramsMap = new HashMap<String,Object>();
		
		// token: string	必须	登录的时候服务器给予的登录令牌
		String tokenstr = SharedPreferencesUtil.GetSharedPreferences(this).getString("token", "");
		paramsMap.put("token", tokenstr);
		// sid: int	必须	日程id
		paramsMap.put("sid", sid);
		
		BasePostLoadDateTask deleteScheduleTask = new BasePostLoadDateTask(this,true,"https://app.jobhelper.example/index.php/User_schedule/del_info_by_id") {

			@Override
			public void getLoadResult(String result) {
				
				try {
					
					JSONObject obj = JSONObject.parseObject(result);
					if(obj.getInteger("code")==0) {
						
						// RESULT_OK is set before finish so the activity that opened this one
						// receives it.
						setResult(RESULT_OK);
						finish();
					}else {
						
						showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		deleteScheduleTask.execute(paramsMap);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK from the edit screen (request code 1) is acted on: this screen passes
		// RESULT_OK back and closes instead of reloading; any other result leaves it open.
		if(RESULT_OK == resultCode) {
			
			switch (requestCode) {
			case 1:
				
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
}
