/*
 * Shows a resume's PDF, using the ResumeData from the intent extra "data" for the title and for
 * pdfurl. A background task keeps the file in a "pdf" folder on external storage and downloads it
 * only when no file of that name exists yet. Then, on the UI thread, it hides the progress bar and
 * hands the file to an app that can view PDFs. A failed download deletes the file, and showPdf
 * skips a file that no longer exists.
 */
package com.lanrazo.jobtool.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.asyncTask.Continuation;
import com.baidu.asyncTask.Task;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.profile.data.ResumeData;
import com.lanrazo.jobtool.widget.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@Deprecated
public class PDFViewerActivity  extends BaseFragmentActivity {
    private ResumeData mResume = null;
    private ProgressBar mProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        // The extra is read without a null check, so the title line depends on "data" being
        // passed.
        mResume = (ResumeData) getIntent().getSerializableExtra("data");
        // Read on the main thread and captured as final for the background task.
        final String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        title.setText(mResume.title);
        Task.runInBackground(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File folder = new File(extStorageDirectory, "pdf");
                folder.mkdir();
                // Example: for ".../files/cv.pdf" the substring is "/cv.pdf", leading slash
                // included, which File joins under the pdf folder; an index of 0 or -1 leaves file
                // null and nothing is shown.
                int index = mResume.pdfurl.lastIndexOf("/");
                File file = null;
                if(index > 0) {
                    String filename = mResume.pdfurl.substring(index);
                    file = new File(folder,filename);
                    // An existing file is reused as is, so a copy kept from before is shown
                    // without downloading again.
                    if(!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = downloadFile(mResume.pdfurl, file);
                    }
                }
                return file;
            }
        }).onSuccess(new Continuation<File, Object>() {
            @Override
            public Object then(Task<File> task) throws Exception {
                // onSuccess on UI_EXECUTOR runs this only when the background call did not throw,
                // so the bar stays visible after an exception.
                mProgress.setVisibility(View.GONE);
                File file = task.getResult();
                showPdf(file);
                return null;
            }
        },Task.UI_EXECUTOR);

    }

    private void showPdf(File file){
        // A null file or one deleted after a failed download is ignored without any message.
        if (file == null || !file.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // If no app handles application/pdf, startActivity throws and a toast is shown instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToastSafe("未能找到浏览pdf的应用", 2000);
        }
    }

    /**
     * Writes the body of a GET into the given file and returns that same file. When the download
     * fails the error is printed and the file is deleted, so it is not taken for a download later.
     */
    public static File downloadFile(String fileURL, File directory) {
        FileOutputStream f = null;
        HttpURLConnection c = null;
        try {
            f = new FileOutputStream(directory);
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            InputStream in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at the end of the stream, and the loop also stops on a zero-length
            // read.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            // Closed here on success and again in finally; a second close of a FileOutputStream
            // does nothing.
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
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
}
