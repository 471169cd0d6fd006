package com.jallevio.garakuta.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class UtilCommon {
    /**
     * Lets the media store know the file, so other apps can see it.
     */
    public static void RegistFileToMediaStore(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
