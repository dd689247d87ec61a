// Stand-in for the WebView implementation's support-library glue (the part of the WebView APK that
// androidx.webkit loads by reflection). It lists the features it supports, records the message
// listeners each WebView is given, and lets a caller post a page message to them as the WebView
// would (only from an allowed origin), then read what was posted back to the page.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class SupportLibReflectionUtil {
    static final Map<WebView, Provider> providers = new WeakHashMap<>();

    /** Calls the same-named public method of the object. */
    static InvocationHandler wrap(Object o) {
        return (proxy, m, args) -> o.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(o, args);
    }

    public static InvocationHandler createWebViewProviderFactory() {
        return wrap(new Factory());
    }

    /**
     * Posts text as a page of the given origin would; false when no listener of that name allows the
     * origin.
     */
    public static boolean post(WebView view, String name, String text, String origin, boolean mainFrame) {
        Provider provider = providers.get(view);
        String[] allowed = provider == null ? null : provider.origins.get(name);
        // A rule matches only when it equals the origin string exactly or is "*", unlike WebView,
        // which also accepts rules with a wildcard subdomain.
        if (allowed == null || !Arrays.asList(allowed).contains(origin) && !Arrays.asList(allowed).contains("*")) {
            return false;
        }
        WebMessageListenerBoundaryInterface listener = (WebMessageListenerBoundaryInterface) Proxy.newProxyInstance(
                SupportLibReflectionUtil.class.getClassLoader(),
                new Class[] {WebMessageListenerBoundaryInterface.class}, provider.listeners.get(name));
        listener.onPostMessage(view, wrap(new Message(text)), Uri.parse(origin), mainFrame, wrap(provider.reply));
        return true;
    }

    /** Everything posted back to the view's pages, oldest first. */
    public static List<String> replies(WebView view) {
        Provider provider = providers.get(view);
        return provider == null ? new ArrayList<>() : provider.reply.messages;
    }

    public static final class Factory implements WebViewProviderFactoryBoundaryInterface {
        public String[] getSupportedFeatures() {
            // Only these two feature names are reported, unlike a real WebView, which lists many
            // more, so androidx.webkit treats every other feature as unsupported here.
            return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
        }

        public InvocationHandler createWebView(WebView webView) {
            synchronized (providers) {
                return wrap(providers.computeIfAbsent(webView, v -> new Provider()));
            }
        }
    }

    public static final class Provider implements WebViewProviderBoundaryInterface {
        final Map<String, String[]> origins = new HashMap<>();
        final Map<String, InvocationHandler> listeners = new HashMap<>();
        final Reply reply = new Reply();

        public void addWebMessageListener(String name, String[] allowedOriginRules, InvocationHandler listener) {
            // Adding a name again silently replaces its earlier rules and listener, and the rules
            // are never checked, unlike WebView, which throws IllegalArgumentException for a
            // repeated name or an invalid rule.
            origins.put(name, allowedOriginRules);
            listeners.put(name, listener);
        }
    }

    public static final class Reply implements JsReplyProxyBoundaryInterface {
        final List<String> messages = new ArrayList<>();
        Object peer;

        public void postMessage(String message) {
            messages.add(message);
        }

        public Object getOrCreatePeer(Callable<Object> creationCallable) {
            try {
                if (peer == null) peer = creationCallable.call();
                return peer;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final class Message implements WebMessageBoundaryInterface, WebMessagePayloadBoundaryInterface {
        final String text;

        Message(String text) {
            this.text = text;
        }

        public String getData() {
            return text;
        }

        public InvocationHandler getMessagePayload() {
            return wrap(this);
        }

        public InvocationHandler[] getPorts() {
            return new InvocationHandler[0];
        }

        public int getType() {
            return 0;
        }

        public String getAsString() {
            return text;
        }

        public byte[] getAsArrayBuffer() {
            throw new IllegalStateException("not an array buffer");
        }
    }
}
