/*
 * Returns a named file in a fixed external-storage folder, creating the folder and the file when
 * they are missing.
 */
package com.lanrazo.jobtool.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Description: 文件辅助类
 */
public class FileHelper {
    public static File getFileByName(String filename) {
        String root = Environment.getExternalStorageDirectory().toString();
        File dir = new File(root, "qiuzhibao");
        dir.mkdir();
        File file = new File(dir, filename);
        try {
            // An existing file is kept; an IOException is only printed and the File is still
            // returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
