/*
 * Lists position articles with a cover image, title, date and like icon in a pinned-section list
 * that pins no rows. Tapping the cover, title or date opens the article detail screen for a
 * result, and tapping the like icon toggles the article's collected state. A toggle writes a
 * per-article boolean to shared preferences at once and posts an add or delete request. Only a
 * success code updates the article's iscollect field, which the next toggle reads to choose its
 * direction.
 */
package com.lanrazo.jobtool.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.hb.views.PinnedSectionListView;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.PositionArticleDetailActivity;
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class PositionArticleAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Kept by reference; setList swaps it without notifying, so callers refresh the list
	 * themselves.
	 */
	LinkedList<PositionArticle> list;
	/**
	 * Must be an Activity for startActivityForResult, and a BaseFragmentActivity when a request
	 * fails, since the error toast casts it.
	 */
	Activity context;

	public PositionArticleAdapter(LinkedList<PositionArticle> list,
			Activity context) {
		this.list = list;
		this.context = context;
	}

	public void setList(LinkedList<PositionArticle> list) {
		this.list = list;
	}

	/**
	 * Once hideLike runs, every like icon stays hidden; nothing in this adapter sets the flag
	 * back.
	 */
	private boolean mShowLike = true;

	public void hideLike() {
		mShowLike = false;
		notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// No view type is pinned, so the list behaves as a plain list.
		return false;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items and ids are not exposed; the click handlers read list.get(position) directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_position_information, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.headline = (TextView) convertView
					.findViewById(R.id.headline);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.like = (ImageView) convertView.findViewById(R.id.like);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_info_position_article_pic)
				.showImageForEmptyUri(R.drawable.no_info_position_article_pic)
				.showImageOnFail(R.drawable.no_info_position_article_pic)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Loading, empty and failed covers all show the same placeholder; images use the memory
		// and disk caches and RGB_565.
		ImageLoader.getInstance().displayImage(list.get(position).cover,
				holder.image, options);
		// The server flag sets the like icon first. A stored boolean under the "article" + pcid
		// key then overrides it when that key exists.
		if (list.get(position).iscollect == 0) {
			holder.like.setBackgroundResource(R.drawable.discover_info_btn_like_off);
		} else {
			holder.like.setBackgroundResource(R.drawable.discover_info_btn_like);
		}
		if (SharedPreferencesUtil.GetSharedPreferences(context).contains(
				"article" + list.get(position).pcid)) {
			if (SharedPreferencesUtil.GetSharedPreferences(context)
					.getBoolean("article" + list.get(position).pcid, false)) {
				holder.like.setBackgroundResource(R.drawable.discover_info_btn_like);
			} else {
				holder.like.setBackgroundResource(R.drawable.discover_info_btn_like_off);
			}
		}
		// GONE rather than INVISIBLE, so hidden icons take no space.
		holder.like.setVisibility(mShowLike ? View.VISIBLE : View.GONE);
		holder.headline.setText(list.get(position).title);
		try {
			// ctime is in epoch seconds, so 1400000000 becomes 1400000000000 ms. A parse failure
			// empties the date.
			long time = Long.parseLong(list.get(position).ctime) * 1000;
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String ctime = formatter.format(date);
			holder.time.setText(ctime);
		} catch (Exception e) {
			holder.time.setText("");
		}
		// A new listener per bind captures this position, so recycled rows act on the entry they
		// now show; one listener serves all four views and dispatches on view id.
		ClickListener listener = new ClickListener(position);
		holder.headline.setOnClickListener(listener);
		holder.time.setOnClickListener(listener);
		holder.image.setOnClickListener(listener);
		holder.like.setOnClickListener(listener);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView headline;
		TextView time;
		ImageView like;
	}

	class ClickListener implements View.OnClickListener {
		int position;

		public ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image:
			case R.id.time:
			case R.id.headline:
				Intent mIntent = new Intent(context,
						PositionArticleDetailActivity.class);
				Bundle extras = new Bundle();
				extras.putSerializable("article", list.get(position));
				mIntent.putExtras(extras);
				// Request code 1001 lets the activity recognise the return from the detail screen.
				context.startActivityForResult(mIntent, 1001);
				break;
			case R.id.like:
				onLikeClicked(v);
				break;
			}

		}

		private void onLikeClicked(View v) {
			// The direction comes from iscollect, which changes only on a successful response, not
			// from the stored preference.
			if (list.get(position).iscollect == 1) {
				v.setBackgroundResource(R.drawable.discover_info_btn_like_off);
				// The preference is written before the request, so it drives the icon on later
				// binds whatever the server answers.
				SharedPreferencesUtil.GetSharedPreferences(context).putBoolean(
						"article" + list.get(position).pcid, false);
				postCollectInfo(false);

			} else {
				v.setBackgroundResource(R.drawable.discover_info_btn_like);
				SharedPreferencesUtil.GetSharedPreferences(context).putBoolean(
						"article" + list.get(position).pcid, true);
				postCollectInfo(true);
			}

		}

		private void postCollectInfo(final boolean isCollected) {
			HashMap<String, Object> paramsMap = new HashMap<String, Object>();
			// The token comes from shared preferences and is empty if none is stored.
			paramsMap.put("token", SharedPreferencesUtil
					.GetSharedPreferences(context).getString("token", ""));
			paramsMap.put("pcid", list.get(position).pcid);
			String address;
			// Only the path suffix differs between collecting and uncollecting.
			if (isCollected) {
				address = "/Collection/add";
			} else {
				address = "/Collection/del";
			}
			new BasePostLoadDateTask(context, true,
					"https://app.sample-host.example/index.php" + address) {

				@Override
				public void getLoadResult(String result) {
					try {
						JSONObject obj = JSONObject.parseObject(result);
						// A missing code unboxes a null Integer and throws, which the catch below
						// prints like any parse error; the entry's iscollect then stays unchanged.
						if (obj.getInteger("code") == 0) {
							if (isCollected) {
								Toast.makeText(context, "收藏成功",
										Toast.LENGTH_SHORT).show();
								list.get(position).iscollect = 1;
							} else {
								Toast.makeText(context, "取消收藏成功",
										Toast.LENGTH_SHORT).show();
								list.get(position).iscollect = 0;
							}
						} else {
							((BaseFragmentActivity) context).showToastSafe(
									obj.getString("desc"), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.execute(paramsMap);
		}

	}

}
