/*
 * Wraps Robolectric's history list so that any index outside 0 to size minus 1 gives null.
 * getCurrentItem goes through the same check, so a current index of -1 also gives null instead of
 * throwing.
 */
package dev.dorravia.app;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView history throws outside its range; the platform's answers null there, as this does. */
@Implements(WebView.class)
public class PlatformHistoryShadow extends ShadowWebView {
  @Implementation @Override protected WebBackForwardList copyBackForwardList() {
    WebBackForwardList list = super.copyBackForwardList();
    return new WebBackForwardList() {
      public WebHistoryItem getCurrentItem() { return getItemAtIndex(getCurrentIndex()); }
      public int getCurrentIndex() { return list.getCurrentIndex(); }
      public WebHistoryItem getItemAtIndex(int i) { return i < 0 || i >= getSize() ? null : list.getItemAtIndex(i); }
      public int getSize() { return list.getSize(); }
      // Returns this same wrapper rather than a copy.
      protected WebBackForwardList clone() { return this; }
    };
  }
}
