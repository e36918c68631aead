/** Stand-in for the media picker library's MediaPickerParameter: what to pick (pictures), how many (min..max, default 1..1), a request code handed back with the result, (pictures already picked are not shown again: the system's picker has no preselection). */
package com.select.media.pickerplug.model;

import java.util.ArrayList;

public class MediaPickerParameter {
    boolean image = true;
    int min = 1;
    int max = 1;
    int requestCode;

    /** Pick pictures (the only kind this stand-in picks, so also the default). */
    public MediaPickerParameter image() {
        image = true;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Pictures already picked: the system's picker cannot preselect them, so a new pick replaces them. */
    public MediaPickerParameter pickerData(ArrayList<MediaModel> pickerData) {
        return this;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
