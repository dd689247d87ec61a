/*
 * Forwards title changes in the page WebView to onNavigated with loading null, so the event
 * carries the new title and the current loading state.
 */
package dev.dorravia.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class BenWebChromeClient extends WebChromeClient {
  public final BenWeb web;

  public BenWebChromeClient(BenWeb web) {
    super();
    this.web = web;
  }

  /** A title change reports the current page again. */
  @Override public void onReceivedTitle(WebView view, String title) {
    String url = view.getUrl();
    if (url == null) return;
    web.onNavigated(view, url, null);
  }
}
