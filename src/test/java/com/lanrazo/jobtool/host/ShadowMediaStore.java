package com.lanrazo.jobtool.host;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stands in for the device's media store, which the host (Robolectric) does not have. The framework
 * asks it to scan a file that an app hands to the camera (EXTRA_OUTPUT); it answers with the Uri of
 * the file it was given, the one name for that file that a writer on this host can open.
 */
@Implements(MediaStore.class)
public class ShadowMediaStore {
    @Implementation
    public static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file.getAbsoluteFile());
    }
}
