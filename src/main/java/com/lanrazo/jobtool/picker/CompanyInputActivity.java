/*
 * Text screen for a company name, prefilled from the profile's companys field, with the keyboard
 * shown after a delay. The title bar's right button returns the text in the extra "data" with
 * RESULT_OK only when the field is non-empty. Otherwise the screen finishes without setting a
 * result, which leaves the default cancelled code.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.util.CommonUtil;
import com.lanrazo.jobtool.widget.TitleBar;

public class CompanyInputActivity extends BaseFragmentActivity {
    private EditText mEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_input);
        mEdit = (EditText) findViewById(R.id.et_company_name);
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        mEdit.setText(ProfileActvity.mProfileData.companys);
        title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero length is rejected, so text made only of spaces is returned.
                if(mEdit.getText().length() > 0) {
                    Intent i = new Intent();
                    i.putExtra("data",mEdit.getText().toString());
                    setResult(RESULT_OK, i);
                }
                CompanyInputActivity.this.finish();
            }
        });
        CommonUtil.showSoftKeyPadDelay(this,mEdit);
    }
}
