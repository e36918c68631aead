/** Stand-in for the media picker library's BaseApplication: the Application the app's App extends. */
package com.select.media.pickerplug.base;

import android.app.Application;

public class BaseApplication extends Application {
}
