/*
 * Runs the two-argument HttpHelper.getResult with a base url and one string off the UI thread,
 * then passes the returned string to the subclass's getLoadResult. The connectivity toast, the
 * optional loading dialog and the isCancel gating work as in the other load tasks. Only
 * doInBackground differs, taking a string argument instead of appending it to the url.
 */
package com.lanrazo.jobtool;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.widget.LoadingSystemDialog;

public abstract class BasePostJsonLoadDateTask extends AsyncTask<String, Void, String> {
	private boolean isShowDialog, isCancel;
	private Context context;
	private String url;
	private LoadingSystemDialog mLoadingAnimalDialog;

	public BasePostJsonLoadDateTask(Context context, boolean isShowDialog,
			String url) {
		super();
		this.context = context;
		this.isShowDialog = isShowDialog;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		// The url is sent unchanged and the first execute argument goes to HttpHelper as its own
		// value, so execute must get at least one string.
		return HttpHelper.getResult(url,params[0]) ;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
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
		// The null check is needed because the dialog only exists when the network was up and
		// isShowDialog was set at onPreExecute time.
		if (isShowDialog && mLoadingAnimalDialog != null&&mLoadingAnimalDialog.isShowing()) {
			mLoadingAnimalDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!isCancel) {
			if (isShowDialog && mLoadingAnimalDialog != null&&mLoadingAnimalDialog.isShowing()) {
				mLoadingAnimalDialog.dismiss();
			}
			getLoadResult(result);
		}
	}

	public abstract void getLoadResult(String jsonResult);

}
