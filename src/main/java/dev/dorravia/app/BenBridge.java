package dev.dorravia.app;

import org.json.JSONObject;

import unnamed.ReplyProxy;
import unnamed.WebFeatures;

/**
 * The channel from native code back to the page. Messages are JSON envelopes
 * that carry the id of the request they answer.
 */
public final class BenBridge {
  /**
   * Shared single instance; all the members shown are static.
   */
  public static final BenBridge instance = new BenBridge();

  // Reply channel to the page, if any.
  public static ReplyProxy port;

  /** Posts the message with the request id added; failures are dropped. */
  public static void postWithId(ReplyProxy target, int id, JSONObject v) {
    try {
      // put changes the caller's object, so v still carries the id after this call.
      String message = v.put("id", id).toString();
      // Without listener support this throws into the catch below, so the message is silently
      // lost.
      if (!WebFeatures.messageListener.isSupportedByWebView()) {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
      }
      target.boundary.postMessage(message);
    } catch (Exception ignored) {}
  }
}
