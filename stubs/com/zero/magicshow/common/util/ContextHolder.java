/** Stand-in for the magicshow library's ContextHolder: the application context, set by the app at start. */
package com.zero.magicshow.common.util;

import android.content.Context;

public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
