/*
 * Asks for runtime permissions and runs a callback once they are held. request() runs the callback
 * at once when nothing is missing. Otherwise it keeps the callback and the permission list in
 * static fields and opens either the all-files settings page or the system permission dialog.
 * onReturn() must be called when the user comes back: it clears the kept callback, checks the kept
 * permissions again and runs the callback only if all of them are now granted.
 */
package com.garreza.editing.puzzles.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permission.core.util.PermissionChecker;

/**
 * 权限申请：已授权直接回调；否则申请（所有文件访问权限跳转系统设置页），回调保留到用户返回，
 * 已授权则执行；没有保留的回调时 BaseActivity 调用 onReturnFromSystemPermission()。
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x5E7;

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Only one request can be kept at a time; a second request before onReturn() replaces the
     * first callback.
     */
    private static PermissionCallback pendingCallback;
    private static String[] pendingPermissions;

    public static void request(Context context, PermissionCallback callback, String... permissions) {
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pendingCallback = callback;
        pendingPermissions = permissions;
        // This line is reached only when something is missing, so the context must then be an
        // Activity or the cast throws.
        Activity activity = (Activity) context;
        if (missing.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Android 11 以下没有所有文件访问权限，以写存储权限代替
            Collections.replaceAll(missing, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 用户从权限申请返回：执行保留的回调（已授权时），没有保留的回调返回 false
     */
    public static boolean onReturn(Context context) {
        // The callback is read and cleared before anything else, so a repeated return runs it at
        // most once.
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null && missing(context, pendingPermissions).isEmpty()) {
            callback.onGranted();
        }
        return callback != null;
    }

    private static List<String> missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionChecker.isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
