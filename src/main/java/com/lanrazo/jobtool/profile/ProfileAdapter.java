/*
 * Adapts a flat list of ProfileItemData rows for a PinnedSectionListView, choosing a layout by
 * each item's mType: 0 is a title row with an action icon, 1 a plain item, 2 a double-line item, 3
 * an image item, and 4 uses profile_item_no_arrow_layout. getList builds such lists from a
 * string-array resource and setData installs them. getView inflates a layout only when no view is
 * recycled, caches its widgets in a holder under R.id.id_holder, and stamps the current item under
 * R.id.id_data on every bind. The shared click listener reads that data tag to tell which row was
 * tapped.
 */
package com.lanrazo.jobtool.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.lanrazo.jobtool.MyApplication;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.profile.data.ProfileItemData;
import com.melsatia.devlib.image.ImageConfig;
import com.lanrazo.jobtool.util.StringHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    /**
     * Shared by every row and title icon. It is attached only when a view is first inflated, so
     * setOnClickListener must be called before the list creates rows.
     */
    private View.OnClickListener mOnClickListener;

    public ProfileAdapter(Context context) {
        mContext = context;
    }

    private List<ProfileItemData> mData;

    /**
     * Stores the given list reference and refreshes; null is allowed and shows no rows.
     */
    public void setData(List<ProfileItemData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount; getItemViewType checks this itself before
        // calling here.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a slot rather than a particular item across
        // setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProfileItemData data = (ProfileItemData) getItem(position);
        int type = getItemViewType(position);
        // Looks one row ahead so the divider can be hidden before a title. Past the last row
        // getItemViewType returns 0, which also hides the last item's divider.
        int typeNext = getItemViewType(position + 1);
        // ListView recycles views by view type, so a reused convertView already carries the holder
        // this type expects.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.profile_title_layout, null);
                    TitleHolder titleHolder = new TitleHolder();
                    titleHolder.mKeyView = (TextView) convertView
                            .findViewById(R.id.text);
                    titleHolder.mValueView = (ImageView) convertView
                            .findViewById(R.id.icon);
                    convertView.setTag(R.id.id_holder, titleHolder);
                    // Title rows respond only to taps on the icon, not on the whole row.
                    titleHolder.mValueView.setOnClickListener(mOnClickListener);
                    break;
                case 1:
                case 2:
                case 4:
                    ItemHolder item = new ItemHolder();
                    if(type == 1) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_item_layout, null);
                    } else if(type== 2) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_item_double_line_layout, null);
                    } else {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_item_no_arrow_layout, null);
                    }
                    item.mKeyView = (TextView) convertView.findViewById(R.id.text_key);
                    item.mValueView = (TextView) convertView.findViewById(R.id.text_value);
                    item.mDiv = convertView.findViewById(R.id.div);
                    convertView.setTag(R.id.id_holder, item);
                    convertView.setOnClickListener(mOnClickListener);
                    break;
                case 3:
                    ImageItemHolder imgItem = new ImageItemHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.profile_item_img_layout, null);
                    imgItem.mKeyView = (TextView) convertView
                            .findViewById(R.id.text_key);
                    imgItem.mValueView = (ImageView) convertView
                            .findViewById(R.id.img_value);
                    imgItem.mDiv = convertView.findViewById(R.id.div);
                    convertView.setTag(R.id.id_holder, imgItem);
                    convertView.setOnClickListener(mOnClickListener);
                    break;
            }
        }

        switch (getItemViewType(position)) {
            case 0:
                TitleHolder titleItem = (TitleHolder) convertView
                        .getTag(R.id.id_holder);
                titleItem.mKeyView.setText(data.mKeyString);
                // Clears the icon first so a recycled title row does not keep the previous row's
                // icon; only ADD_SCHOOL and SHARE titles get one.
                titleItem.mValueView.setImageResource(0);
                switch (data.mId) {
                    case ProfileConfig.PROFILE_ITEM_ADD_SCHOOL:
                        titleItem.mValueView
                                .setImageResource(R.drawable.me_list_add_btn);
                        break;
                    case ProfileConfig.PROFILE_ITEM_SHARE:
                        titleItem.mValueView
                                .setImageResource(R.drawable.me_list_share_btn);
                        break;
                }
                // Tagging the icon lets the shared listener see which title was tapped.
                titleItem.mValueView.setTag(R.id.id_data, data);
                break;
            case 1:
            case 2:
            case 4:
                ItemHolder item = (ItemHolder) convertView
                        .getTag(R.id.id_holder);
                item.mKeyView.setText(data.mKeyString);
                if(StringHelper.checkString(data.mValueString)) {
                    item.mValueView.setText(data.mValueString);
                } else {
                    item.mValueView.setText(null);
                }                
                // A row directly followed by a title hides its divider: for rows [title, item,
                // item, title], only the first item shows one.
                if (typeNext == 0) {
                    item.mDiv.setVisibility(View.GONE);
                } else {
                    item.mDiv.setVisibility(View.VISIBLE);
                }
                // Set on every bind because a recycled view still carries the item it showed
                // before.
                convertView.setTag(R.id.id_data, data);
                // An empty value hides the value view rather than leaving a blank one visible.
                if (StringHelper.checkString(data.mValueString)) {
                    item.mValueView.setVisibility(View.VISIBLE);
                } else {
                    item.mValueView.setVisibility(View.GONE);
                }
                break;
            case 3:
                ImageItemHolder imageItem = (ImageItemHolder) convertView
                        .getTag(R.id.id_holder);
                imageItem.mKeyView.setText(data.mKeyString);
                if (StringHelper.checkString(data.mValueString)) {
                    if (data.mValueString.startsWith("content")
                            || data.mValueString.startsWith("file")) {
                        ImageLoader.getInstance().displayImage(
                                data.mValueString, imageItem.mValueView,
                                ImageConfig.mDefaultOpnion, null);
                    } else {
                        ImageLoader.getInstance().displayImage(
                                data.mValueString, imageItem.mValueView,
                                ImageConfig.mDefaultOpnion, null);
                    }
                } else {
                    // An empty value clears the image a recycled row showed before.
                    ImageLoader.getInstance().displayImage(null, imageItem.mValueView,
                            ImageConfig.mDefaultOpnion, null);
                }
                if (typeNext == 0) {
                    imageItem.mDiv.setVisibility(View.GONE);
                } else {
                    imageItem.mDiv.setVisibility(View.VISIBLE);
                }
                // A new listener on each bind captures this row's data, so an image tap opens
                // ImageDetailShower with the current item's value, while a tap elsewhere on the
                // row goes to the shared listener.
                imageItem.mValueView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ImageDetailShower shower = new ImageDetailShower(mContext);
                        shower.showActivity(data.mValueString);
                    }
                });
                convertView.setTag(R.id.id_data, data);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end report type 0, which the look-ahead in getView relies on.
        return position < getCount() ? ((ProfileItemData) getItem(position)).mType
                : 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie between 0 and this count minus
        // one; 40 is well above the five types used.
        return 40;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so every row scrolls as in a plain list.
        return false;
    }

    private class TitleHolder {
        public TextView mKeyView;
        public ImageView mValueView;
    }

    private class ItemHolder {
        public TextView mKeyView;
        public TextView mValueView;
        public View mDiv;
    }

    private class ImageItemHolder {
        public TextView mKeyView;
        public ImageView mValueView;
        public View mDiv;
    }

    /**
     * Parses entries of the form id,type,label: "6,item,Industry" becomes mId 6, mType 1,
     * mKeyString "Industry". An entry that does not split into exactly three parts, including one
     * whose label contains a comma, is skipped. A non-numeric id makes Integer.valueOf throw. An
     * unrecognised type leaves mType as ProfileItemData initialises it, and type 4 is never
     * produced here.
     */
    public static List<ProfileItemData> getList(int id) {
        String[] items = MyApplication.getInstance().getResources()
                .getStringArray(id);
        List<ProfileItemData> data = new ArrayList<ProfileItemData>(20);
        for (String s : items) {
            String[] temp = s.split(",");
            if (temp.length == 3) {
                ProfileItemData itemData = new ProfileItemData();
                itemData.mId = Integer.valueOf(temp[0]);
                itemData.mKeyString = temp[2];
                if ("title".equals(temp[1])) {
                    itemData.mType = 0;
                } else if ("item".equals(temp[1])) {
                    itemData.mType = 1;
                } else if ("item_img".equals(temp[1])) {
                    itemData.mType = 3;
                } else if ("item_double_line".equals(temp[1])) {
                    itemData.mType = 2;
                }
                data.add(itemData);
            }
        }
        return data;
    }
}
