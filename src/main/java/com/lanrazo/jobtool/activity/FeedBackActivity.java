/*
 * Collects feedback text and a type choice, then posts them with the stored login token and closes
 * the screen on success. Each radio button recolors its own text when its checked state changes,
 * and the submit click reads rbF to choose the type.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class FeedBackActivity extends  BaseFragmentActivity {

	private EditText etFeedBack;
	/**
	 * The two buttons pick the feedback type: rbF checked sends type 1, anything else sends type
	 * 2.
	 */
	private RadioButton rbF;
	private RadioButton rbE;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_feedback );
		initViews();
	}
	protected void initViews() {
		etFeedBack = (EditText)findViewById( R.id.et_feedback );

		rbF = (RadioButton)findViewById( R.id.rb_feedback_f );
		rbE = (RadioButton)findViewById( R.id.rb_feedback_e );

		// Each listener changes only its own button: white text when checked, the action bar color
		// when unchecked.
		rbF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( isChecked ) {
					rbF.setTextColor( getResources().getColor( R.color.white ) );
				}else {
					rbF.setTextColor( getResources().getColor( R.color.actionbar_background ) );
				}
			}
		});

		rbE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( isChecked ) {
					rbE.setTextColor( getResources().getColor( R.color.white ) );
				}else {
					rbE.setTextColor( getResources().getColor( R.color.actionbar_background ) );
				}
			}
		});

		tvTitle = (TextView)findViewById( R.id.tv_main_title );
		tvTitle.setText( getResString( R.string.text_feedback ) );
	}

	@Override
	public void onClick( View v ) {
		super.onClick( v );
		switch( v.getId() ) {
			case R.id.bt_sumbit:
				String feedBack = etFeedBack.getText().toString().trim();
				// Empty or whitespace-only input stops here with a toast and sends nothing.
				if( TextUtils.isEmpty( feedBack ) ) {
					showToastSafe( "请输入意见或建议", Toast.LENGTH_SHORT );
					return;
				}
				HashMap<String,Object> paramsMap = new HashMap<String, Object>();
				// The token saved at login is read from preferences; if none was saved, an empty
				// string is sent.
				paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences( getThemeContext() ).getString( "token", "" ));
				paramsMap.put("type", rbF.isChecked() ? 1 : 2 );
				paramsMap.put("content", feedBack);

				new BasePostLoadDateTask( FeedBackActivity.this, true, "https://app.jobtool.example/index.php/Feedback/add_info" ) {

					@Override
					public void getLoadResult( String result ) {

						try {
							JSONObject obj = JSONObject.parseObject( result );
							// Code 0 closes the screen. Any other code toasts the server's desc
							// and keeps the typed text for another try.
							if( obj.getInteger( "code" ) == 0 ) {
								finish();
								showToastSafe( "提交成功", Toast.LENGTH_SHORT  );
							}else {
								showToastSafe( obj.getString( "desc" ), Toast.LENGTH_SHORT );
							}
						} catch( Exception e ) {
							// Bad JSON, or a missing code field, lands here and shows a failure
							// toast.
							e.printStackTrace();
							showToastSafe( "提交失败", Toast.LENGTH_SHORT );
						}
					}
				}.execute( paramsMap );
				break;
			default:
				break;
		}
	}
	
    @Override  
    protected void onDestroy() {  
        super.onDestroy();
    }

}
