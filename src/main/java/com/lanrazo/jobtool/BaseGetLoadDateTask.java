/*
 * Fetches a URL off the UI thread and hands the response string to the subclass's getLoadResult on
 * the UI thread, with an optional loading dialog that outside touches don't close. onPreExecute
 * checks connectivity and creates the dialog. Either onCancelled or onPostExecute dismisses it,
 * and isCancel keeps a result from being delivered after cancellation.
 */
package com.lanrazo.jobtool;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.widget.LoadingSystemDialog;

public abstract class BaseGetLoadDateTask extends AsyncTask<String, Void, String> {
	private boolean isShowDialog, isCancel;
	private Context context;
	private String url;
	private LoadingSystemDialog mLoadingAnimalDialog;

	public BaseGetLoadDateTask(Context context, boolean isShowDialog,
			String url) {
		super();
		this.context = context;
		this.isShowDialog = isShowDialog;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		// execute needs at least one argument, which is appended to the base url as-is; url
		// "/list?page=" with "2" fetches "/list?page=2".
		return HttpHelper.getResult(url + params[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		MyApplication app = (MyApplication) context.getApplicationContext();
		// When offline, only a toast is shown: no dialog is created and isCancel stays false, so
		// the fetch still runs and getLoadResult still gets its result.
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
		if (!isCancel) {
			if (isShowDialog && mLoadingAnimalDialog != null&&mLoadingAnimalDialog.isShowing()) {
				mLoadingAnimalDialog.dismiss();
			}
			getLoadResult(result);
		}
	}

	public abstract void getLoadResult(String jsonResult);

}
