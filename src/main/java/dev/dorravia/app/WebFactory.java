package dev.dorravia.app;

import unnamed.ValueProvider;

/** Makes the activity's one overlay WebView controller, reporting through BenBridge. */
public final class WebFactory implements ValueProvider {
  public final MainActivity activity;

  public WebFactory(MainActivity activity) {
    this.activity = activity;
  }

  @Override public Object get() {
    return new BenWeb(activity, new PageEventSink(1, BenBridge.instance, BenBridge.class, "send", "send(Lorg/json/JSONObject;)V", 0));
  }
}
