/*
 * Shows a collapsible calendar with the selected day's schedules listed below it and a marker on
 * each day that has schedules. Two POST tasks feed it. getScheduleData loads one day into
 * groupList and childArrayList, the parallel lists that the expandable adapter reads.
 * getSchedulIndicatoreData loads the dated days into daysArray, which both its own reply and
 * changeScheduleIndicator apply to the calendar's marker views. Picking a day, a range change, or
 * a RESULT_OK return from the add or detail screens re-runs these loaders.
 */
package com.lanrazo.jobtool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.AddScheduleActivity;
import com.lanrazo.jobtool.activity.ScheduleDetailActivity;
import com.lanrazo.jobtool.adapter.ScheduleExpandableListAdapter;
import com.lanrazo.jobtool.calendar.widget.CalendarManager;
import com.lanrazo.jobtool.calendar.widget.CollapseCalendarView;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MainTabFragment02 extends BaseFragment implements
        CollapseCalendarView.OnDateSelect, View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, CollapseCalendarView.ChangeListener {

    private CollapseCalendarView mCalendarView;
    private ExpandableListView scheduleListView;
    /**
     * Rebuilt by the title picker and the today button. Each rebuild keeps the current week or
     * month state and a window from one year before today to two years after.
     */
    private CalendarManager manager;
    private ViewSwitcher viewSwitcher;
    /**
     * These two lists are the same instances the adapter holds and are filled in place. Entry i of
     * childArrayList is the JSON text for the group at index i of groupList.
     */
    private ArrayList<String> groupList = new ArrayList<String>();
    private ArrayList<String> childArrayList = new ArrayList<String>();
    private ScheduleExpandableListAdapter adapter;
    /**
     * Day of the latest getScheduleData call. Replies for any other day are dropped, and
     * refreshDate reloads this day.
     */
    private LocalDate requestDate;
    /**
     * Follows setUserVisibleHint and is passed as the loading tasks' show flag. It is false until
     * that method is called with true.
     */
    private boolean isShowDialog;
    /**
     * Date strings of the days that have schedules, from the latest successful month reply. It is
     * null until such a reply arrives.
     */
    private JSONArray daysArray;

    @Override
    public int getRootContentViewId() {
        return R.layout.calendar_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getScheduleData(LocalDate.now());
    }

    private void initView(View view) {
        manager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(2));
        mCalendarView = (CollapseCalendarView) view.findViewById(R.id.calendar);
        mCalendarView.init(manager);
        mCalendarView.setListener(this);
        mCalendarView.mTitleView.setOnClickListener(this);
        mCalendarView.dataSchedule.setOnClickListener(this);
        mCalendarView.addSchedule.setOnClickListener(this);
        mCalendarView.mTitleView.setOnClickListener(this);
        mCalendarView.setOnChangeScheduleIndicatorListener(this);
        
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.vs_schedule_viewswitcher);
        scheduleListView = (ExpandableListView) view.findViewById(R.id.expandablelist_schedule);
        view.findViewById(R.id.bt_add_schedule_center).setOnClickListener(this);
        adapter = new ScheduleExpandableListAdapter(getContext(), groupList, childArrayList);
        scheduleListView.setAdapter(adapter);
        scheduleListView.setOnChildClickListener(this);
        scheduleListView.setOnGroupClickListener(this);
        // Marker data is requested once here. After that, the calendar's ChangeListener asks again
        // on each range change.
        getSchedulIndicatoreData(manager.getUnits().getFrom(), isShowDialog);
    }

    @Override
    public void changeScheduleIndicator() {
    	 // Re-applies the cached daysArray to the calendar's current marker views. The null check
    	 // covers calls made before the first month reply arrives.
    	 for (Map.Entry<LocalDate, ImageView> entry : mCalendarView.indicatorScheduleMap.entrySet()) {
    		LocalDate hasScheduleDate = entry.getKey();
			ImageView iv = entry.getValue();
			// Each marker's date is formatted as yyyy-MM-dd, so a day is marked only if the server
			// returns it in exactly that text form.
			String date = hasScheduleDate.toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
			if (daysArray != null && daysArray.contains(date)) {// 有日程
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
		}
    			
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isShowDialog = isVisibleToUser;

    }

    @Override
    public void getScheduleIndicatorByChangeMonth(LocalDate from) {
        getSchedulIndicatoreData(from, isShowDialog);
    }

    private void getSchedulIndicatoreData(final LocalDate startDate, boolean isShow) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(getContext()).getString("token", ""));

        // Sends the start date as seconds since the epoch at its midnight in the device time zone.
        // toDate gives milliseconds, for example 86,400,000, and dividing by 1000 gives 86,400.
        paramsMap.put("time", (startDate.toDate().getTime()) / 1000);
        new BasePostLoadDateTask(getActivity(), isShow, "https://app.jobtool.example/index.php/User_schedule/get_info_by_month") {
            @Override
            public void getLoadResult(String result) {
                try {
                    JSONObject obj = JSONObject.parseObject(result);
                    if (obj.getInteger("code") == 0) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        // Replaces the cache before marking, so a later changeScheduleIndicator
                        // sees the same set. A non-zero code shows the server's desc as a toast
                        // and keeps the old cache.
                        daysArray = dataObj.getJSONArray("days");
                        for (Map.Entry<LocalDate, ImageView> entry : mCalendarView.indicatorScheduleMap.entrySet()) {
                    		LocalDate hasScheduleDate = entry.getKey();
                			ImageView iv = entry.getValue();
                			String date = hasScheduleDate.toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
                			if (daysArray.contains(date)) {// 有日程
                                iv.setVisibility(View.VISIBLE);
                            } else {
                                iv.setVisibility(View.GONE);
                            }
                		}
                       
                    } else {
                        showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(paramsMap);

    }

    private void getScheduleData(final LocalDate startDate) {//更新日程提醒信息
        getScheduleData(startDate, false);
    }

    private void getScheduleData(final LocalDate startDate, boolean isShow) {
        // Recorded before the request so the stale check in the reply compares against the newest
        // call. The lists are cleared now, but the adapter is notified only when the reply comes.
        requestDate = startDate;
        groupList.clear();
        childArrayList.clear();
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(getContext()).getString("token", ""));
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        paramsMap.put("date", startDate.toString(formatter));
        new BasePostLoadDateTask(getActivity(), isShow, "https://app.jobtool.example/index.php/User_schedule/get_info_by_date") {
            @Override
            public void getLoadResult(String result) {
                // A reply for a day that is no longer the chosen one is dropped.
                if (!startDate.equals(requestDate)) {
                    return;
                }
                try {
                    JSONObject obj = JSONObject.parseObject(result);
                    if (obj.getInteger("code") == 0) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        JSONArray keyArray = dataObj.getJSONArray("key");
                        JSONObject infoObj = dataObj.getJSONObject("info");
                        // Keys are added in server order and repeats are skipped, so a key listed
                        // twice yields one group holding the first info string. For example, keys
                        // a, b, a give groups a and b.
                        for (int i = 0; i < keyArray.size(); i++) {
                            String key = keyArray.getString(i);
                            if (!groupList.contains(key)) {
                                groupList.add(key);
                                childArrayList.add(infoObj.getString(key));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Expands groups up to the view's current count so children show at once.
                        // onGroupClick consumes group taps, so groups cannot be collapsed by
                        // tapping.
                        int groupCount = scheduleListView.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            scheduleListView.expandGroup(i);
                        }
                        // Child 1 is shown for any code-0 reply, even one with no keys. Any other
                        // code shows child 0 over the emptied lists.
                        viewSwitcher.setDisplayedChild(1);
                    } else {
                        adapter.notifyDataSetChanged();
                        viewSwitcher.setDisplayedChild(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(paramsMap);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_title:
                // Confirming the picker parses its choice as a LocalDate and rebuilds the manager
                // on that day, keeping the state. The calendar is then re-initialised and laid
                // out.
                final BottomChooseTimeDialog dialog = new BottomChooseTimeDialog(getContext(),2);
                dialog.show();
                dialog.sure.setOnClickListener(new View.OnClickListener() {      
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        LocalDate date = LocalDate.parse(dialog.getChooseTime());
                        CalendarManager.State state = manager.getState();
                        manager = new CalendarManager(date, state, LocalDate.now().minusYears(1), LocalDate.now().plusYears(2));
                        mCalendarView.init(manager);
                        mCalendarView.populateLayout();
                    }
                });
                break;

            // Both add buttons and the detail screen use request code 1, and onActivityResult does
            // not check the code.
            case R.id.add_schedule:
                openActivityForResult(AddScheduleActivity.class, 1);
                break;

            case R.id.bt_date_schedule:

                // Returns the calendar to today while keeping the week or month state.
                CalendarManager.State state = manager.getState();

                manager = new CalendarManager(LocalDate.now(), state, LocalDate.now().minusYears(1), LocalDate.now().plusYears(2));
                mCalendarView.init(manager);

                break;
            case R.id.bt_add_schedule_center:
                openActivityForResult(AddScheduleActivity.class, 1);
                break;
        }
    }

    public int dip2Px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero. For example, 10 dip at density 2.75 is 27.5, which is returned as
        // 27.
        return (int) (dip * density);
    }

    @Override
    public void onDateSelected(LocalDate date) {
        getScheduleData(date, isShowDialog);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, so a group keeps its expanded state.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reads the group's JSON array text, then the child's object, and opens the detail screen
        // with its sid. Out-of-range positions or blank text open nothing. Returning false leaves
        // the tap to default handling.
        if (childArrayList.size() > 0 && childArrayList.size() > groupPosition) {
            String list = childArrayList.get(groupPosition).trim();

            if (!TextUtils.isEmpty(list)) {
                JSONArray jsonArray = JSONArray.parseArray(list);
                if (jsonArray.size() > 0 && jsonArray.size() > childPosition) {
                    String sid = jsonArray.getJSONObject(childPosition).getString("sid");
                    openActivityForResult(ScheduleDetailActivity.class, "sid",
                            sid, 1);
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The day list and the markers are reloaded.
            refreshDate();
        }
    }

    public void refreshDate() {
        // A null requestDate skips the day reload. The markers are always reloaded for the
        // calendar's current start date, without the show flag.
        if (requestDate != null) {
            getScheduleData(requestDate, isShowDialog);
        }
        getSchedulIndicatoreData(manager.getUnits().getFrom(), false);
    }

}
