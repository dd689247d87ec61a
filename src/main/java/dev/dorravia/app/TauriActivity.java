package dev.dorravia.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import unnamed.BaseActivity;
import unnamed.Strings;

/** Hosts the main WebView, which shows the web app. */
public abstract class TauriActivity extends BaseActivity {
  public abstract void onWebViewCreate(RustWebView webView);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Posted, so the subclass's onCreate has finished before the WebView exists.
    getWindow().getDecorView().post(() -> {
      RustWebView webView = new RustWebView(this, "main");
      ((FrameLayout) findViewById(android.R.id.content)).addView(webView);
      onWebViewCreate(webView);
      webView.loadUrl(Strings.split(BuildConfig.ORIGINS, new String[]{","}).get(0).trim() + "/app/");
    });
  }
}
