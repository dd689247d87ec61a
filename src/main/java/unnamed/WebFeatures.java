package unnamed;

import java.util.Arrays;

/** A WebView feature by name, supported when the WebView implementation lists it. */
public final class WebFeatures {
    public static final WebFeatures messageListener = new WebFeatures("WEB_MESSAGE_LISTENER");
    public static final WebFeatures ARRAY_BUFFER = new WebFeatures("WEB_MESSAGE_ARRAY_BUFFER");
    public final String name;

    public WebFeatures(String name) {
        this.name = name;
    }

    public static boolean isSupported(String name) {
        return Arrays.asList(WebViewAccess.factory().getSupportedFeatures()).contains(name);
    }

    public boolean isSupported() {
        return isSupportedByWebView();
    }

    public boolean isSupportedByWebView() {
        return isSupported(name);
    }
}
