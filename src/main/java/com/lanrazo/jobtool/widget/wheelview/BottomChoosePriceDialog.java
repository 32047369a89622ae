/*
 * Shows a bottom-anchored, full-width dialog with one wheel of price labels built from the format
 * "%dk" over 1 to 50. Callers attach their own handler to the public sure view and read the pick
 * with getChoosePrice. The cancel view dismisses the dialog, and so does any tap that no view
 * consumes.
 */
package com.lanrazo.jobtool.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanrazo.jobtool.R;

public class BottomChoosePriceDialog extends Dialog {
    
    private Context mContext;
    private LayoutInflater inflater;
    private WheelView priceWellView;
    public  View sure;
    public  View cancel;
    
   
    

    public BottomChoosePriceDialog(Context context) {
        super(context,  R.style.MyDialogStyleBottom);
        mContext=context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_bottom_choose_price, null);
        priceWellView =(WheelView)layout.findViewById(R.id.wv_price);

        priceWellView.setAdapter(new NumericWheelAdapter(1, 50, "%dk"));
        // This is the starting index; setCurrent also takes an index, not a price value.
        priceWellView.setCurrentItem(10);

        sure = layout.findViewById(R.id.app_tv_id_sure);
        cancel = layout.findViewById(R.id.app_tv_id_cancel);
        // Setting even a null listener makes the panel clickable. Taps inside it are then consumed
        // and never reach onTouchEvent, which would dismiss the dialog.
        layout.findViewById(R.id.ll_bottom_choose_price).setOnClickListener(null);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(layout);
        Window diaWindow = getWindow();
        diaWindow.setGravity(Gravity.BOTTOM);

        //获取对话框当前的参数值
        WindowManager.LayoutParams params = diaWindow.getAttributes();
        //宽度填充屏幕
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置显示位置
        diaWindow.setAttributes(params);
    }


    public void setCurrent(int item){
        priceWellView.setCurrentItem(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }


    /**
     * Returns the label text at the current index, including the k suffix.
     */
    public String getChoosePrice(){
        String limit = priceWellView.getAdapter().getItem(priceWellView.getCurrentItem());
        return limit;
    }
    
    

}
