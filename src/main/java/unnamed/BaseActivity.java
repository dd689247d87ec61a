package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** An activity with back callbacks, permission requests that answer a callback, and the app lifecycle. */
public class BaseActivity extends Activity {
    private final List<BackCallback> backCallbacks = new ArrayList<>();
    private final List<PermissionCallback> permissionCallbacks = new ArrayList<>();

    /** The back dispatcher. */
    public BaseActivity getOnBackPressedDispatcher() {
        return this;
    }

    /** Adds a back callback for the owner; the newest enabled one takes a back press. */
    public void addCallback(Object owner, BackCallback callback) {
        backCallbacks.add(callback);
    }

    @Override
    public void onBackPressed() {
        for (int i = backCallbacks.size() - 1; i >= 0; i--) {
            if (backCallbacks.get(i).enabled) {
                backCallbacks.get(i).onBack();
                return;
            }
        }
        super.onBackPressed();
    }

    public void askPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallbacks.add(callback);
        requestPermissions(permissions, permissionCallbacks.size() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode < 0 || requestCode >= permissionCallbacks.size()) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        permissionCallbacks.get(requestCode).onResult(granted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLifecycle.instance.registry.state = LifecycleState.RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLifecycle.instance.registry.state = LifecycleState.STARTED;
    }
}
