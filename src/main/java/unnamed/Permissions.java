package unnamed;

import android.content.Context;
import android.os.Process;

public final class Permissions {
    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
