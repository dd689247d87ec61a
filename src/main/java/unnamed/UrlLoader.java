package unnamed;

import android.webkit.WebView;

public final class UrlLoader implements Runnable {
    public final WebView webView;
    public final String url;

    public UrlLoader(WebView webView, String url, int kind) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
