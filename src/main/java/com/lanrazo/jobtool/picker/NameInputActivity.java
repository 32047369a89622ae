/*
 * Edits the user's name: the box starts with uname from the ProfileData passed as the "data"
 * extra, and the title bar's right button returns the typed text.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.util.CommonUtil;
import com.lanrazo.jobtool.widget.TitleBar;

public class NameInputActivity extends BaseFragmentActivity{
	private EditText mEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_input);
		mEdit = (EditText) findViewById(R.id.et_name);
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		ProfileData data = (ProfileData) this.getIntent().getSerializableExtra("data");
		// A missing extra or a null uname starts the box empty.
		mEdit.setText((data == null || data.uname == null) ? "" : data.uname);
		title.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only non-empty text is returned, as the "data" string extra with RESULT_OK. An
				// empty box finishes without setting a result, so the caller gets RESULT_CANCELED.
				if (mEdit.getText().length() > 0) {
					Intent intent = new Intent();
					intent.putExtra("data", mEdit.getText().toString());
					NameInputActivity.this.setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
		CommonUtil.showSoftKeyPadDelay(this, mEdit);
	}
}
