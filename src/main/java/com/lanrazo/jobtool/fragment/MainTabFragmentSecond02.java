/*
 * Schedule tab: a list whose header holds a pager of calendar views and a date bar, plus a fixed
 * top bar that repeats the same weekday and date. initView adds the header once, fills the
 * calendar pager, shows today's date and sets up the list. While the list scrolls, the top bar is
 * shown once the header's date bar reaches the title. Taps and date changes in the calendar come
 * back through the CalendarView callbacks and refresh both bars through initWeekTime.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.AddScheduleActivity;
import com.lanrazo.jobtool.activity.MainActivity;
import com.lanrazo.jobtool.activity.ScheduleDetailActivity;
import com.lanrazo.jobtool.adapter.ScheduleCompanyAdapter;
import com.lanrazo.jobtool.calendar.CalendarView;
import com.lanrazo.jobtool.calendar.CalendarViewBuilder;
import com.lanrazo.jobtool.calendar.CustomDate;
import com.lanrazo.jobtool.calendar.CustomViewPagerAdapter;
import com.lanrazo.jobtool.calendar.DateUtil;
import com.lanrazo.jobtool.widget.CustomViewPager;

public class MainTabFragmentSecond02 extends BaseFragment implements CalendarView.CallBack, View.OnClickListener {
	private CustomViewPager viewPager;
	private LinearLayout headerTabs, topTabs;
	private TextView topTabsWeek, topTabsTime, headerTabsWeek, headerTabsTime;
	private ImageButton btAddSchedule;
	/**
	 * Passed to ScheduleCompanyAdapter as the list's data; it holds 30 strings.
	 */
	String[] numbers = { "Zero", "First", "Scound", "Three", "Four", "Five", "Six", "Seven", "Seven", "Seven", "Zero",
			"First", "Scound", "Three", "Four", "Five", "Six", "Seven", "Seven", "Seven", "Zero", "First", "Scound",
			"Three", "Four", "Five", "Six", "Seven", "Seven", "Seven" };
	/**
	 * Two-element (x, y) buffers that every onScroll call reuses for getLocationInWindow.
	 */
	private int[] headerTabPosition = new int[2];
	private int[] titlePosition = new int[2];

	@Override
	public int getRootContentViewId() {
		return R.layout.fragment_maintab02;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		tvTitle.setText("日程");

		btAddSchedule = (ImageButton) view.findViewById(R.id.bt_add_schedule);
		btAddSchedule.setOnClickListener(this);

		topTabsWeek = (TextView) view.findViewById(R.id.tv_top_title_week);
		topTabsTime = (TextView) view.findViewById(R.id.tv_top_title_time);
		topTabs = (LinearLayout) view.findViewById(R.id.ll_top_title);

		ListView listView = (ListView) view.findViewById(R.id.listview_schedule);
		// The header flag lives on MainActivity, so its value outlasts this fragment's view being
		// rebuilt.
		MainActivity activity = (MainActivity) getActivity();
		// The header is added once to each new list. viewPager and the header text views are
		// assigned only in this branch, and the two calls below use them.
		if (!activity.isAddCalendarHeader || listView.getHeaderViewsCount() == 0) {
			activity.isAddCalendarHeader = true;
			RelativeLayout header = (RelativeLayout) ((LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calendar_header, null);
			viewPager = (CustomViewPager) header.findViewById(R.id.viewpager);
			headerTabs = (LinearLayout) header.findViewById(R.id.ll_scroll_title);
			headerTabsWeek = (TextView) header.findViewById(R.id.tv_scroll_title_week);
			headerTabsTime = (TextView) header.findViewById(R.id.tv_scroll_title_time);

			listView.addHeaderView(header);
		}
		// Fills the header pager with calendar views, then shows today's weekday and date in both
		// bars.
		setMonthViewPager();
		initWeekTime(DateUtil.getWeekOfDate(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());

		ScheduleCompanyAdapter adapter = new ScheduleCompanyAdapter(numbers, getContext());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 日期栏滚到标题下方时显示顶部固定栏
				tvTitle.getLocationInWindow(titlePosition);
				headerTabs.getLocationInWindow(headerTabPosition);
				// Shows the fixed bar once the header bar's top reaches the title's bottom edge.
				// With the title at y 50 and height 48, a header bar at 120 gives 72, above 50, so
				// the bar is hidden; at 96 it gives 48, so the bar is shown.
				if (headerTabPosition[1] - tvTitle.getHeight() <= titlePosition[1]) {
					topTabs.setVisibility(View.VISIBLE);
				} else {
					topTabs.setVisibility(View.GONE);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Every row opens the same detail screen; the tapped position is not passed on.
				openActivity(ScheduleDetailActivity.class);
			}
		});
	}

	/**
	 * Writes the same weekday and date into the header bar and the fixed top bar, so both show
	 * matching text when one replaces the other on scroll. Month 3 and day 15 give "3月15日".
	 */
	private void initWeekTime(String week, int month, int day) {
		headerTabsWeek.setText(week);
		headerTabsTime.setText(month + "月" + day + "日");
		topTabsWeek.setText(week);
		topTabsTime.setText(month + "月" + day + "日");
	}

	/**
	 * Builds calendar views through CalendarViewBuilder, with this fragment as their callback, and
	 * sets them as the pages of the header's viewPager.
	 */
	private void setMonthViewPager() {
		CalendarViewBuilder mCalendarViewBuilder = new CalendarViewBuilder();
		CalendarView[] mShowCalendarViews = mCalendarViewBuilder.createMassCalendarViews(getActivity(),
				1, 0, this);
		CustomViewPagerAdapter<CalendarView> mCalendarViewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(
				mShowCalendarViews);
		viewPager.setAdapter(mCalendarViewPagerAdapter);
	}

	@Override
	public void clickDate(CustomDate date) {
		// A tapped date and a changed date (below) are handled the same way: the date's week index
		// is turned into a name through DateUtil.week, and both bars are refreshed.
		initWeekTime(DateUtil.week[date.getWeek()], date.getMonth(), date.getDay());
	}

	@Override
	public void onMesureCellHeight(int cellSpace) {
	}

	@Override
	public void changeDate(CustomDate date) {
		initWeekTime(DateUtil.week[date.getWeek()], date.getMonth(), date.getDay());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add button opens the screen for creating a schedule entry.
		case R.id.bt_add_schedule:
			openActivity(AddScheduleActivity.class);
			break;
		default:
			break;
		}
	}
}
