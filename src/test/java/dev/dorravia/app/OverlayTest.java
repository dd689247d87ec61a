/*
 * Checks the overlay WebView the page places over the app with web.place: where it lands, when it
 * becomes visible, which events it reports and which links it keeps out of itself. Every test
 * starts a fresh MainActivity and places the overlay through the same message channel the page
 * uses. It then calls the overlay's WebViewClient directly through Robolectric's shadow and reads
 * the replies the page would get. Delays are main-looper time advanced by Page.idleFor, not wall
 * time.
 */
package dev.dorravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
  ActivityController<MainActivity> controller;
  MainActivity activity;

  @Before public void start() {
    controller = Page.start(new Intent());
    activity = controller.get();
  }

  /**
   * Places the overlay at 10,20, 100 wide and 50 high, tagged with nav 3. It fails unless the
   * reply's ok is true, and returns the overlay's WebView for the test to inspect.
   */
  WebView place(String url) throws Exception {
    assertTrue(Page.ask(activity, "{\"id\":1,\"op\":\"web.place\",\"nav\":3,\"url\":\"" + url
        + "\",\"rect\":{\"x\":10,\"y\":20,\"w\":100,\"h\":50}}").getBoolean("ok"));
    return activity.getBenWeb().webView;
  }

  /**
   * Only the URL, the main-frame flag and the gesture flag vary. The method is always GET, it is
   * never a redirect, and the headers are null.
   */
  static WebResourceRequest request(String url, boolean mainFrame, boolean gesture) {
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return mainFrame; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return gesture; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return null; }
    };
  }

  /**
   * The reply list is shared and grows in order, so its last entry is the newest event the page
   * received.
   */
  JSONObject lastEvent() throws Exception {
    return new JSONObject(Page.replies(activity).get(Page.replies(activity).size() - 1));
  }

  /**
   * The rect is in density-independent units: at density 2, x 10 becomes a 20 px left margin and h
   * 50 a 100 px height. A pause and resume before the overlay shows does not pause its WebView.
   * After 1500 ms it is shown, and from then on an activity pause also pauses it. A web.place
   * without a url hides it as GONE.
   */
  @Test public void placesHeldHiddenUntilShownThenHides() throws Exception {
    WebView web = place("https://w.example/a");
    assertEquals("https://w.example/a", web.getUrl());
    assertEquals(View.INVISIBLE, web.getVisibility());
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
    float density = activity.getResources().getDisplayMetrics().density;
    assertEquals(Math.round(10 * density), lp.leftMargin);
    assertEquals(Math.round(50 * density), lp.height);
    controller.pause().resume();
    assertFalse(shadowOf(web).wasOnPauseCalled());
    Page.idleFor(1500);
    assertEquals(View.VISIBLE, web.getVisibility());
    controller.pause();
    assertTrue(shadowOf(web).wasOnPauseCalled());
    controller.resume();
    Page.ask(activity, "{\"id\":2,\"op\":\"web.place\"}");
    assertEquals(View.GONE, web.getVisibility());
  }

  /**
   * The first test shows that the wait is at most 1500 ms, so a's timer has run out by 1600 ms.
   * The overlay is still hidden then and only shows by 2600 ms, so only the newest load's timer
   * can reveal it.
   */
  @Test public void aLaterLoadMakesTheEarlierTimeoutStale() throws Exception {
    WebView web = place("https://w.example/a");
    Page.idleFor(1000);
    place("https://w.example/b");
    Page.idleFor(600);
    assertEquals(View.INVISIBLE, web.getVisibility());
    Page.idleFor(1000);
    assertEquals(View.VISIBLE, web.getVisibility());
  }

  /**
   * A visible commit shows the overlay at once, without waiting for the timer. It also clears the
   * history and resets clearHistoryPending, so later commits don't clear it again.
   */
  @Test public void commitShowsThePageAndClearsHistoryOnce() throws Exception {
    WebView web = place("https://w.example/a");
    shadowOf(web).getWebViewClient().onPageCommitVisible(web, "https://w.example/a");
    assertEquals(View.VISIBLE, web.getVisibility());
    assertTrue(shadowOf(web).wasClearHistoryCalled());
    assertFalse(activity.getBenWeb().clearHistoryPending);
  }

  /**
   * onPageStarted reports web.at with the nav given at placing and loading true. The about:blank
   * start and the subframe error add no event, because the count is unchanged. A main-frame error
   * reports web.error with the error's description, and the overlay then stays hidden even after
   * the 1500 ms that would otherwise show it.
   */
  @Test public void reportsWebNavigationAndMainFrameErrors() throws Exception {
    WebView web = place("https://w.example/a");
    shadowOf(web).getWebViewClient().onPageStarted(web, "https://w.example/a", null);
    JSONObject at = lastEvent();
    assertEquals("web.at", at.getString("event"));
    assertEquals(3, at.getInt("nav"));
    assertTrue(at.getBoolean("loading"));
    int events = Page.replies(activity).size();
    shadowOf(web).getWebViewClient().onPageStarted(web, "about:blank", null);
    WebResourceError error = new WebResourceError() {
      public int getErrorCode() { return -2; }
      public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };
    shadowOf(web).getWebViewClient().onReceivedError(web, request("https://ads.example/", false, false), error);
    assertEquals(events, Page.replies(activity).size());
    shadowOf(web).getWebViewClient().onReceivedError(web, request("https://w.example/a", true, false), error);
    assertEquals("web.error", lastEvent().getString("event"));
    assertEquals("net::ERR_NAME_NOT_RESOLVED", lastEvent().getString("error"));
    assertEquals(View.INVISIBLE, web.getVisibility());
    Page.idleFor(1500);
    assertEquals(View.INVISIBLE, web.getVisibility());
  }

  /**
   * http(s) links stay in the overlay (false). tel: is claimed (true) but starts nothing here. An
   * intent: URL starts an outside activity with its named component dropped and BROWSABLE added,
   * and a download opens its URL outside too. Once checkActivities makes unresolved starts throw,
   * the intent: URL falls back to its percent-decoded S.browser_fallback_url inside the overlay.
   */
  @Test public void keepsOtherSchemesOutOfTheWebView() throws Exception {
    WebView web = place("https://w.example/a");
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://w.example/b", false, false)));
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:123", false, false)));
    assertNull(shadowOf(activity).getNextStartedActivity());
    String intentUrl = "intent://x#Intent;scheme=zoom;component=evil/.A;S.browser_fallback_url=https%3A%2F%2Fw.example%2Ff;end";
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(intentUrl, true, false)));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNull(started.getComponent());
    assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    shadowOf(web).getDownloadListener().onDownloadStart("https://w.example/f.pdf", "", "", "application/pdf", 1);
    assertEquals("https://w.example/f.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(intentUrl, false, true));
    assertEquals("https://w.example/f", web.getUrl());
  }

  /**
   * Back goes back in the overlay only while it is shown and can go back. After an empty web.place
   * hides it, back reaches the activity instead, which then finishes without another goBack on the
   * overlay.
   */
  @Test public void backGoesBackInTheShownOverlayOnly() throws Exception {
    WebView web = place("https://w.example/a");
    Page.idleFor(1500);
    shadowOf(web).setCanGoBack(true);
    shadowOf(web).getWebViewClient().onPageFinished(web, "https://w.example/a");
    activity.onBackPressed();
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    Page.ask(activity, "{\"id\":2,\"op\":\"web.place\"}");
    activity.onBackPressed();
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    assertTrue(activity.isFinishing());
  }
}
