/*
 * Screen that changes the user's password. onCreate binds three text fields and a button whose
 * click listener validates the input and, if it passes, sends the old and new password with the
 * stored token. The activity closes only when the server reports success; otherwise it stays open
 * for another try.
 */
package com.lanrazo.jobtool.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.StringHelper;

public class ResetPasswordActivity extends BaseFragmentActivity {
    private EditText mPasswordOld;
    private EditText mPasswordNew;
    private EditText mPasswordVerify;
    private Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mPasswordOld = (EditText) findViewById(R.id.password_old);
        mPasswordNew = (EditText) findViewById(R.id.password_new);
        mPasswordVerify = (EditText) findViewById(R.id.password_verify);
        mSubmit = (Button) findViewById(R.id.password_change);
        mSubmit.setOnClickListener(mOnClickListener);
    }

    /**
     * This is a field initializer, so it is already set when onCreate attaches it to the button.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String passwordOld = mPasswordOld.getText().toString();
            String passwrodNew = mPasswordNew.getText().toString();
            String passwordVerify = mPasswordVerify.getText().toString();
            // Nothing at all happens, not even a toast, unless StringHelper.checkString accepts
            // all three inputs.
            if (StringHelper.checkString(passwordOld) && StringHelper.checkString(passwordVerify) && StringHelper
                    .checkString(passwrodNew)) {
                // The mismatch check comes first, so old "a", new "a", verify "b" shows the
                // mismatch toast rather than the same-password one.
                if (!passwordVerify.equals(passwrodNew)) {
                    showToastSafe("两次密码不一致！", 2000);
                } else if (passwordOld.equals(passwrodNew)) {
                    showToastSafe("新旧密码一样", 2000);
                } else {
                    CommonHttpRequest<ProfileData> request = new CommonHttpRequest<>(ProfileData.class, new
                            HttpResponse.Listener<ProfileData>() {
                        @Override
                        public void onResponse(HttpResponse<ProfileData> response) {
                            // A failed response is ignored here, which leaves the form filled in
                            // for the user to retry.
                            if (response.isSuccess()) {
                                finish();
                            }
                        }
                    });
                    request.setAddress(ResetPasswordConfig.RESET_ADDRESS);
                    request.addParam("oldpass", passwordOld);
                    // The token is read from shared preferences at click time, so it reflects the
                    // latest stored login.
                    request.addParam("token", SharedPreferenceHelper.getString("token"));
                    request.addParam("newpass", passwrodNew);
                    sendRequest(request);
                }

            }
        }
    };


}
