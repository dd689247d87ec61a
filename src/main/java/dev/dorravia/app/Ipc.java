/*
 * Exposes postMessage to JavaScript in the app WebView and hands each non-null message to
 * Rust.ipc, together with the WebView id and the client's current URL.
 */
package dev.dorravia.app;

import android.webkit.JavascriptInterface;

public final class Ipc {
  public final RustWebView webView;
  public final RustWebViewClient client;

  public Ipc(RustWebView webView, RustWebViewClient client) {
    this.webView = webView;
    this.client = client;
  }

  @JavascriptInterface
  public void postMessage(String message) {
    if (message != null) {
      Rust.ipc(webView.getWebViewId(), client.currentUrl, message);
    }
  }
}
