package dev.dorravia.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Reports navigation of the page WebView and keeps non-web links out of it.
 */
public final class BenWebViewClient extends WebViewClient {
  public final BenWeb web;

  public BenWebViewClient(BenWeb web) {
    super();
    this.web = web;
  }

  /**
   * History updates report the page without touching the loading state.
   */
  @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    web.onNavigated(view, url, null);
  }

  @Override public void onPageCommitVisible(WebView view, String url) {
    // Clearing once the new page is visible leaves that page, not the old one, as the only history
    // entry. This happens at most once per request.
    if (web.clearHistoryPending) {
      web.clearHistoryPending = false;
      view.clearHistory();
      web.changeListener.onChanged();
    }
    // A committed page ends any error display.
    web.showingError = false;
    web.applyVisibility(view);
  }

  @Override public void onPageFinished(WebView view, String url) {
    web.onNavigated(view, url, false);
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    web.onNavigated(view, url, true);
  }

  @Override public void onReceivedError(WebView view, WebResourceRequest request,
      WebResourceError error) {
    try {
      if (!request.isForMainFrame()) return; // only main-frame failures are reported
      web.pendingVisibility++; // a pending load timeout must not show the failed page
      if (!web.showingError) {
        web.showingError = true;
        web.applyVisibility(view);
      }
      JSONObject event = new JSONObject()
          .put("event", "web.error")
          .put("nav", web.navId)
          .put("url", request.getUrl().toString())
          .put("error", error.getDescription() != null ? error.getDescription().toString() : "no answer");
      web.eventSink.invoke(event);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Web URLs load in place. Any other scheme never loads in the WebView; on a
   * gesture or main-frame navigation it is handed to an app that can open it.
   */
  @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    String url = request.getUrl().toString();
    // false lets the WebView load http(s) itself.
    if (BenWeb.isWebUrl(url)) return false;
    // Other schemes from subframes without a gesture are blocked outright.
    if (request.hasGesture() || request.isForMainFrame()) {
      try {
        boolean isIntentUrl = url.startsWith("intent:");
        Intent intent = isIntentUrl
            ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            : new Intent(Intent.ACTION_VIEW, request.getUrl());
        if (isIntentUrl) {
          // A parsed intent: URI can name any component; only let it reach
          // browsable activities.
          intent.setSelector(null);
          intent.setComponent(null);
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        try {
          web.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // The fallback is loaded only when it is an http(s) URL. Otherwise nothing happens.
          String browserFallback = intent.getStringExtra("browser_fallback_url");
          if (browserFallback != null
              && BenWeb.isWebUrl(browserFallback)) {
            view.loadUrl(browserFallback);
          }
        }
        // The WebView never loads the link itself, whether an app opened it or not.
        return true;
      } catch (Exception e) {
        // Unparseable link: stay on the page.
      }
    }
    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
