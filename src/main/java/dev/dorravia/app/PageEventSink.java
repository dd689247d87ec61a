package dev.dorravia.app;

import unnamed.BoundReference;
import unnamed.Invokable;
import unnamed.NoResult;
import unnamed.ReplyProxy;
import unnamed.WebFeatures;

final class PageEventSink extends BoundReference implements Invokable {
  public PageEventSink(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }

  @Override public Object invoke(Object value) {
    // Sends the event as JSON text to the page's reply port. Without a port or listener support,
    // the event is lost. The result is always NoResult.
    // A message that cannot be delivered is dropped, never a crash.
    ReplyProxy target = BenBridge.port;
    if (target != null) {
      try {
        String text = value.toString();
        if (!WebFeatures.messageListener.isSupportedByWebView()) {
          throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        target.boundary.postMessage(text);
      } catch (Exception ignored) {
      }
    }
    return NoResult.INSTANCE;
  }
}
