/*
 * Stand-in for Android-PickerView (not served): a popup at the bottom with a list of options;
 * choosing one reports its index and closes it. Written from the app's callers.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class OptionsPopupWindow extends PopupWindow {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final ListView mList;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        mList = new ListView(context);
        mList.setBackgroundColor(0xFFFFFFFF);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // A tap reports the row at once, with 0 for the other two options, and closes;
                    // the library shows wheels and reports from its confirm button.
                    mListener.onOptionsSelect(position, 0, 0);
                }
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<String> options) {
        mList.setAdapter(new ArrayAdapter<String>(mList.getContext(), android.R.layout.simple_list_item_1, options));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
