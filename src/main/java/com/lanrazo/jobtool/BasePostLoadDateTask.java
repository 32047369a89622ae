/*
 * Calls HttpHelper with a fixed url and a parameter map in the background, then delivers the
 * response string to the subclass's getLoadResult on the UI thread. onPreExecute checks
 * connectivity through MyApplication and may show a loading dialog. onCancelled or onPostExecute
 * closes that dialog, and isCancel ensures a cancelled task never reaches getLoadResult.
 */
package com.lanrazo.jobtool;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.widget.LoadingSystemDialog;

import java.util.HashMap;

public abstract class BasePostLoadDateTask extends
		AsyncTask<HashMap<String, Object>, Void, String> {
	private boolean isShowDialog, isCancel;
	private Context context;
	private String url;
	private LoadingSystemDialog mLoadingAnimalDialog;

	public BasePostLoadDateTask(Context context, boolean isShowDialog,
			String url) {
		super();
		this.context = context;
		this.isShowDialog = isShowDialog;
		this.url = url;
	}

	@Override
	protected String doInBackground(HashMap<String, Object>... params) {
		// Only the first map passed to execute is used; any further maps are ignored, and calling
		// execute with none fails with an index error.
		return HttpHelper.getResult(url,params[0]) ;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The application context must be a MyApplication instance, or this cast throws before
		// anything is shown.
		MyApplication app = (MyApplication) context.getApplicationContext();
		if(!app.isNetworkConnected()){
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
		}
		else{
			if (isShowDialog) {
				mLoadingAnimalDialog = new LoadingSystemDialog(context);
				mLoadingAnimalDialog.setCanceledOnTouchOutside(false);
				mLoadingAnimalDialog.show();
			}
			isCancel = false;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		isCancel = true;
		if (isShowDialog && mLoadingAnimalDialog != null&&mLoadingAnimalDialog.isShowing()) {
			mLoadingAnimalDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// isCancel is reset to false only on the online path, so its default value already lets an
		// offline run deliver its result.
		if (!isCancel) {
			if (isShowDialog && mLoadingAnimalDialog != null&&mLoadingAnimalDialog.isShowing()) {
				mLoadingAnimalDialog.dismiss();
			}
			getLoadResult(result);
		}
	}

	public abstract void getLoadResult(String jsonResult);

}
