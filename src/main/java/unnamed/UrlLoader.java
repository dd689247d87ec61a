package unnamed;

import android.webkit.WebView;

public final class UrlLoader implements Runnable {
    public final WebView webView;
    public final String url;
    public final int kind;

    public UrlLoader(WebView webView, String url, int kind) {
        this.webView = webView;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
