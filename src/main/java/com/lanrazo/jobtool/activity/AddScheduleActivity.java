/*
 * Lets the user create a new recruiting-schedule entry or edit an existing one by picking a step
 * in a grid, a company and position (or a free-text item name), a time, a city, an address and a
 * remark. onCreate reads intent extras to choose the mode, and it must call initViews first
 * because setOldScheduleData writes into those views and the grid adapter. Grid clicks and
 * setOldScheduleData both set scheduleProgressType and call changeInterviewLevel, which shows or
 * hides the form rows for that step. Picker screens return their choices through onActivityResult
 * into shared fields. The submit button validates those fields and calls addNewSchedule or
 * changeSchedule, which send a parameter map and finish with RESULT_OK when the reply code is 0.
 */
package com.lanrazo.jobtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.ScheduleProgressGridViewAdapter;
import com.lanrazo.jobtool.bean.InterviewLevel;
import com.lanrazo.jobtool.util.LocationUtil;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.widget.NoScrollGridView;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AddScheduleActivity extends BaseFragmentActivity {

    /**
     * Highlights one grid cell through changeState(position); positions run 0 to 7 in the same
     * order as the list built in initViews.
     */
    private ScheduleProgressGridViewAdapter progressAdapter;
    /**
     * Schedule type sent to the server: -1 means no step chosen yet, 0 is "other" (free-text
     * item), and 1 to 7 equal grid position + 1, so 2 is the resume step and 7 is offer.
     */
    private int scheduleProgressType = -1;
    // 日程环节选择
    private NoScrollGridView gvScheduleProgress;

    /**
     * Label of the time row, which changeInterviewLevel switches between "时间" and "开始时间".
     */
    private TextView timeView;

    /**
     * The tvMast* views are required-field hints; each is hidden once its field gets a value.
     */
    private TextView tvMastProgress, tvMastTime, tvMastAddress, tvMastName, tvScheduleName, tvScheduleWork, tvScheduleTime, tvScheduleCity, tvScheduleRemind;
    private View viewWorkHr;
    private String cityName;
    private int cityid;
    /**
     * -1 means no company chosen yet and blocks position picking; 0 means the company came back as
     * plain text; any other value is the picked company's cid.
     */
    private int companyId = -1;
    /**
     * Position id sent as postid; it is 0 after a company change or when the position came back as
     * plain text.
     */
    private int workid;
    /**
     * Formats and parses the displayed time; the server side uses Unix seconds, so values are
     * multiplied or divided by 1000 at the boundary.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * JSON of an existing schedule; when non-empty (and there is no scheduleDataFromExp), submit
     * updates that schedule by its sid instead of adding a new one.
     */
    private String scheduleData;
    /**
     * JSON used only to prefill the form; submit still adds a new schedule when this is set.
     */
    private String scheduleDataFromExp;
    private EditText etScheduleAnnotation, etScheduleAddress;
    private LinearLayout llName, llWork, llThing;
    private EditText etScheduleThing;
    private String companyName;
    private String workName;

    /**
     * Starts at None so that the first changeInterviewLevel call with any real level always
     * applies its row visibility.
     */
    private InterviewLevel currInterviewLevel = InterviewLevel.None;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_add);
        initViews();

        // The prefill-only extra takes priority; the edit extra is read only when it is empty, and
        // a blank form starts a location lookup to fill the city.
        scheduleDataFromExp = getIntent().getStringExtra("scheduleDatafromexp");
        if (!TextUtils.isEmpty(scheduleDataFromExp)) {
            setOldScheduleData(scheduleDataFromExp);
        } else {
            scheduleData = getIntent().getStringExtra("scheduleData");
            if (TextUtils.isEmpty(scheduleData)) {
                getLocation();
            } else {
                setOldScheduleData(scheduleData);
            }
        }
    }

    /**
     * 加载已有日程数据，用于添加或修改日程
     */
    private void setOldScheduleData(String data) {
        // Expects string fields "date" (seconds), "cityname", "address", "remark", "type" and,
        // depending on type, "schename" or the company and post fields; a missing date or type
        // makes parseLong/parseInt throw.
        JSONObject oldScheduleObj = JSONObject.parseObject(data);

        tvTitle.setText(getResString(R.string.text_change_schedule));
        // Stored time is in seconds, so multiplying by 1000 gives the milliseconds Date needs, for
        // example 1700000000 becomes 1700000000000.
        tvScheduleTime.setText(format.format(new Date(Long.parseLong(oldScheduleObj.getString("date")) * 1000)));
        cityName = oldScheduleObj.getString("cityname");
        tvScheduleCity.setText(cityName);
        etScheduleAddress.setText(oldScheduleObj.getString("address"));
        etScheduleAnnotation.setText(oldScheduleObj.getString("remark"));

        int type = Integer.parseInt(oldScheduleObj.getString("type"));
        // Set before the level change so that submit validation matches the prefilled step.
        scheduleProgressType = type;
        if (type == 0) {
            changeInterviewLevel(InterviewLevel.Other);

            // Type 0 entries have no company, so only the free-text item name is restored.
            etScheduleThing.setText(oldScheduleObj.getString("schename"));
        } else {
            changeInterviewLevel(InterviewLevel.toInterviewLevel(type));

            companyId = Integer.parseInt(oldScheduleObj.getString("companyid"));
            companyName = oldScheduleObj.getString("cname");
            workid = oldScheduleObj.getIntValue("postid");
            workName = oldScheduleObj.getString("postname");

            tvScheduleName.setText(companyName);
            tvScheduleWork.setText(workName);
        }

        // Converts a server type back to a grid position, the inverse of the click handler: type 4
        // becomes position 3 ("一面"), and type 0 becomes -1 and is wrapped to 7 ("其他").
        type--;
        if (type == -1) {
            type = 7;
        }
        progressAdapter.changeState(type);

        // Step and time already have values, so their required hints are hidden; the address hint
        // is left to its text watcher, which fires on setText.
        tvMastProgress.setVisibility(View.GONE);
        tvMastTime.setVisibility(View.GONE);
    }

    protected void initViews() {

        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(getResString(R.string.text_add_schedule));

        timeView = (TextView) findViewById(R.id.timeView);
        tvMastProgress = (TextView) findViewById(R.id.tv_mast_input_progress);
        tvMastTime = (TextView) findViewById(R.id.tv_mast_input_time);
        tvMastAddress = (TextView) findViewById(R.id.tv_mast_input_address);
        tvMastName = (TextView) findViewById(R.id.tv_mast_input_name);

        tvScheduleName = (TextView) findViewById(R.id.tv_schedule_company_name);
        tvScheduleWork = (TextView) findViewById(R.id.tv_schedule_company_work);
        tvScheduleTime = (TextView) findViewById(R.id.tv_schedule_company_time);
        tvScheduleCity = (TextView) findViewById(R.id.tv_schedule_company_city);
        viewWorkHr = findViewById(R.id.view_work_hr);
        tvScheduleRemind = (TextView) findViewById(R.id.tv_schedule_company_remind);

        etScheduleAnnotation = (EditText) findViewById(R.id.et_schedule_company_annotation);
        etScheduleAddress = (EditText) findViewById(R.id.et_schedule_company_address);
        // Shows the address-required hint whenever the field becomes empty and hides it otherwise.
        etScheduleAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || s.toString() == "" || s.length() == 0) {
                    tvMastAddress.setVisibility(View.VISIBLE);
                } else {
                    tvMastAddress.setVisibility(View.GONE);
                }
            }
        });
        llName = (LinearLayout) findViewById(R.id.ll_schedule_company_name);
        llWork = (LinearLayout) findViewById(R.id.ll_schedule_company_work);
        llThing = (LinearLayout) findViewById(R.id.ll_schedule_company_thing);
        // Free-text item name used only by type 0 entries; its watcher drives the name-required
        // hint.
        etScheduleThing = (EditText) findViewById(R.id.et_schedule_company_thing);
        etScheduleThing.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || s.toString() == "" || s.length() == 0) {
                    tvMastName.setVisibility(View.VISIBLE);
                } else {
                    tvMastName.setVisibility(View.GONE);
                }
            }
        });
        gvScheduleProgress = (NoScrollGridView) findViewById(R.id.gv_schedule_progress);
        // List order defines the type codes: index + 1 is the type, with the last entry ("其他")
        // wrapping to type 0.
        ArrayList<String> progressList = new ArrayList<>();
        progressList.add("宣讲");
        progressList.add("投简历");
        progressList.add("笔试");
        progressList.add("一面");
        progressList.add("二面");
        progressList.add("终面");
        progressList.add("offer");
        progressList.add("其他");
        progressAdapter = new ScheduleProgressGridViewAdapter(this, progressList, true);
        gvScheduleProgress.setAdapter(progressAdapter);
        gvScheduleProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts position to type: position 3 gives 4, position 6 ("offer") gives 7, and
                // position 7 gives 8, which wraps to 0.
                progressAdapter.changeState(position);
                position++;
                if (position == 8) {
                    position = 0;
                }
                scheduleProgressType = position;

                // changeInterviewLevel is given Other explicitly for type 0; every other type goes
                // through toInterviewLevel.
                if (scheduleProgressType == 0) {
                    changeInterviewLevel(InterviewLevel.Other);
                } else {
                    changeInterviewLevel(InterviewLevel.toInterviewLevel(scheduleProgressType));
                }

                tvMastProgress.setVisibility(View.GONE);
            }
        });
    }

    private LocationUtil mLocationUtil;

    /**
     * Creates LocationUtil lazily and reuses a pending instance, so repeated calls before a result
     * do not create a second one.
     */
    public void getLocation() {
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil(this, new LocationUtil.LocationListener() {
                @Override
                public void getLocationResult(String resultCity, Double geoLat, Double geoLng) {
                    // Clearing the field lets a later call start a fresh lookup.
                    mLocationUtil = null;
                    cityName = resultCity;
                    tvScheduleCity.setText(cityName);
                }
            });
        }
        mLocationUtil.location();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_schedule_company_name: {
                openActivityForResult(CompanyCategoryListActivity.class, 1);
                break;
            }
            case R.id.ll_schedule_company_work:
                // Position picking needs a chosen company; a free-text company (id 0) opens the
                // general position list, while a real id is passed so that the category list can
                // filter by it.
                if (companyId == -1) {
                    showToastSafe("请先选择企业", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    if (companyId == 0) {
                        openActivityForResult(WorkListActivity.class, bundle, 2);
                    } else {
                        bundle.putInt("companyid", companyId);
                        openActivityForResult(WorkCategoryListActivity.class, bundle, 2);
                    }
                }
                break;
            case R.id.bt_sumbit: {
                Log.e("jobtool","scheduleData="+scheduleData);
                // Trimmed values are read once and reused by whichever of addNewSchedule or
                // changeSchedule runs.
                final String address = etScheduleAddress.getText().toString().trim();
                final String schename = etScheduleThing.getText().toString().trim();
                final String date = tvScheduleTime.getText().toString().trim();
                // Checks run in order: a step is required, then type 0 needs an item name, then
                // every type except 7 needs a time no earlier than now and, except type 2, an
                // address.
                if (scheduleProgressType == -1) {
                    showToastSafe("请选择环节", Toast.LENGTH_SHORT);
                } else if (scheduleProgressType == 0 && TextUtils.isEmpty(schename)) {
                    showToastSafe("请输入事项名称", Toast.LENGTH_SHORT);
                } else if (scheduleProgressType != 7) {
                    if (TextUtils.isEmpty(date)) {
                        showToastSafe("请选择时间", Toast.LENGTH_SHORT);
                    } else {

                        try {
                            // A time text that does not parse is only logged; validation then
                            // continues as if the time check passed.
                            long l = format.parse(date).getTime();
                            if (l < new Date().getTime()) {
                                showToastSafe("日程时间不能比现在早", Toast.LENGTH_SHORT);
                                // Returning here leaves onClick without reaching the break, which
                                // skips the rest of the submit handling.
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The resume step (type 2) hides the address row, so it is the one timed
                        // step allowed without an address.
                        if (scheduleProgressType != 2 && TextUtils.isEmpty(address)) {
                            showToastSafe("请输入详细地址", Toast.LENGTH_SHORT);
                        } else {
                            // The prefill extra always creates a new entry; otherwise an edit
                            // extra selects update and its absence selects create.
                            if (!TextUtils.isEmpty(scheduleDataFromExp)) {
                                addNewSchedule(address, date, schename);
                            } else if (TextUtils.isEmpty(scheduleData)) {
                                addNewSchedule(address, date, schename);
                            } else {
                                changeSchedule(address, date, schename);
                            }
                        }
                    }
                } else {// offer 环节不校验时间和地址
                    // Same create-or-update choice as above, reached without time or address
                    // checks.
                    if (!TextUtils.isEmpty(scheduleDataFromExp)) {
                        addNewSchedule(address, date, schename);
                    } else if (TextUtils.isEmpty(scheduleData)) {
                        addNewSchedule(address, date, schename);
                    } else {
                        changeSchedule(address, date, schename);
                    }
                }

                break;
            }
            case R.id.ll_schedule_company_time: {
                // The dialog's confirm button copies the chosen time text into the time row;
                // submit later parses that text with format.
                final BottomChooseTimeDialog dialog = new BottomChooseTimeDialog(this, 1);
                dialog.show();
                dialog.sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tvScheduleTime.setText(dialog.getChooseTime());
                        tvMastTime.setVisibility(View.GONE);
                    }
                });
                break;
            }
            case R.id.ll_schedule_company_city:
                // Result arrives in onActivityResult with request code 3.
                openActivityForResult(CityListActivity.class, 3);
                break;
            default:
                break;
        }
    }

    /**
     * 联网更改原有日程数据
     */
    private void changeSchedule(String address, String date, String schename) {
        // Builds the update request from the current field values plus the sid of the schedule
        // being edited.
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The login token comes from shared preferences and falls back to an empty string when
        // none is stored.
        paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).getString("token", ""));
        // Re-parses scheduleData, so this path needs the edit extra; the prefill-only path never
        // reaches here.
        paramsMap.put("sid", JSONObject.parseObject(scheduleData).getString("sid"));
        paramsMap.put("type", scheduleProgressType);
        // Type 0 sends only the item name; other types send company and position ids and names,
        // which may be 0 or empty when entered as text.
        if (scheduleProgressType == 0) {
            paramsMap.put("schename", schename);
        } else {
            paramsMap.put("companyid", companyId);
            paramsMap.put("cname", companyName);
            paramsMap.put("postid", workid);
            paramsMap.put("postname", workName);
        }
        // For offer (type 7) the time, city and address rows are hidden, so only the remark is
        // sent and no date key is added.
        if (scheduleProgressType != 7) {
            paramsMap.put("cityname", cityName);
            try {
                // Converts the displayed time to Unix seconds; if parsing fails the date key is
                // left out of the map.
                paramsMap.put("date", format.parse(date).getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            paramsMap.put("address", address);
            paramsMap.put("remark", etScheduleAnnotation.getText().toString().trim());
        } else {
            paramsMap.put("remark", etScheduleAnnotation.getText().toString().trim());
        }

        // The anonymous task gets the map through execute, and getLoadResult receives the response
        // text.
        new BasePostLoadDateTask(this, true, "https://app.schedule.example/index.php/User_schedule/upd_info_by_id") {

            @Override
            public void getLoadResult(String data) {

                try {
                    JSONObject obj = JSONObject.parseObject(data);
                    // Success is code 0; getInteger returns an Integer, so a reply without "code"
                    // throws on unboxing and is only logged by the catch below.
                    int code = obj.getInteger("code");
                    if (code == 0) {
                        showToastSafe("修改成功", Toast.LENGTH_SHORT);
                        // RESULT_OK lets the calling screen know the schedule changed before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToastSafe("修改失败", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute(paramsMap);
    }

    /**
     * 联网添加新的日程
     */
    private void addNewSchedule(String address, String date, String schename) {
        // Same parameter layout as changeSchedule but without sid, so the server creates a new
        // entry.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).getString("token", ""));
        paramsMap.put("type", scheduleProgressType);
        if (scheduleProgressType == 0) {
            paramsMap.put("schename", schename);
        } else {
            paramsMap.put("companyid", companyId);
            paramsMap.put("cname", companyName);
            paramsMap.put("postid", workid);
            paramsMap.put("postname", workName);
        }
        if (scheduleProgressType != 7) {
            paramsMap.put("cityname", cityName);
            try {
                paramsMap.put("date", format.parse(date).getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            paramsMap.put("address", address);
            paramsMap.put("remark", etScheduleAnnotation.getText().toString().trim());
        } else {
            // Offer entries have no chosen time, so the current time in seconds is sent as their
            // date.
            paramsMap.put("date", System.currentTimeMillis() / 1000);
            paramsMap.put("remark", etScheduleAnnotation.getText().toString().trim());
        }

        new BasePostLoadDateTask(this, true, "https://app.schedule.example/index.php/User_schedule/add_info") {

            @Override
            public void getLoadResult(String data) {
                Log.d("AddSchedule", "result:" + data);
                try {
                    JSONObject obj = JSONObject.parseObject(data);
                    int code = obj.getInteger("code");
                    if (code == 0) {
                        // Unlike the update path, both outcomes show the server's own "desc" text.
                        showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute(paramsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 企业、职位、城市选择完毕
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Expects JSON with "cname" and "cid"; if the extra is not such JSON (or
                        // is missing), the catch treats the raw extra as the company name and sets
                        // the id to 0.
                        JSONObject obj = JSONObject.parseObject(data.getStringExtra("COMPANY_DATA"));
                        companyName = obj.getString("cname");
                        tvScheduleName.setText(companyName);
                        companyId = obj.getIntValue("cid");
                        Log.e("jobtool","企业名字返回companyId="+companyId);
                    }catch (Exception e){
                        companyName = data.getStringExtra("COMPANY_DATA");
                        tvScheduleName.setText(companyName);
                        companyId=0;
                    }
                    // A new company invalidates the previous position, so its text, id and name
                    // are cleared.
                    tvScheduleWork.setText("");
                    workid = 0;
                    workName = "";

                    break;
                case 2:
                    try {
                        // Position JSON uses "pname" and "pid"; plain text falls back to name only
                        // with id 0.
                        JSONObject obj = JSONObject.parseObject(data.getStringExtra("WORK_DATA"));
                        workName = obj.getString("pname");
                        tvScheduleWork.setText(workName);
                        workid = obj.getIntValue("pid");
                        Log.e("jobtool","职位名字返回workid="+workid);
                    }catch (Exception e){
                        workName = data.getStringExtra("WORK_DATA");
                        tvScheduleWork.setText(workName);
                        workid=0;
                    }
                    break;
                case 3:
                    try {
                        // City JSON uses "rname" and "rid"; the name is what gets sent as
                        // cityname.
                        JSONObject obj = JSONObject.parseObject(data.getStringExtra("CITY_DATA"));
                        cityName = obj.getString("rname");
                        cityid = obj.getIntValue("rid");
                        tvScheduleCity.setText(cityName);
                    }catch (Exception e){
                        cityName = data.getStringExtra("CITY_DATA");
                        tvScheduleCity.setText(cityName);
                        cityid=0;
                    }
                    break;
            }
        }

    }

    /**
     * Shows or hides form rows for the selected step; the early return skips the work when the
     * level has not changed.
     */
    private void changeInterviewLevel(InterviewLevel interviewLevel) {
        if (currInterviewLevel == interviewLevel)
            return;
        currInterviewLevel = interviewLevel;
        switch (currInterviewLevel) {
            case Other:
                timeView.setText("时间");
                llName.setVisibility(View.GONE);
                llWork.setVisibility(View.GONE);
                viewWorkHr.setVisibility(View.GONE);
                llThing.setVisibility(View.VISIBLE);
                // Lists every row that Offer may hide, so leaving Offer for another level makes
                // them visible again.
                batSetVisibleForViews(new int[]{R.id.ll_schedule_company_time, R.id.view_time_divider, R.id.ll_schedule_company_city, R.id.view_city_divider,
                        R.id.ll_schedule_company_address, R.id.view_company_annotation_divider, R.id.ll_schedule_company_annotation,
                        R.id.view_annotation_divider}, View.VISIBLE);
                break;
            case Declare:
            case DeliverResume:
                llName.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.VISIBLE);
                viewWorkHr.setVisibility(View.VISIBLE);
                llThing.setVisibility(View.GONE);
                batSetVisibleForViews(new int[]{R.id.ll_schedule_company_time, R.id.view_time_divider, R.id.ll_schedule_company_city, R.id.view_city_divider,
                        R.id.ll_schedule_company_address, R.id.view_company_annotation_divider, R.id.ll_schedule_company_annotation,
                        R.id.view_annotation_divider}, View.VISIBLE);

                // Resume delivery hides the address row that the batch call just showed and
                // relabels the time as a start time.
                if (currInterviewLevel == InterviewLevel.DeliverResume) {
                    batSetVisibleForViews(new int[]{R.id.ll_schedule_company_address}, View.GONE);
                    timeView.setText("开始时间");
                } else {
                    timeView.setText("时间");
                }
                break;
            // The interview levels have no break and fall through into Written, which relabels the
            // time and shows the same full set of rows.
            case Interview_01:
            case Interview_02:
            case Interview_end:
                timeView.setText("时间");

                batSetVisibleForViews(new int[]{R.id.ll_schedule_company_address}, View.VISIBLE);
            case Written:

                timeView.setText("时间");

                llName.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.VISIBLE);
                viewWorkHr.setVisibility(View.VISIBLE);
                llThing.setVisibility(View.GONE);
                batSetVisibleForViews(new int[]{R.id.ll_schedule_company_time, R.id.view_time_divider, R.id.ll_schedule_company_city, R.id.view_city_divider,
                        R.id.ll_schedule_company_address, R.id.view_company_annotation_divider, R.id.ll_schedule_company_annotation,
                        R.id.view_annotation_divider}, View.VISIBLE);
                break;
            // Offer hides time, city and address with their dividers but keeps the remark row,
            // matching the fields sent for type 7; it leaves the time label unchanged.
            case Offer:
                llName.setVisibility(View.VISIBLE);
                llWork.setVisibility(View.VISIBLE);
                viewWorkHr.setVisibility(View.VISIBLE);
                llThing.setVisibility(View.GONE);
                batSetVisibleForViews(new int[]{R.id.ll_schedule_company_time, R.id.view_time_divider, R.id.ll_schedule_company_city, R.id.view_city_divider,
                        R.id.ll_schedule_company_address, R.id.view_company_annotation_divider}, View.GONE);
                break;
        }
    }

    /**
     * Applies one visibility value to each listed view id; findViewById would return null for an
     * id missing from the layout.
     */
    private void batSetVisibleForViews(int[] viewIds, int visibility) {
        for (int id : viewIds) {
            findViewById(id).setVisibility(visibility);
        }
    }
}
