package unnamed;

import android.view.View;

public final class InsetsCompat {
    public static void setListener(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
