/*
 * Shows one company's details, identified by the companyid extra: a header with logo, profile, a
 * foldable description and past recruiting seasons, above an expandable list of positions grouped
 * by category. initData fires two requests whose order of arrival is not fixed, one for the
 * company info with its postings and one for the position categories. Each success increments
 * count, and whichever succeeds second calls combinePositionInfo to sort the postings into the
 * categories. The header is a list header of the position list, so the whole page scrolls as one.
 */
package com.lanrazo.jobtool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.ExpandablePositionListAdapter;
import com.lanrazo.jobtool.adapter.RecruitSeasonAdapter;
import com.lanrazo.jobtool.explore.model.CompanyInfo;
import com.lanrazo.jobtool.explore.model.NewExpandablePosition;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;

public class CompanyDescActivity extends BaseFragmentActivity {
	/**
	 * True while the short description is showing, meaning the next switchFoldState call expands
	 * it.
	 */
	boolean isFold = false;
	private int companyid;
	private int cityId;
	private ImageView logo;
	private TextView tvScale;
	private TextView tvProperty;
	private TextView tvCategory;
	private TextView product;
	private TextView tvAboutLong;
	private TextView tvAboutShort;
	private TextView fold;
	private ListView recruitSeasonListView;
	private ExpandableListView positionListView;
	private TextView noHistoryInformation;
	private TextView noPositionInformation;
	/**
	 * Counts successful responses from the two requests; only at 2 are both companyInfo and
	 * positions set for combining. A failed request leaves it short of 2, so postings are never
	 * grouped.
	 */
	private int count=0;
	private CompanyInfo companyInfo;
	private LinkedList<NewExpandablePosition> positions;
	private ExpandablePositionListAdapter mExpandablePositionListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_desc);
		// Defaults to 0 when the extra is missing, and that value is still sent with both
		// requests.
		companyid = getIntent().getIntExtra("companyid", 0);
		initViews();
		initData();
	}

	private void initData() {
		// 初始化所有的控件的值
		count=0;
		getCompanyIntroduction();
		getPositionCategories();

	}

	private void getCompanyIntroduction() {
		CommonHttpRequest<CompanyInfo> request = new CommonHttpRequest<CompanyInfo>(
				CompanyInfo.class, new HttpResponse.Listener<CompanyInfo>() {

					@Override
					public void onResponse(final HttpResponse<CompanyInfo> response) {
						if (response.isSuccess()) {
							companyInfo = response.result;
							// Shows the small placeholder logo while loading, for an empty URL and
							// on failure; RGB_565 uses 2 bytes per pixel instead of 4, with no
							// alpha.
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(
											R.drawable.no_info_small_logo)
									.showImageForEmptyUri(
											R.drawable.no_info_small_logo)
									.showImageOnFail(
											R.drawable.no_info_small_logo)
									.cacheInMemory(true).cacheOnDisk(true)
									.imageScaleType(ImageScaleType.EXACTLY)
									.bitmapConfig(Bitmap.Config.RGB_565).build();
							ImageLoader.getInstance().displayImage(
									response.result.companyinfo.logo, logo,
									options);
							tvScale.setText(response.result.companyinfo.csize);
							tvProperty
									.setText(response.result.companyinfo.cproperty);
							tvCategory
									.setText(response.result.companyinfo.category);
							product.setText(response.result.companyinfo.cproducts);
							// The same converted HTML goes into both views; only which of them is
							// visible changes.
							tvAboutLong
									.setText(Html
											.fromHtml(response.result.companyinfo.cdesc));
							tvAboutShort
									.setText(Html
											.fromHtml(response.result.companyinfo.cdesc));
							// Length is measured on the raw string, tags included: a 30-character
							// description hides the toggle, a 60-character one shows it.
							if (response.result.companyinfo.cdesc.length() < 45) {
								fold.setVisibility(View.GONE);
							} else {
								fold.setVisibility(View.VISIBLE);
							}

							// isFold starts false, so this first call shows the short view and
							// labels the toggle for expanding.
							switchFoldState();
							fold.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									switchFoldState();

								}
							});
							if (response.result.historyinfo != null
									&& response.result.historyinfo.size() > 0) {
								recruitSeasonListView
										.setVisibility(View.VISIBLE);
								noHistoryInformation.setVisibility(View.GONE);
								RecruitSeasonAdapter adapter = new RecruitSeasonAdapter(
										response.result.historyinfo,
										CompanyDescActivity.this);
								recruitSeasonListView.setAdapter(adapter);
								recruitSeasonListView
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int arg2,
													long arg3) {
												Intent mIntent = new Intent(
														CompanyDescActivity.this,
														HistoryRecruitActivity.class);
												Bundle bundle = new Bundle();
												// The row position indexes the same historyinfo list
												// the adapter was built from; the season object
												// travels as a Serializable extra.
												bundle.putSerializable(
														"historyInfo",
														response.result.historyinfo
																.get(arg2));
												mIntent.putExtras(bundle);
												startActivity(mIntent);
											}
										});
							} else {
								noHistoryInformation.setVisibility(View.VISIBLE);
								recruitSeasonListView.setVisibility(View.GONE);
							}
							count++;
							if(count==2){
								combinePositionInfo();
							}
						}else{
							// On failure both placeholders show and count is not incremented, so
							// the combine step never runs.
							noHistoryInformation.setVisibility(View.VISIBLE);
							recruitSeasonListView.setVisibility(View.GONE);
							noPositionInformation.setVisibility(View.VISIBLE);
							
						}

					}
				});
		request.setAddress("/Company/get_list_by_id");
		request.addParam("companyid", companyid);
		sendRequest(request);
	}

	private void getPositionCategories() {
		// The anonymous TypeReference subclass keeps the generic list type at runtime, which
		// erasure would otherwise lose, so the response is parsed into NewExpandablePosition
		// items.
		CommonHttpRequest<LinkedList<NewExpandablePosition>> request = new CommonHttpRequest<LinkedList<NewExpandablePosition>>(
				new TypeReference<LinkedList<NewExpandablePosition>>() {
				}.getType(),
				new HttpResponse.Listener<LinkedList<NewExpandablePosition>>() {
					@Override
					public void onResponse(
							HttpResponse<LinkedList<NewExpandablePosition>> response) {
						if (response.isSuccess()) {
							positions = response.result;
							// The adapter is attached before the categories hold any postings;
							// combinePositionInfo fills them and notifies it.
							mExpandablePositionListAdapter = new ExpandablePositionListAdapter(
									positions, CompanyDescActivity.this);
							positionListView
									.setAdapter(mExpandablePositionListAdapter);
							count++;
							if(count==2){
								combinePositionInfo();
							}
						}
					}
				});
		request.setAddress("/Company/get_pos_catagory");
		request.addParam("companyid", companyid);
		sendRequest(request);
	}

	private void combinePositionInfo() {
		for (int i = 0; i < positions.size(); i++) {
			// Each category's list is replaced with an empty one first, so grouping starts from
			// nothing.
			positions.get(i).positions = new LinkedList<>();
		}
		for (int i = 0; i < companyInfo.postinfo.size(); i++) {
			for (int j = 0; j < positions.size(); j++) {
				// Case-insensitive match where the first matching category wins: a posting in
				// "tech" lands in a category "Tech". A posting whose category matches none is left
				// out of the list.
				if (companyInfo.postinfo.get(i).positioncategory.equalsIgnoreCase(positions.get(j).positioncategory)) {
					positions.get(j).positions.add(companyInfo.postinfo.get(i));
					break;
				}
			}
		}
		mExpandablePositionListAdapter.notifyDataSetChanged();
	}

	protected void initViews() {
		// Inflated with no parent; it becomes the list header at the end of this method, and its
		// views are found through it rather than the activity.
		LinearLayout header = (LinearLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.company_detail_header, null);
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		Intent mIntent = getIntent();
		if (mIntent != null && mIntent.getStringExtra("CompanyName") != null)
			tvTitle.setText(mIntent.getStringExtra("CompanyName"));
		else
			tvTitle.setText(getResString(R.string.text_company_detail));
		logo = (ImageView) header.findViewById(R.id.logo);
		tvScale = (TextView) header.findViewById(R.id.tv_company_scale);
		tvProperty = (TextView) header.findViewById(R.id.tv_company_property);
		tvCategory = (TextView) header.findViewById(R.id.tv_company_category);
		product = (TextView) header.findViewById(R.id.tv_company_product);
		tvAboutLong = (TextView) header
				.findViewById(R.id.tv_company_about_long);
		tvAboutShort = (TextView) header
				.findViewById(R.id.tv_company_about_short);
		fold = (TextView) header.findViewById(R.id.fold);
		recruitSeasonListView = (ListView) header
				.findViewById(R.id.recruit_season);
		positionListView = (ExpandableListView) findViewById(R.id.position_list);
		noHistoryInformation = (TextView) header
				.findViewById(R.id.no_history_information);
		noPositionInformation = (TextView) header
				.findViewById(R.id.no_position_information);
		// Added here, before initData sets the adapter, since older ListView versions reject a
		// header added after setAdapter.
		positionListView.addHeaderView(header);
		Display display = getWindowManager().getDefaultDisplay();
		// Logo is one third of the screen width with a 3:2 ratio: a 1080-pixel-wide display gives
		// 360 by 240.
		int logoWidth = display.getWidth() / 3;
		int logoHeight = logoWidth * 2 / 3;
		// The cast requires the logo's parent in the header layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logo
				.getLayoutParams();
		lp.width = logoWidth;
		lp.height = logoHeight;
		logo.setLayoutParams(lp);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Shows the long or short description view and sets the toggle label to match, then inverts
	 * isFold so the next call does the opposite.
	 */
	private void switchFoldState() {
		if (isFold) {
			fold.setText("收起");
			tvAboutLong.setVisibility(View.VISIBLE);
			tvAboutShort.setVisibility(View.GONE);
		} else {
			fold.setText("展开");
			tvAboutLong.setVisibility(View.GONE);
			tvAboutShort.setVisibility(View.VISIBLE);
		}
		isFold=!isFold;
	}
}
