package unnamed;

import android.webkit.WebView;

import dev.dorravia.app.BenWeb;

/** Shows a WebView held hidden for a load when that load is still the latest one. */
public final class LoadTimeout implements Runnable {
    public final BenWeb web;
    public final int token;
    public final WebView webView;

    public LoadTimeout(BenWeb web, int token, WebView webView, int kind) {
        this.web = web;
        this.token = token;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (token == web.pendingVisibility && web.showingError) {
            web.showingError = false;
            web.applyVisibility(webView);
        }
    }
}
