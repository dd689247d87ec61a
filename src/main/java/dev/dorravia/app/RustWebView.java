package dev.dorravia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public final class RustWebView extends WebView {
  private final String id;

  @SuppressLint("SetJavaScriptEnabled")
  public RustWebView(Context context, String id) {
    super(context);
    this.id = id;
    getSettings().setJavaScriptEnabled(true);
    RustWebViewClient client = new RustWebViewClient();
    setWebViewClient(client);
    addJavascriptInterface(new Ipc(this, client), "ipc");
  }

  public String getWebViewId() {
    return id;
  }
}
