/*
 * Bottom-anchored popup offering shares to WeChat friends, WeChat Moments and Sina Weibo, plus a
 * cancel button. The constructor inflates the layout and builds the popup, then attaches one
 * shared click listener. Callers set url, image URL, title and message through the setters before
 * show(). Each share button hands those values and a platform name to the ShareUtils singleton,
 * then dismisses the popup.
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanrazo.jobtool.R;

/**
 * 分享面板
 *
 */
public class SharePopupPanel {
    /**
     * Inflated once in initView; the four clickable views below are looked up from it.
     */
    private View mRootView;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private LinearLayout mWeixinFriends;
    private LinearLayout mWeixinFriendQuan;
    private LinearLayout mSina;
    private Button closeButton;

    private String url;
    private String imageUrl;
    private String title;
    private String message;

    /**
     * Dispatches on view id, so one listener serves all four buttons; any other id is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_weixin_friends) {//微信好友
                shareToWeixinFriends();
            } else if (view.getId() == R.id.ll_weixin_friendquan) {//微信朋友圈
                shareToWeixinFriendquan();
            } else if (view.getId() == R.id.ll_sina) {//新浪微博
                shareToSina();
            }else if (view.getId() == R.id.cancel_button) {//取消
                dismiss();
            }
        }
    };

    public SharePopupPanel(Context context) {
        super();
        this.mContext = context;
        // initView must run before initListener, which dereferences the views it finds.
        initView();
        initListener();
    }


    private void initListener() {
        mWeixinFriends.setOnClickListener(clickListener);
        mWeixinFriendQuan.setOnClickListener(clickListener);
        mSina.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     *
     * 初始化控件
     */
    private void initView() {
        if (mRootView == null) {
            // The layout must contain all four ids with the expected view types, or the casts or
            // the later setOnClickListener calls fail.
            mRootView = View.inflate(mContext, R.layout.share_popup_panel, null);
            mWeixinFriends = (LinearLayout) mRootView
                    .findViewById(R.id.ll_weixin_friends);
            mWeixinFriendQuan = (LinearLayout) mRootView
                    .findViewById(R.id.ll_weixin_friendquan);
            mSina = (LinearLayout) mRootView.findViewById(R.id.ll_sina);
            closeButton = (Button) mRootView.findViewById(R.id.cancel_button);
        }
        if (mPopupWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels * 7 / 25;
            mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /**
     *
     * 微信好友
     */
    private void shareToWeixinFriends() {
        // Shares the current field values, which stay null if the setters were never called, then
        // closes the panel.
        ShareUtils.getInstance(mContext).Share(url, imageUrl, title, message, Wechat.NAME);
        dismiss();
    }

    /**
     *
     * 新浪微博
     */
    private void shareToSina() {
        // Uses ShareToSina, which builds its text from title and url rather than message.
        ShareUtils.getInstance(mContext).ShareToSina(url, imageUrl, title, message, SinaWeibo.NAME);
        dismiss();
    }

    /**
     *
     * 微信朋友圈
     */
    private void shareToWeixinFriendquan() {
        ShareUtils.getInstance(mContext).Share(url, imageUrl, title, message, WechatMoments.NAME);
        dismiss();
    }

    /**
     *
     * 显示分享栏
     */
    public void show() {
        try {
            // Showing twice does nothing, and any exception from showAtLocation is swallowed, so a
            // failed show leaves the panel hidden without notice.
            if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                mPopupWindow.setAnimationStyle(R.style.PopupPanelAnim);
                // Anchored to the bottom edge of the window that holds mRootView, with no offset.
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏分享面板
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }
    /**
     * After release, show and dismiss do nothing and isShow returns false, because only the
     * constructor builds the popup; a popup still showing is not dismissed first.
     */
    public void release() {
        mRootView = null;
        mPopupWindow = null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
