package dev.dorravia.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class RustWebViewClient extends WebViewClient {
  /** The page now loading or shown. */
  public String currentUrl;

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    currentUrl = url;
  }
}
