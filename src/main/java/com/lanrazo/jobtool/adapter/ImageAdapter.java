/*
 * Feeds a picture carousel from a JSON array of entries with imgurl, title and weburl fields.
 * getCount reports Integer.MAX_VALUE and getView wraps the position with %, so the entries repeat
 * without end. Tapping a picture opens its web page in a web detail screen.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.WebDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private JSONArray dataArray;

	public ImageAdapter(Context context, JSONArray array) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataArray = array;
	}

	@Override
	public int getCount() {
		// A near-endless count; the real entries are reached through position % dataArray.size().
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			holder = new Holder();
			holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_toper_image_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With 3 entries, position 7 maps to index 1. An empty array makes the % throw
		// ArithmeticException, so the array must hold at least one entry.
		JSONObject dataObj = dataArray.getJSONObject(position
				% dataArray.size());
		String imgurl = dataObj.getString("imgurl");
		final String title = dataObj.getString("title");
		holder.tvTitle.setText(title);
		DisplayImageOptions options;
		// Loading, empty-URL and failed loads all show the same placeholder; images are cached in
		// memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_home_pic)
				.showImageForEmptyUri(R.drawable.no_home_pic)
				.showImageOnFail(R.drawable.no_home_pic).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imgurl, holder.imgView, options);
		holder.imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// weburl is read at click time, and an empty or missing URL does nothing. The cast
				// requires the context to be a BaseFragmentActivity.
				String url = dataArray.getJSONObject(position % dataArray.size())
						.getString("weburl");
				if (!TextUtils.isEmpty(url)) {

					((BaseFragmentActivity) mContext).openActivity(
							WebDetailActivity.class, "URL", url);

				}
			}
		});
		return convertView;
	}

	static class Holder {
		ImageView imgView;
		TextView tvTitle;
	}
}
