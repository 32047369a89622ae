/*
 * Base fragment that inflates its view from getRootContentViewId and picks up the title view once
 * the view exists. It adds shortcuts for starting activities, with or without a result and one
 * string extra, and for a toast that is posted to the UI thread and skipped when detached.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrazo.jobtool.R;

import com.melsatia.devlib.base.ZXBaseFragment;

/**
 * A fragment showing the layout of getRootContentViewId, with its title as tvTitle.
 */
public abstract class BaseFragment extends ZXBaseFragment {
    /**
     * Null until onViewCreated, and stays null when the layout has no tv_main_title.
     */
    protected TextView tvTitle;

    public abstract int getRootContentViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getRootContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) view.findViewById(R.id.tv_main_title);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /**
     * Starts the activity with a single string extra under key, and the result comes back with
     * requestCode.
     */
    public void openActivityForResult(Class<?> cls, String key, String value, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls).putExtra(key, value), requestCode);
    }

    public void showToastSafe(final String text, final int duration) {
        // Detached fragments have no activity, so the toast is dropped rather than shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), text, duration).show();
            }
        });
    }
}
