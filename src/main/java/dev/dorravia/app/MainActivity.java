/*
 * Hosts the app WebView, sets up an edge-to-edge window and handles two kinds of incoming intents:
 * sign-in return links and "OPEN" intents from notification taps. signIn stores a nonce, origin
 * and time before opening a browser tab. signInUrlFrom later uses that record once to build the
 * page's "/auth/phone" URL. A sign-in URL that arrives before the WebView exists waits in
 * pendingUrl. onWebViewCreate registers the message listener for allowed origins, installs the
 * back callback and loads any waiting URL.
 */
package dev.dorravia.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import unnamed.BackStateSync;
import unnamed.BarStyle;
import unnamed.BoundaryHandler;
import unnamed.CallbackAdapter;
import unnamed.CollectionUtil;
import unnamed.DarkMode;
import unnamed.EdgeToEdgeApi26;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeLegacy;
import unnamed.Equality;
import unnamed.InsetsCompat;
import unnamed.InsetsListener;
import unnamed.LazyValue;
import unnamed.PlatformSupport;
import unnamed.Scrims;
import unnamed.Strings;
import unnamed.TabIntent;
import unnamed.UrlLoader;
import unnamed.WebFeatures;
import unnamed.WebViewAccess;
import unnamed.WebViewProvider;
import unnamed.WebMessageBridge;

public final class MainActivity extends TauriActivity {
  public static final int NONE = 0;

  {
    // The page-WebView state comes from this LazyValue and is read through getBenWeb.
    this.webViewHolder = new LazyValue(new WebFactory(this));
  }

  public final LazyValue webViewHolder;

  public String pendingUrl;

  public RustWebView webView;

  public String pendingPath;

  public final BenWeb getBenWeb() {
    return (BenWeb) webViewHolder.get();
  }

  /**
   * Returns null unless the intent is a VIEW of scheme "dorravia", host "signed-in", with a "code"
   * query parameter.
   */
  public final String signInUrlFrom(Intent intent) {
    Uri data = intent != null ? intent.getData() : null;
    if (data == null || !Equality.equal(intent.getAction(),
        "android.intent.action.VIEW") || !Equality.equal(data.getScheme(), "dorravia") || !Equality.equal(data.getHost(), "signed-in")) {
      return null;
    }
    String code = data.getQueryParameter("code");
    if (code == null) return null;

    SharedPreferences prefs = getSharedPreferences("ben-sign-in", MODE_PRIVATE);
    String nonce = prefs.getString("nonce", null);
    String origin = prefs.getString("origin", null);
    // Fresh means the record was stored less than 900000 ms (15 minutes) ago. A missing "at" reads
    // as 0, so that record is never fresh.
    boolean fresh = System.currentTimeMillis() - prefs.getLong("at", 0) < 900000;
    // Clear before trusting anything: a stored sign-in is used at most once.
    prefs.edit().clear().apply();
    // A missing field or stale record gives null, even though the record has already been cleared.
    if (nonce == null || origin == null || !fresh) return null;

    // The result is origin + "/auth/phone?code=<code>&app=<nonce>", with both values
    // query-encoded.
    return Uri.parse(origin + "/auth/phone")
        .buildUpon()
        .appendQueryParameter("code", code)
        .appendQueryParameter("app", nonce)
        .build()
        .toString();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Edge-to-edge: transparent status bar, scrimmed navigation bar.
    DarkMode darkMode = DarkMode.system;
    BarStyle statusBarStyle = new BarStyle(0, 0, darkMode);
    BarStyle navigationBarStyle = new BarStyle(Scrims.light, Scrims.dark, darkMode);
    View decorView = getWindow().getDecorView();
    boolean statusBarDark = (Boolean) darkMode.invoke(decorView.getResources());
    boolean navigationBarDark = (Boolean) darkMode.invoke(decorView.getResources());
    int sdk = Build.VERSION.SDK_INT;
    PlatformSupport edgeToEdge;
    // Picks the edge-to-edge setup by API level, checking the highest first: 30, 29, 28, 26,
    // otherwise legacy.
    if (sdk >= 30) {
      edgeToEdge = new EdgeToEdgeApi30();
    } else if (sdk >= 29) {
      edgeToEdge = new EdgeToEdgeApi29();
    } else if (sdk >= 28) {
      edgeToEdge = new EdgeToEdgeApi28();
    } else if (sdk >= 26) {
      edgeToEdge = new EdgeToEdgeApi26();
    } else {
      edgeToEdge = new EdgeToEdgeLegacy();
    }
    edgeToEdge.setUp(statusBarStyle, navigationBarStyle, getWindow(), decorView,
        statusBarDark, navigationBarDark);
    edgeToEdge.adjust(getWindow());

    super.onCreate(savedInstanceState);

    // Only a fresh start reads the tapped path, so a recreated activity does not replay it.
    if (savedInstanceState == null && Equality.equal(getIntent() != null ? getIntent().getAction() : null, "dev.dorravia.app.OPEN")) {
      pendingPath = BenPush.safePath(getIntent().getStringExtra("path"));
    }
    // Stays null unless the launch intent is a valid, fresh sign-in return.
    pendingUrl = signInUrlFrom(getIntent());

    // In night mode the window gets the dark background, otherwise the light one.
    boolean dark = (getResources().getConfiguration().uiMode
        & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
        == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    getWindow().getDecorView().setBackgroundColor(
        Color.parseColor(
            dark ? "#0E0D0C" : "#F2F0EC"));

    InsetsCompat.setListener(findViewById(android.R.id.content),
        new InsetsListener(1));
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A sign-in return takes priority. It loads now if the WebView exists, otherwise it waits in
    // pendingUrl.
    String sessionUrl = signInUrlFrom(intent);
    if (sessionUrl != null) {
      if (webView != null) webView.loadUrl(sessionUrl);
      else pendingUrl = sessionUrl;
      return;
    }
    if (!Equality.equal(intent.getAction(), "dev.dorravia.app.OPEN")) return;
    String path = BenPush.safePath(intent.getStringExtra("path"));
    // An unsafe path, no WebView, or no current URL drops the tap silently.
    if (path == null || webView == null) return;
    String base = webView.getUrl();
    if (base == null) return;
    Uri uri = Uri.parse(base);
    if (uri.getScheme() == null || uri.getAuthority() == null) return;
    webView.loadUrl(uri.getScheme() + "://" + uri.getAuthority() + path);
  }

  @Override public void onPause() {
    super.onPause();
    BenWeb web = getBenWeb();
    // Only a page that is on screen gets paused.
    if (web.webView != null && web.webView.getVisibility() == WebView.VISIBLE) {
      web.webView.onPause();
    }
  }

  /**
   * Mirrors onPause: only a visible page WebView is resumed here. A hidden one is resumed by
   * applyVisibility when it is shown.
   */
  @Override public void onResume() {
    super.onResume();
    BenWeb web = getBenWeb();
    if (web.webView != null && web.webView.getVisibility() == WebView.VISIBLE) {
      web.webView.onResume();
    }
  }

  public final void signIn(String url, String nonce) {
    Uri uri = Uri.parse(url);
    // The origin must equal one comma-separated ORIGINS entry exactly, including the scheme and
    // port.
    String origin = uri.getScheme() + "://" + uri.getAuthority();
    // Only known origins may start a sign-in.
    if (!Strings.split(BuildConfig.ORIGINS, new String[]{","}).contains(origin)) return;

    // The record is saved before the tab opens, and signInUrlFrom reads it back once.
    getSharedPreferences("ben-sign-in", MODE_PRIVATE).edit()
        .putString("nonce", nonce)
        .putString("origin", origin)
        .putLong("at", System.currentTimeMillis())
        .apply();

    try {
      // A custom tab is tried first, with the title shown. A plain browsable VIEW is the fallback,
      // and if nothing can open it, nothing happens.
      TabIntent tabs = new TabIntent(9);
      tabs.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
      TabIntent built = tabs.build();
      Intent tabIntent = built.intent;
      tabIntent.setData(uri);
      startActivity(tabIntent, built.options);
    } catch (ActivityNotFoundException e) {
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE));
      } catch (ActivityNotFoundException ignored) {}
    }
  }

  @Override public void onWebViewCreate(RustWebView webView) {
    this.webView = webView;

    // The object "benMobileNative" is offered only to the listed origins. Blank entries are
    // skipped, and the set removes duplicates.
    if (WebFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
      // Origins that may message the app; blank entries are dropped.
      Iterable origins = Strings.split(BuildConfig.ORIGINS, new String[]{","});
      ArrayList allowed = new ArrayList<>();
      for (Object origin : origins) {
        if (!Strings.isBlank((String) origin)) {
          allowed.add(origin);
        }
      }
      Set originSet = CollectionUtil.toSet(allowed);
      CallbackAdapter listener = new CallbackAdapter(0, this);
      if (!WebFeatures.messageListener.isSupportedByWebView()) {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
      }
      WebViewProvider provider = WebViewAccess.providerFor(webView);
      String[] originArray = (String[]) originSet.toArray(new String[0]);
      WebViewProviderBoundaryInterface boundary = provider.boundary;
      boundary.addWebMessageListener("benMobileNative", originArray,
          new BoundaryHandler(new WebMessageBridge(0, listener)));
    }

    // The callback is tied to this activity's lifecycle and starts disabled. BackStateSync turns
    // it on when the page WebView can go back.
    OverlayBackCallback back = new OverlayBackCallback(this);
    getOnBackPressedDispatcher().addCallback(this, back);

    // Keep the back callback in step with the page WebView.
    BenWeb web = getBenWeb();
    web.changeListener = new BackStateSync(back, this);

    String url = pendingUrl;
    if (url != null) {
      // The waiting URL is cleared first so it loads only once. It is posted to run after the
      // WebView's current work.
      pendingUrl = null;
      webView.post(new UrlLoader(webView, url, 0));
    }
  }
}
