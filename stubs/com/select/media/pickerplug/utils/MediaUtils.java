/** Stand-in for the media picker library's MediaUtils: asks the media scanner to add a written file to the gallery. */
package com.select.media.pickerplug.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {
    public static void refreshGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
