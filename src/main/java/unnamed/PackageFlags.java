package unnamed;

import android.content.pm.PackageManager;

public final class PackageFlags {
    /** API 33's flags asking for the requested permissions. */
    public static PackageManager.PackageInfoFlags permissions() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
