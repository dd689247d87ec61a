/*
 * Back handler that steps the page WebView back in its history. It is created disabled, so it only
 * acts once enabled.
 */
package dev.dorravia.app;

import android.webkit.WebView;

import unnamed.BackCallback;

public final class OverlayBackCallback extends BackCallback {
  public final MainActivity activity;

  public OverlayBackCallback(MainActivity activity) {
    super(false);
    this.activity = activity;
  }

  @Override public void onBack() {
    WebView webView = activity.getBenWeb().webView;
    if (webView != null) webView.goBack();
  }
}
