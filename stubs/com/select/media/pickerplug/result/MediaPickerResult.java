/** Stand-in for the media picker library's MediaPickerResult: whether a valid pick was made, the request code, and the picked pictures. */
package com.select.media.pickerplug.result;

import com.select.media.pickerplug.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(boolean picker, int requestCode, ArrayList<MediaModel> data) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.data = data;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }

    /** The first picture's path, or null when nothing was picked. */
    public String getFirstPath() {
        return data.isEmpty() ? null : data.get(0).getPath();
    }
}
