/*
 * Static helpers that build dialogs, show them at once and return them to the caller: a two-button
 * alert running optional Runnables, a tappable item list, and two dialogs whose window is filled
 * with a caller-supplied view. The view dialogs are created empty and shown, and only then get
 * their window animation, gravity, size and content. One takes the full device width and height,
 * the other 80% of the device width.
 */
package com.lanrazo.jobtool.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanrazo.jobtool.R;

/**
 * Description: 对话框工具类
 */
public class DialogHelper {
    /**
     * 显示对话框
     *
     * @param context          上下文
     * @param title            对话框标题
     * @param content          内容
     * @param positive         确定按钮文字
     * @param negative         取消按钮文字
     * @param positiveRunnable 确定按钮点击行为
     * @param negativeRunnable 取消按钮点击行为
     * @return 对话框
     */
    public static Dialog showDialog(Context context, String title,
			final String content, String positive, String negative,
			final Runnable positiveRunnable, final Runnable negativeRunnable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null Runnable is allowed; the button then only closes the dialog, since
				// AlertDialog buttons dismiss it on click.
				if (positiveRunnable != null)
					positiveRunnable.run();
			}
		});

		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (negativeRunnable != null)
					negativeRunnable.run();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
    /**
     * 弹出操作选项列表
     *
     * @param context 上下文
     * @param title   title
     * @param itemsOperate     操作内容
     * @param listener         点击监听器
     * @return 选项对话框
     */
    public  static AlertDialog showItemDialog(Context context, String title, CharSequence[] itemsOperate, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builderOperate = new AlertDialog.Builder(context);
        builderOperate.setTitle(title);
        // The listener receives the tapped item's index as its which argument.
        builderOperate.setItems(itemsOperate, listener);
        AlertDialog menuOperate = builderOperate.create();
        // Touching outside the list cancels it without calling the listener.
        menuOperate.setCanceledOnTouchOutside(true);
        menuOperate.show();
        return menuOperate;
    }

    /**
     * 显示带有自定义视图的全屏对话框
     *
     * @param context  上下文
     * @param rootView 自定义的视图
     * @return 带自定义视图的对话框
     */
    public static Dialog showFullDialogView(Context context, View rootView) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first and its window configured afterwards, so the settings below
        // act on the live window and setContentView replaces the alert's own content.
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.share_dialog_center_style);
        // 设置窗口显示的位置
        window.setGravity(Gravity.CENTER);
        // Both dimensions set here are overwritten by lp.width and lp.height before setAttributes.
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes come from CommonUtil's device measurements, so the window takes whatever
        // screen size those calls return.
        lp.width = CommonUtil.getEquipmentWidth(context);
        lp.height = CommonUtil.getEquipmentHeight(context);
        window.setAttributes(lp);
        window.setContentView(rootView);
        return dialog;
    }
    /**
     * 显示带有自定义视图的对话框
     *
     * @param context  上下文
     * @param rootView 自定义的视图
     * @return 带自定义视图的对话框
     */
    public static Dialog showDialogView(Context context, View rootView) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.share_dialog_center_style);
        // 设置窗口显示的位置
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the device width truncated to int, e.g. 1080 gives 864; height stays
        // WRAP_CONTENT from setLayout above.
        lp.width = (int) (CommonUtil.getEquipmentWidth(context)*0.8f);
        window.setAttributes(lp);
        window.setContentView(rootView);
        return dialog;
    }
}
