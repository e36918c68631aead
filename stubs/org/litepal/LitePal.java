/** Stand-in for the LitePal database library's LitePal: the app only initialises it, so it keeps the application context. */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
