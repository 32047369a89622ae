/*
 * Shows a bottom-anchored dialog of number wheels for year, month, day, hour and minute, with falg
 * choosing which wheels are shown, and builds a text date from them. The constructor sets every
 * wheel to the current time, then changeDay rebuilds the day wheel for the chosen month's length.
 * changeDay runs again after a year or month scroll finishes and on each hour or minute change.
 * getChooseTime joins y, m and the current day, hour and minute labels into a string whose shape
 * follows falg.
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
import android.widget.TextView;

import com.lanrazo.jobtool.R;

import java.util.Calendar;

public class BottomChooseTimeDialog extends Dialog {
    
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Display mode, read both when hiding wheels in the constructor and when formatting in
     * getChooseTime, so the two switches must agree on its values.
     */
    private int falg;
    private WheelView yearWheelView;
    private WheelView monthWheelView;
    private WheelView dayWheelView;
    private WheelView hoursWheelView;
    private WheelView minsWheelView;
    /**
     * Time captured at construction; getChooseTime falls back to it when y or m is still null.
     */
    private Calendar calendar;
    public  View sure;
    public  View cancel;
    
    /**
     * Year and month labels last read by changeDay: when the dialog is built, then after a year or
     * month scroll finishes or the hour or minute changes.
     */
    private String y,m;
    
    

    public BottomChooseTimeDialog(Context context, int falg) {
        super(context,  R.style.MyDialogStyleBottom);
        mContext=context;
        this.falg=falg;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_bottom_choose_time, null);
        yearWheelView =(WheelView)layout.findViewById(R.id.wv_date_of_year);
        yearWheelView.setAdapter(new NumericWheelAdapter(1930, 2030));
        
        monthWheelView =(WheelView)layout.findViewById(R.id.wv_date_of_month);
        monthWheelView.setAdapter(new NumericWheelAdapter(1, 12));

        dayWheelView =(WheelView)layout.findViewById(R.id.wv_date_of_day);
        dayWheelView.setAdapter(new NumericWheelAdapter(1, 31));
        dayWheelView.setCyclic(true);
        
        hoursWheelView =(WheelView)layout.findViewById(R.id.wv_date_of_hour);
        hoursWheelView.setAdapter(new NumericWheelAdapter(0, 23));

        minsWheelView =(WheelView)layout.findViewById(R.id.wv_date_of_mins);
        // Minutes are zero-padded to two digits, so 5 becomes "05".
        minsWheelView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minsWheelView.setCyclic(true);
        
        TextView tv_choose_time_hour = (TextView) layout.findViewById(R.id.tv_choose_time_hour);
        TextView tv_choose_time_month = (TextView) layout.findViewById(R.id.tv_choose_time_month);
        TextView tv_choose_time_day = (TextView) layout.findViewById(R.id.tv_choose_time_day);
        TextView tv_choose_time_hour2 = (TextView) layout.findViewById(R.id.tv_choose_time_hour);
        TextView tv_choose_time_minute = (TextView) layout.findViewById(R.id.tv_choose_time_minute);
        
        // 2: date only, 3: year and month only, otherwise date and time
        switch (falg) {
        case 2:
            hoursWheelView.setVisibility(View.GONE);
            minsWheelView.setVisibility(View.GONE);
            tv_choose_time_hour2.setVisibility(View.GONE);
            tv_choose_time_minute.setVisibility(View.GONE);
            break;
        case 3:
            dayWheelView.setVisibility(View.GONE);
            hoursWheelView.setVisibility(View.GONE);
            minsWheelView.setVisibility(View.GONE);
            tv_choose_time_day.setVisibility(View.GONE);
            tv_choose_time_hour2.setVisibility(View.GONE);
            tv_choose_time_minute.setVisibility(View.GONE);
            break;

        default:
            break;
        }

        // Calendar.MONTH counts from 0, so it is used directly as the month index. The 1-based
        // date needs minus 1 for the day index. The year index is the year's offset from the
        // wheel's first year, 1930.
        calendar = Calendar.getInstance();// 获取当前时间
        int nmonth = calendar.get(Calendar.MONTH);
        int ndate = calendar.get(Calendar.DATE);
        int nhour = calendar.get(Calendar.HOUR_OF_DAY);
        int nmonute = calendar.get(Calendar.MINUTE);
        int nyear= calendar.get(Calendar.YEAR);

        yearWheelView.setCurrentItem(nyear-1930);
        monthWheelView.setCurrentItem(nmonth);
        dayWheelView.setCurrentItem(ndate-1);
        hoursWheelView.setCurrentItem(nhour);
        minsWheelView.setCurrentItem(nmonute);
        // Must run after the year and month are positioned, because it reads their current labels
        // to size the day wheel.
        changeDay(yearWheelView,monthWheelView,dayWheelView);
        
        
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                changeDay(yearWheelView,monthWheelView,dayWheelView);
            }
        };
        
        // Hour and minute changes do not alter the day count, but calling changeDay refreshes y
        // and m from the year and month wheels.
        hoursWheelView.addChangingListener(wheelListener);
        minsWheelView.addChangingListener(wheelListener);
        
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            
            @Override
            public void onScrollingStarted(WheelView wheel) {
                
            }
            
            @Override
            public void onScrollingFinished(WheelView wheel) {
                changeDay(yearWheelView,monthWheelView,dayWheelView);
            }
        };
        
        // Year and month refresh only when a scroll ends, not during it, so the day wheel is
        // rebuilt once per gesture.
        yearWheelView.addScrollingListener(scrollListener);
        monthWheelView.addScrollingListener(scrollListener);
        
        

        sure = layout.findViewById(R.id.app_tv_id_sure);
        cancel = layout.findViewById(R.id.app_tv_id_cancel);
        // Makes the panel clickable so touches inside it are consumed and never reach
        // onTouchEvent, which dismisses the dialog.
        layout.findViewById(R.id.ll_bottom_choose_time).setOnClickListener(null);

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

    
    /**
     * Reads the year and month labels into y and m and parses them as integers, so those two
     * wheels must show plain numbers. The day wheel then gets a fresh adapter from 1 to the
     * month's last day.
     */
    private void changeDay(WheelView year,WheelView month ,WheelView d){
        y = year.getAdapter().getItem(year.getCurrentItem());
        m = month.getAdapter().getItem(month.getCurrentItem());
        int day = getDay(Integer.parseInt(m), Integer.parseInt(y));
        d.setAdapter(new NumericWheelAdapter(1,day));
    }
    /**
     * Defaults to 30 for any month outside 1 to 12. For February, a year divisible by 400, or by 4
     * but not by 100, is a leap year: 2000 gives 29 and 1900 gives 28.
     */
    private int getDay(int month,int year){
        int dayCount = 30;
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            dayCount = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            dayCount = 30;
            break;
        case 2:
            if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
                dayCount = 29;
            } else {
                dayCount = 28;
            }
        default:
            break;
        }
        return dayCount;
    }
    


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }


    /**
     * Uses the wheels' labels as shown, giving year-month-day hour:minute in the default mode. The
     * hour and minute labels are read even when falg hides those wheels.
     */
    public String getChooseTime(){
        
        String d =dayWheelView.getAdapter().getItem(dayWheelView.getCurrentItem());
        String h = hoursWheelView.getAdapter().getItem(hoursWheelView.getCurrentItem());
        String mi = minsWheelView.getAdapter().getItem(minsWheelView.getCurrentItem());
        
        if (y==null) {
            y= ""+ (calendar.get(Calendar.YEAR));
        }
        if (m==null) {
            m= ""+ (calendar.get(Calendar.MONTH)+1);
        }
        String s = "" ;
        switch (falg) {
        case 2:
            s=y+"-"+m+"-"+d;
            break;
        case 3:
            s=y+"-"+m;
            break;

        default:
            s=y+"-"+m+"-"+d+" "+h+":"+mi;
            break;
        }
        return s;
    }
}
