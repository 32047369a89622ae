package com.lanrazo.jobtool.profile.resume;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.TypeReference;
import com.baidu.asyncTask.Continuation;
import com.baidu.asyncTask.Task;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.data.ResumeData;
import com.lanrazo.jobtool.util.CommonUtil;
import com.lanrazo.jobtool.util.DialogHelper;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.Callable;

public class ResumeActivity extends BaseFragmentActivity {
    private SelectListview mListView;
    private ResumeAdapter mAdapter;
    /**
     * The TypeReference keeps the generic element type, so the response is parsed into ResumeData
     * objects rather than untyped maps.
     */
    private Type mType = new TypeReference<LinkedList<ResumeData>>() {}.getType();
    private ProgressBar mProgress;
    private Task mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        mListView = (SelectListview) findViewById(R.id.list);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mAdapter = new ResumeAdapter(this);
        mListView.setAdapter(mAdapter);
        showResume();
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects each clicked view to carry its ResumeData under R.id.id_data.
                ResumeData data = (ResumeData) v.getTag(R.id.id_data);
                showResume(data.pdfurl);
            }
        });
    }

    public void showResume() {
        CommonHttpRequest<LinkedList<ResumeData>> request = new CommonHttpRequest<LinkedList<ResumeData>>(mType,
                new HttpResponse.Listener<LinkedList<ResumeData>>() {
                    @Override
                    public void onResponse(HttpResponse<LinkedList<ResumeData>> response) {
                        if (response.isSuccess()) {
                            LinkedList<ResumeData> data = response.result;
                            // A null list and an empty list both show the upload hint, and setData
                            // is not called in either case.
                            if (data != null && data.size() != 0) {
                                mAdapter.setData(data);
                            } else {
                                showToastSafe("您暂时没有上传简历，请登录http://www.resume-site.example上传", 2000);
                            }
                        } else {
                            // A failed request shows the error's message instead.
                            showToastSafe(response.error.getMessage(), 2000);
                        }
                    }
                });
        // The address is a path only; sendRequest in the base activity sends the request.
        request.setAddress("/Resume/getlist");
        sendRequest(request);
    }

    /**
     * The directory parameter is the target file itself. The response body is written into it, and
     * the same File is returned; a failed download deletes it.
     */
    public static File downloadFile(String fileURL, File directory) {
        FileOutputStream f = null;
        HttpURLConnection c = null;
        try {
            f = new FileOutputStream(directory);
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            // A plain GET with no request body.
            c.setDoOutput(false);
            c.connect();

            InputStream in = c.getInputStream();

            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            // The finally block closes the stream again; a second close of a FileOutputStream has
            // no effect.
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file, but the same File is still returned, so a caller must
            // check exists(), as showPdf does.
            directory.delete();
        } finally {
            try {
                if (f != null)
                    f.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (c != null)
                c.disconnect();
        }
        return directory;
    }

    public void showResume(final String path) {
        // WAP and NET both trigger the confirm dialog; choosing cancel passes a null action, so
        // nothing is downloaded.
        if (CommonUtil.getNetType() == CommonUtil.NetTpyeEnmu.WAP
                || CommonUtil.getNetType() == CommonUtil.NetTpyeEnmu.NET) {
            DialogHelper.showDialog(this,
                    null,
                    "下载简历文件，可能需要消耗流量，是否继续",
                    "继续",
                    "取消",
                    new Runnable() {
                        @Override
                        public void run() {
                            startDownload(path);
                        }
                    },
                    null);
        } else if (CommonUtil.getNetType() == CommonUtil.NetTpyeEnmu.WIFI) {
            startDownload(path);
        } else {
            showToastSafe("网络不可用",2000);
        }
    }

    private void startDownload(final String path) {
        // Read on the calling thread before the background task starts.
        final String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        mProgress.setVisibility(View.VISIBLE);
        mTask = Task.runInBackground(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // The mkdir result is ignored, so an existing "pdf" folder is reused.
                File dir = new File(extStorageDirectory, "pdf");
                dir.mkdir();
                int index = path.lastIndexOf("/");
                File resumeFile = null;
                if (index > 0) {
                    String filename = path.substring(index);
                    resumeFile = new File(dir, filename);
                    // A file with this name that already exists is returned as it is, without a
                    // new download.
                    if (!resumeFile.exists()) {
                        try {
                            resumeFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        resumeFile = downloadFile(path, resumeFile);
                    }
                }
                return resumeFile;
            }
        }).onSuccess(new Continuation<File, Object>() {
            @Override
            public Object then(Task<File> task) throws Exception {
                mProgress.setVisibility(View.GONE);
                File file = task.getResult();
                showPdf(file);
                return null;
            }
        }, Task.UI_EXECUTOR);
    }

    public void showPdf(File file) {
        // A null result or a file deleted after a failed download shows nothing.
        if (file == null || !file.exists())
            return;
        PackageManager pm = getPackageManager();

        Intent browsableIntent = new Intent(Intent.ACTION_VIEW);
        browsableIntent.setType("application/pdf");
        pm.queryIntentActivities(browsableIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        //如果我们的intent真的存在，启动activity，否则提示无法启动
        try {
            startActivity(intent);
        }catch(Exception e){
            showToastSafe("未能找到浏览pdf的应用",2000);
            showMarket();
        }
    }

    public void showMarket(){
        try{
            Intent browsableIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader"));
            startActivity(browsableIntent);
        }catch(Exception e){

        }
    }
}
