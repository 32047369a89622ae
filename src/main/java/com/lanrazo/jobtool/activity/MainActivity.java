/*
 * Hosts the app's main screen: a five-page pager with a bottom bar of five tabs, each tab a layout
 * holding a label and an icon. Tapping a tab jumps the pager to its page without animation. The
 * page-change listener then greys every label, resets every icon and background, and highlights
 * the selected tab. The activity also routes screen results to the right tab: a returned Company
 * opens its detail screen, request 1 refreshes the schedule tab, and request 301 goes to the last
 * tab. The back key is handed to a double-press exit helper.
 */
package com.lanrazo.jobtool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.ViewPagerAdapter;
import com.lanrazo.jobtool.fragment.MainTabFragment01;
import com.lanrazo.jobtool.fragment.MainTabFragment02;
import com.lanrazo.jobtool.fragment.MainTabFragment03;
import com.lanrazo.jobtool.fragment.MainTabFragment05;
import com.lanrazo.jobtool.profile.Company;
import com.lanrazo.jobtool.trainer.list.TrainerListFragment;
import com.lanrazo.jobtool.util.DoubleClickExitHelper;
import com.lanrazo.jobtool.util.UpgradeUtil;
import com.lanrazo.jobtool.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

	private CustomViewPager viewPager;
	private LinearLayout mLlBottom01;
	private LinearLayout mLlBottom02;
	private LinearLayout mLlBottom03;
	private LinearLayout mLlBottom04;
	private LinearLayout mLlBottom05;	
	private TextView mTvBottom01;
	private TextView mTvBottom02;
	private TextView mTvBottom03;
	private TextView mTvBottom04;
	private TextView mTvBottom05;	
	private ImageView mIvBottom01;
	private ImageView mIvBottom02;
	private ImageView mIvBottom03;
	private ImageView mIvBottom04;
	private ImageView mIvBottom05;
	/** viewpaager的适配器*/
	private ViewPagerAdapter viewPagerAapter;

	/**
	 * Tabs that other code or screen results call into; after a recreation they are swapped for
	 * the restored instances found by tag.
	 */
	private MainTabFragment02 mainTabFragment02;
	private MainTabFragment03 mainTabFragment03;
	private MainTabFragment05 mainTabFragment05;
	
	public boolean isAddCompanyHeader = false;
	public boolean isAddCalendarHeader = false;
	
	/**
	 * Decides what a back-key press does; all back-key downs are routed to it in onKeyDown.
	 */
	private DoubleClickExitHelper mDoubleClickExitHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		// Runs once per creation, after the views and exit helper are set up.
		UpgradeUtil.chekedVersion(this);
	}
	/**
	 * 初始化全部控件
	 */
	private void initView() {
		// 主页面的viewpager
		viewPager = (CustomViewPager) findViewById(R.id.id_viewpager);
		mTvBottom01 = (TextView) findViewById(R.id.tv_main_bottom_01);
		mTvBottom02 = (TextView) findViewById(R.id.tv_main_bottom_02);
		mTvBottom03 = (TextView) findViewById(R.id.tv_main_bottom_03);
		mTvBottom04 = (TextView) findViewById(R.id.tv_main_bottom_04);
		mTvBottom05 = (TextView) findViewById(R.id.tv_main_bottom_05);
		
		mIvBottom01 = (ImageView) findViewById(R.id.iv_main_bottom_01);
		mIvBottom02 = (ImageView) findViewById(R.id.iv_main_bottom_02);
		mIvBottom03 = (ImageView) findViewById(R.id.iv_main_bottom_03);
		mIvBottom04 = (ImageView) findViewById(R.id.iv_main_bottom_04);
		mIvBottom05 = (ImageView) findViewById(R.id.iv_main_bottom_05);
				
		/** 每个主页面view的集合*/
		List<Fragment> fragmentsList = new ArrayList<Fragment>();
		// The order of adds fixes each page's pager position: 0 MainTabFragment01, 1
		// MainTabFragment03, 2 TrainerListFragment, 3 MainTabFragment02, 4 MainTabFragment05. The
		// tab click handler and setHomeCurrentItem rely on this order.
		fragmentsList.add(new MainTabFragment01());
		mainTabFragment03 = new MainTabFragment03();
		fragmentsList.add(mainTabFragment03);
		fragmentsList.add(new TrainerListFragment());
		mainTabFragment02 = new MainTabFragment02();
		fragmentsList.add(mainTabFragment02);
		mainTabFragment05 = new MainTabFragment05();
		fragmentsList.add(mainTabFragment05);
		// After a recreation the pager shows the tabs restored from the saved state under its
		// tags, so the fields that results are handed to point at those.
		for (int i = 0; i < fragmentsList.size(); i++) {
			// For i = 3 this looks up the tag ending in ":3", the page that holds
			// MainTabFragment02. The lookup returns null on a first start, so the new instances
			// stay in place.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + i);
			if (restored instanceof MainTabFragment02) {
				mainTabFragment02 = (MainTabFragment02) restored;
			} else if (restored instanceof MainTabFragment03) {
				mainTabFragment03 = (MainTabFragment03) restored;
			} else if (restored instanceof MainTabFragment05) {
				mainTabFragment05 = (MainTabFragment05) restored;
			}
		}
		
		// 获取自己的adapter
		viewPagerAapter = new ViewPagerAdapter(getSupportFragmentManager(),
				fragmentsList);
		// 为控件进行设置adapter,进行view的显示
		viewPager.setAdapter(viewPagerAapter);
		// 设置viewpager的滑动监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Every label and icon is reset first, so only the selected tab stays highlighted.
				// For example, position 3 turns label 04 green and gives icon 04 its highlighted
				// image.
				resetTextViewColor();
				
				resetImageViewSrc();
				
				switch (position) {
				case 0:
					mTvBottom01.setTextColor(Color.parseColor("#00BF8F"));
					mIvBottom01.setImageResource(R.drawable.tabbar_icon_1_hl);
					break;
				case 1:
					mTvBottom02.setTextColor(Color.parseColor("#00BF8F"));
					mIvBottom02.setImageResource(R.drawable.tabbar_icon_2_hl);
					break;
				case 2:
					mTvBottom03.setTextColor(Color.parseColor("#00BF8F"));
					mIvBottom03.setImageResource(R.drawable.tabbar_icon_3_hl);
					break;
				case 3:
					mTvBottom04.setTextColor(Color.parseColor("#00BF8F"));
					mIvBottom04.setImageResource(R.drawable.tabbar_icon_4_hl);
					break;
				case 4:
					mTvBottom05.setTextColor(Color.parseColor("#00BF8F"));
					mIvBottom05.setImageResource(R.drawable.tabbar_icon_5_hl);
					break;

				default:
					break;
				}
			}
			
			// Uses the bottom layouts, which are looked up only further down in initView. It
			// therefore works only because no page change can arrive before initView has finished.
			private void resetImageViewSrc(){
				mIvBottom01.setImageResource(R.drawable.tabbar_icon_1);
				mIvBottom02.setImageResource(R.drawable.tabbar_icon_2);
				mIvBottom03.setImageResource(R.drawable.tabbar_icon_3);
				mIvBottom04.setImageResource(R.drawable.tabbar_icon_4);
				mIvBottom05.setImageResource(R.drawable.tabbar_icon_5);

				mLlBottom01.setBackgroundResource(R.drawable.tabbar_icon_hl_nor_bg);
				mLlBottom02.setBackgroundResource(R.drawable.tabbar_icon_hl_nor_bg);
				mLlBottom03.setBackgroundResource(R.drawable.tabbar_icon_hl_nor_bg);
				mLlBottom04.setBackgroundResource(R.drawable.tabbar_icon_hl_nor_bg);
				mLlBottom05.setBackgroundResource(R.drawable.tabbar_icon_hl_nor_bg);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		//底部选项布局
		mLlBottom01 = (LinearLayout) findViewById(R.id.ll_main_bottom_01);
		mLlBottom02 = (LinearLayout) findViewById(R.id.ll_main_bottom_02);
		mLlBottom03 = (LinearLayout) findViewById(R.id.ll_main_bottom_03);
		mLlBottom04 = (LinearLayout) findViewById(R.id.ll_main_bottom_04);
		mLlBottom05 = (LinearLayout) findViewById(R.id.ll_main_bottom_05);
		//绑定底部监听事件
		BottomLayoutListener listener = new BottomLayoutListener();
		mLlBottom01.setOnClickListener(listener);
		mLlBottom02.setOnClickListener(listener);
		mLlBottom03.setOnClickListener(listener);
		mLlBottom04.setOnClickListener(listener);
		mLlBottom05.setOnClickListener(listener);
		
		// Sets up the starting state for page 0: every label grey, then label 01 highlighted.
		resetTextViewColor();
		mTvBottom01.setTextColor(Color.parseColor("#00BF8F"));
	}

	/**
	 * 将底部栏字体颜色重置为灰色
	 */
	private void resetTextViewColor() {
		mTvBottom01.setTextColor(Color.parseColor("#A6A6A6"));
		mTvBottom02.setTextColor(Color.parseColor("#A6A6A6"));
		mTvBottom03.setTextColor(Color.parseColor("#A6A6A6"));
		mTvBottom04.setTextColor(Color.parseColor("#A6A6A6"));
		mTvBottom05.setTextColor(Color.parseColor("#A6A6A6"));
	}
	/**底部栏目监听事件*/
	class BottomLayoutListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// The clicked layout's id picks the pager position. Passing false makes the pager jump
			// straight to the page, without scrolling through the pages in between.
			switch (v.getId()) {
			case R.id.ll_main_bottom_01:
				viewPager.setCurrentItem(0,false);
				break;
			case R.id.ll_main_bottom_02:
				viewPager.setCurrentItem(1,false);
				break;
			case R.id.ll_main_bottom_03:
				viewPager.setCurrentItem(2,false);
				break;
			case R.id.ll_main_bottom_04:
				viewPager.setCurrentItem(3,false);
				break;
			case R.id.ll_main_bottom_05:
				viewPager.setCurrentItem(4,false);				
				break;
			default:
				break;
			}
		}
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key down goes to the exit helper, and its return value is used as the
		// result. Every other key or action goes to the default handling.
		return (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
				? mDoubleClickExitHelper.onKeyDown(keyCode, event)
						: super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Position 1 is MainTabFragment03, so for that item the page is shown and flag is passed to
	 * that tab's setSelected. Other items only switch the page.
	 */
	public void setHomeCurrentItem(int item,boolean flag){
		if(item==1){
			viewPager.setCurrentItem(item,false);
			mainTabFragment03.setSelected(flag);
		}else{
			viewPager.setCurrentItem(item,false);
		}
	}
	/**刷新我的订阅的日历数据*/
	public void refreshScheduleDate(){
		// The check skips the refresh if no schedule tab instance is held.
		if(mainTabFragment02!=null){
			mainTabFragment02.refreshDate();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			// When data is null, getting the extra throws, and so does a wrong cast. The empty
			// catch swallows both, so the request-code checks below still run for every result.
			Company company = (Company) data.getSerializableExtra("data");
			
			if(company != null ){
				Intent intent =  new Intent(this, CompanyDescActivity.class);
				intent.putExtra("companyid", company.cid);					
				startActivity(intent);
			}
		}catch(Exception e){}
		// Refreshes the schedule tab only when request 1 comes back with RESULT_OK.
		if(resultCode==RESULT_OK&&requestCode==1){
			refreshScheduleDate();
		}
		// The me tab's ProfileView starts the personal-info and resume screens from this
		// activity with request code 301; the tab redraws on their result.
		if(requestCode==301){
			mainTabFragment05.onActivityResult(requestCode, resultCode, data);
		}
	}
}
