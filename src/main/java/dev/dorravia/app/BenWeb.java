/*
 * Holds the state of a second WebView for web pages and turns its navigation into JSON events for
 * the page. Client callbacks call onNavigated, which records the loading flag and URL, sends a
 * "web.at" event through eventSink and then notifies changeListener. applyVisibility maps the
 * visible and showingError flags to a view visibility. changeListener is a no-op until
 * MainActivity replaces it.
 */
package dev.dorravia.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.ChangeListener;
import unnamed.Invokable;
import unnamed.NoOpListener;
import unnamed.Strings;

/**
 * A WebView for web pages that reports its navigation back as events.
 */
public final class BenWeb {
  public WebView webView;
  public String url;
  /**
   * Sent as "nav" in every event, so the receiver can match events to a navigation.
   */
  public int navId;
  public boolean clearHistoryPending;
  public boolean visible;
  public boolean showingError;
  public int pendingVisibility;
  public boolean loading;

  public final MainActivity activity;
  public final Invokable eventSink;

  public ChangeListener changeListener;

  public BenWeb(MainActivity activity, Invokable eventSink) {
    this.activity = activity;
    this.eventSink = eventSink;
    this.changeListener = new NoOpListener();
  }

  public static boolean isWebUrl(String url) {
    // Only http and https URLs count as web URLs.
    return Strings.startsWith(url, "https://", true) || Strings.startsWith(url, "http://", true);
  }

  /** Opens a web URL in another app; false when it is no web URL or nothing can open it. */
  public final boolean openExternally(String url) {
    if (!isWebUrl(url)) return false;
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
          .addCategory(Intent.CATEGORY_BROWSABLE));
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }

  public final void onNavigated(WebView view, String url, Boolean loading) {
    try {
      // A null loading argument, as from title or history updates, keeps the last known flag.
      if (loading != null) this.loading = loading;
      // Only http(s) pages are reported.
      if (!isWebUrl(url)) return;
      this.url = url;
      // For example, a page that can go back and is still loading gives event "web.at", back true,
      // loading true, with an empty title when the view has none.
      JSONObject event = new JSONObject()
          .put("event", "web.at")
          .put("nav", navId)
          .put("url", url)
          .put("title", view.getTitle() != null ? view.getTitle() : "")
          .put("back", view.canGoBack())
          .put("forward", view.canGoForward())
          .put("loading", this.loading);
      eventSink.invoke(event);
      changeListener.onChanged();
    } catch (Throwable t) {
      // Passes any Throwable on unchanged, including a checked JSONException from put.
      throw rethrow(t);
    }
  }

  public final void applyVisibility(WebView webView) {
    // Hidden gives GONE. Visible with an error shown gives INVISIBLE, which keeps the view's
    // layout space. Otherwise the view is VISIBLE.
    int visibility = this.visible
        ? (this.showingError ? WebView.INVISIBLE : WebView.VISIBLE)
        : WebView.GONE;
    // An unchanged visibility returns early, so the listener is only told about real changes.
    if (webView.getVisibility() == visibility) return;
    // A view coming back from GONE is resumed before it is shown.
    if (webView.getVisibility() == WebView.GONE) webView.onResume();
    webView.setVisibility(visibility);
    changeListener.onChanged();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
