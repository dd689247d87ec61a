package unnamed;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/** Reaches the WebView implementation's support-library glue, loaded by reflection once. */
public final class WebViewAccess {
    private static WebViewProviderFactoryBoundaryInterface factory;

    public static synchronized WebViewProviderFactoryBoundaryInterface factory() {
        if (factory == null) {
            try {
                InvocationHandler handler = (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil")
                        .getMethod("createWebViewProviderFactory").invoke(null);
                factory = (WebViewProviderFactoryBoundaryInterface) BoundaryCasts.castTo(WebViewProviderFactoryBoundaryInterface.class, handler);
            } catch (ReflectiveOperationException e) {
                throw new UnsupportedOperationException("no WebView support library glue", e);
            }
        }
        return factory;
    }

    public static WebViewProvider providerFor(WebView webView) {
        return new WebViewProvider((WebViewProviderBoundaryInterface) BoundaryCasts.castTo(
                WebViewProviderBoundaryInterface.class, factory().createWebView(webView)));
    }
}
