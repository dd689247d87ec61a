package unnamed;

import android.view.View;
import android.webkit.WebView;

import dev.dorravia.app.MainActivity;

/** Enables the back callback while the overlay WebView is shown and can go back. */
public final class BackStateSync implements ChangeListener {
    public final BackCallback back;
    public final MainActivity activity;

    public BackStateSync(BackCallback back, MainActivity activity) {
        this.back = back;
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        WebView webView = activity.getBenWeb().webView;
        back.enabled = webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack();
    }
}
