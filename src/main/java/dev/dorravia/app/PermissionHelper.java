/*
 * Two static permission checks: whether the app's manifest requests a permission, and whether
 * every given permission is granted.
 */
package dev.dorravia.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import unnamed.ArrayUtil;
import unnamed.PackageFlags;
import unnamed.Permissions;

/**
 * Helpers for checking permissions.
 */
public final class PermissionHelper {
  /**
   * Reads the requested permissions from the package info, using PackageFlags on API 33 and up.
   * Any lookup failure, null info or empty list returns false.
   */
  public static boolean hasPermissionRequested(Context context, String permission) {
    String[] requestedPermissions;
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo;
      if (Build.VERSION.SDK_INT >= 33) {
        packageInfo = pm.getPackageInfo(context.getPackageName(), PackageFlags.permissions());
      } else {
        packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      }
      requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;
    } catch (Exception e) {
      requestedPermissions = null;
    }

    if (requestedPermissions == null || requestedPermissions.length == 0) return false;

    return ArrayUtil.asList(requestedPermissions).contains(permission);
  }

  public static boolean hasAllPermissions(Context context, String[] permissions) {
    // Returns false at the first permission that is not granted. An empty array returns true.
    for (String permission : permissions) {
      int permissionState = Permissions.check(context, permission);
      if (permissionState != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
}
