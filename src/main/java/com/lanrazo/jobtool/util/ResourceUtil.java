package com.lanrazo.jobtool.util;

import com.lanrazo.jobtool.MyApplication;

/**
 * Description: 资源辅助类
 * <p/>
 * getDrawableId 根据Drawable文件的名称获取它的资源ID
 */
public class ResourceUtil {

    /**
     * 通过图片名称获取Drawable文件ID
     *
     * @param drawableId Drawable文件名
     * @return Drawable文件ID
     */
    public static int getDrawableId(String drawableId) {
        // Returns 0 when the package has no drawable of that name.
        return MyApplication.getInstance().getResources().getIdentifier(drawableId, "drawable", MyApplication.getInstance().getPackageName());
    }
}
