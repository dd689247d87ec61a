// Stand-in for the app's native core (Rust, not built here): it keeps and logs the ipc messages that
// arrive from the main WebView.
package dev.dorravia.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Rust {
  /** Each message as "webViewId url message", oldest first. */
  public static final List<String> received = new ArrayList<>();

  public static synchronized void ipc(String webViewId, String url, String message) {
    received.add(webViewId + " " + url + " " + message);
    Log.i("Rust", "ipc from " + webViewId + " at " + url + ": " + message);
  }
}
