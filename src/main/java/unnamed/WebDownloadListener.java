package unnamed;

import android.webkit.DownloadListener;

import dev.dorravia.app.BenWeb;

/** Hands a download in the overlay WebView to another app. */
public final class WebDownloadListener implements DownloadListener {
    public final BenWeb web;

    public WebDownloadListener(BenWeb web) {
        this.web = web;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        web.openExternally(url);
    }
}
