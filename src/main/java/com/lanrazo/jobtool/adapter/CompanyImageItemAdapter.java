/*
 * Shows recommended companies as an endless loop: the count is Integer.MAX_VALUE and each position
 * wraps onto the list by remainder. Each row shows the company name and loads its logo through
 * Universal Image Loader, with a placeholder for loading, empty and failed images. Tapping the
 * logo opens CompanyDescActivity with the company id under companyid.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.CompanyDescActivity;
import com.lanrazo.jobtool.explore.model.Propaganda;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;

/**
 * Endless carousel of recommended companies, like ImageAdapter: their logos and names, a tap
 * opening the company.
 */
public class CompanyImageItemAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<Propaganda> mList;

	public CompanyImageItemAdapter(Context context, LinkedList<Propaganda> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// Positions effectively never run out; an empty list makes getItem divide by zero.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 companies, position 7 gives 7 % 3 = 1, the second company.
		return mList.get(position % mList.size());
	}

	@Override
	public long getItemId(int position) {
		// The raw position, so repeats of one company get different ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation; every field below is set again, so a reused row shows
			// the current company.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
		}
		final Propaganda company = (Propaganda) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_toper_image_title)).setText(company.cname);
		ImageView logo = (ImageView) convertView.findViewById(R.id.imgView);
		// Caches in memory and on disk; RGB_565 stores no alpha and takes half the memory of
		// ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_info_small_logo)
				.showImageForEmptyUri(R.drawable.no_info_small_logo)
				.showImageOnFail(R.drawable.no_info_small_logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(company.logo, logo, options);
		// A new listener on each bind captures this row's company and replaces the one from any
		// earlier use of the view.
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyDescActivity.class);
				intent.putExtra("companyid", company.cid);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
