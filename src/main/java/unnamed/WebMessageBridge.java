/*
 * Bundles many unrelated callbacks in one class: each constructor fixes a kind and a target, and
 * each interface method casts target to the type it needs. The largest path is the WebView
 * listener. onPostMessage unwraps the boundary message and ports and builds a BridgeMessage.
 * onMessage then parses it as a JSON request, runs the named op against the MainActivity held by
 * target, and replies through the frame's reply proxy under the request id. Other roles cache Play
 * services availability, merge versioned state by compare-and-set, write protobuf groups and log
 * profile-install results.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.firebase.messaging.FirebaseMessaging;

import dev.dorravia.app.BenBridge;
import dev.dorravia.app.BenPush;
import dev.dorravia.app.BenWeb;
import dev.dorravia.app.BenWebViewClient;
import dev.dorravia.app.BenWebChromeClient;
import dev.dorravia.app.MainActivity;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose adapter; the role it plays is selected by {@link #kind} and the type of {@link #target}.
 */
public final class WebMessageBridge implements WebMessageListenerBoundaryInterface, MenuCallback, ConnectionReportCallback, ValueProvider, ActivityResultReceiver, RequestResolver, InstallDiagnostics, SuccessListener, FailureListener, CancelListener {
    public static final ObjectFactory FACTORY = new ObjectFactory(17);
    /**
     * Selects the branch taken in the int constructor, get and toString. It is final, so an
     * instance keeps one role for life.
     */
    public final int kind;
    /**
     * Each method casts this to its own type (BaseGmsClient, CountDownLatch, SparseIntArray,
     * AtomicSlot, ActionMenuView and others). A method must therefore be called on an instance
     * built for that role.
     */
    public Object target;

    public WebMessageBridge(int kind) {
        this.kind = kind;
        // Kinds 20 and 21 get their own target and kind 17 leaves target null. Every other kind
        // starts with an AtomicSlot holding States.NONE, which updateState treats like an initial
        // state.
        switch (kind) {
            case 17:
                return;
            case 20:
                target = new SparseIntArray();
                return;
            case 21:
                target = new CountDownLatch(1);
                return;
            default:
                target = new AtomicSlot(States.NONE);
                return;
        }
    }

    /**
     * A statusCode of 0 means the binding succeeded, so the client fetches its remote service with
     * its own scopes. Any other status goes to the client's connection-failed listener if one is
     * set, and is dropped otherwise.
     */
    @Override
    public void onReportServiceBinding(ConnectionStatus result) {
        boolean success = result.statusCode == 0;
        BaseGmsClient client = (BaseGmsClient) target;
        if (success) {
            client.getRemoteService(null, client.scopes);
            return;
        }
        DelegateHolder listener = client.connectionFailedListener;
        if (listener != null) {
            ((ConnectionFailedListener) listener.delegate).onConnectionFailed(result);
        }
    }

    /**
     * The kind 21 target is a CountDownLatch of count 1. Whichever of cancel, success or failure
     * arrives first releases any thread waiting on it, and later calls leave the count at zero.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Results are matched to launches in first-in order: the oldest pending launch is removed and
     * its fragment is looked up by who. If the queue is empty or the fragment is no longer active,
     * the result is logged and dropped.
     */
    @Override
    public void onActivityResult(Object outcome) {
        ActivityOutcome result = (ActivityOutcome) outcome;
        FragmentRegistry registry = (FragmentRegistry) target;
        LaunchedRequest request = registry.pendingLaunches.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        HostedFragment fragment = registry.fragmentStore.findActive(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Providers are consulted only when the ActionMenuView has a click listener. That listener's
     * value is taken as a Toolbar, and its menu providers are asked in order; the first one that
     * consumes the selection ends the walk with true.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        ItemClickListener listener = ((ActionMenuView) target).onMenuItemClickListener;
        if (listener != null) {
            for (MenuProviderEntry entry : ((Toolbar) ((ValueHolder) listener).value).menuHost.providers) {
                if (entry.provider.consumeSelection()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kind 6 builds a ContextFactory from the context held in a DelegateHolder. Every other kind
     * asks target, as a ValueProvider, for the context and builds the event store schema at
     * EventStoreSchema.VERSION.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 6:
                {
                    Context context = (Context) ((DelegateHolder) target).delegate;
                    ClockSource clock = new ClockSource();
                    TickSource ticks = new TickSource(15);
                    return new ContextFactory(context, clock, ticks, 7);
                }
            default:
                {
                    Context context = (Context) ((ValueProvider) target).get();
                    return new EventStoreSchema(EventStoreSchema.VERSION, context, "com.google.android.datatransport.events");
                }
        }
    }

    /**
     * Reports to the WebView which listener features this object handles. Listing the array-buffer
     * feature lets payloads in onPostMessage be delivered as byte arrays as well as strings.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onInstallResult(int resultCode, Object resultDetails) {
        // Each known code maps to its constant name. An unlisted code such as 9 leaves the text
        // empty, and an empty debug line is logged.
        String resultDiagnostic = "";
        if (resultCode == 1) {
            resultDiagnostic = "RESULT_INSTALL_SUCCESS";
        } else if (resultCode == 2) {
            resultDiagnostic = "RESULT_ALREADY_INSTALLED";
        } else if (resultCode == 3) {
            resultDiagnostic = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (resultCode == 4) {
            resultDiagnostic = "RESULT_NOT_WRITABLE";
        } else if (resultCode == 5) {
            resultDiagnostic = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (resultCode == 6) {
            resultDiagnostic = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (resultCode == 7) {
            resultDiagnostic = "RESULT_IO_EXCEPTION";
        } else if (resultCode == 8) {
            resultDiagnostic = "RESULT_PARSE_EXCEPTION";
        } else if (resultCode == 10) {
            resultDiagnostic = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (resultCode == 11) {
            resultDiagnostic = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // Codes 6, 7 and 8 carry a Throwable in resultDetails and are logged as errors with it;
        // every other code is a debug line. After logging, the code is always set as the
        // receiver's result.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultDiagnostic, (Throwable) resultDetails);
        } else {
            Log.d("ProfileInstaller", resultDiagnostic);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public Object resolveRequest(LookupRequest request) {
        return ((ResolverHost) target).resolver.resolve(request);
    }

    /**
     * The lookup key is a Kotlin-style class name. Arrays of mapped primitives get the mapped name
     * plus Array, and other arrays get kotlin.Array. Any other class uses its mapped name or else
     * its canonical name. For example, a top-level com.example.MyModel with no mapping gets the
     * key androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MyModel.
     */
    public ScopedModel getViewModel(Class modelClass) {
        KotlinClassRef classRef = ClassRefs.kotlinClassOf(modelClass);
        ViewModelLookup lookup = (ViewModelLookup) target;
        Class jClass = classRef.jClass;
        String name;
        // Anonymous and local classes get no name, which leads to the illegal-argument failure
        // below.
        if (jClass.isAnonymousClass() || jClass.isLocalClass()) {
            name = null;
        } else if (jClass.isArray()) {
            Class componentType = jClass.getComponentType();
            String primitiveName;
            if (componentType.isPrimitive() && (primitiveName = ClassNames.kotlinNameFor(componentType.getName())) != null) {
                name = primitiveName.concat("Array");
            } else {
                name = null;
            }
            if (name == null) {
                name = "kotlin.Array";
            }
        } else {
            name = ClassNames.kotlinNameFor(jClass.getName());
            if (name == null) {
                name = jClass.getCanonicalName();
            }
        }
        if (name != null) {
            return lookup.getViewModel(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        }
        Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Uses a volatile load so it sees the latest compare-and-set made by updateState. The EMPTY
     * sentinel means no state is stored and is reported as null.
     */
    public VersionedState currentState() {
        AtomicSlot slot = (AtomicSlot) target;
        Object value = UnsafeAccess.UNSAFE.getObjectVolatile(slot, AtomicSlot.VALUE_OFFSET);
        return (VersionedState) (value == Sentinels.EMPTY ? null : value);
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        DelegateHolder callback = ((ActionMenuView) target).menuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    public void notifyHost() {
        ((HostCallbacks) target).manager.onHostEvent();
    }

    /**
     * Retries until a compare-and-set succeeds, merging again from a fresh read each time, so an
     * update made concurrently by another writer is not overwritten. An initial state or NONE is
     * replaced by state. An ActiveState yields only to a strictly higher version: a current
     * version 3 stays for an incoming 3 but yields to 4. A FinalState is kept, and any other type
     * throws.
     */
    public void updateState(VersionedState state) {
        AtomicSlot slot = (AtomicSlot) target;
        Object next;
        Object current;
        do {
            next = Sentinels.EMPTY;
            current = UnsafeAccess.UNSAFE.getObjectVolatile(slot, AtomicSlot.VALUE_OFFSET);
            // A stored EMPTY is treated as null for the merge and then mapped back to EMPTY before
            // the compare-and-set, so the expected value equals what the slot actually holds.
            if (current == next) {
                current = null;
            }
            VersionedState merged = (VersionedState) current;
            if (!(merged instanceof InitialState) && !Equality.equal(merged, States.NONE)) {
                if (!(merged instanceof ActiveState)) {
                    if (!(merged instanceof FinalState)) {
                        throw new UnhandledBranchException();
                    }
                } else if (state.version > merged.version) {
                    merged = state;
                }
            } else {
                merged = state;
            }
            if (current == null) {
                current = next;
            }
            // next stays EMPTY when the merge produced null; otherwise it holds the merged state.
            if (merged != null) {
                next = merged;
            }
        } while (!slot.compareAndSet(current, next));
    }

    /**
     * Writes to the CodedOutput given at construction. The schema writes the message body through
     * output.writer, which that constructor set to this bridge, and both tags must carry the same
     * field number.
     */
    public void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws OutputException {
        CodedOutput output = (CodedOutput) target;
        ProtoMessage message = (ProtoMessage) value;
        // start-group and end-group wire tags around the nested message
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Each port boundary handler is wrapped in a ValueHolder, keeping the order in which the ports
     * arrived. With array-buffer support the payload type decides the message: 0 gives a string
     * and 1 gives bytes. Any other type leaves message null, and nothing is dispatched. Without
     * that support, the legacy string data is used.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler messagePayloadBoundaryInvRef, Uri sourceOrigin, boolean isMainFrame, InvocationHandler jsReplyProxyBoundaryInvRef) {
        WebMessageBoundaryInterface webMessage = (WebMessageBoundaryInterface) BoundaryCasts.castTo(WebMessageBoundaryInterface.class, messagePayloadBoundaryInvRef);
        InvocationHandler[] portBoundaryInvRefs = webMessage.getPorts();
        ValueHolder[] ports = new ValueHolder[portBoundaryInvRefs.length];
        for (int i = 0; i < portBoundaryInvRefs.length; i++) {
            InvocationHandler portBoundaryInvRef = portBoundaryInvRefs[i];
            ValueHolder adapter = new ValueHolder();
            adapter.value = (WebMessagePortBoundaryInterface) BoundaryCasts.castTo(WebMessagePortBoundaryInterface.class, portBoundaryInvRef);
            ports[i] = adapter;
        }

        BridgeMessage message = null;

        if (WebFeatures.ARRAY_BUFFER.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BoundaryCasts.castTo(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());
            switch (payload.getType()) {
                case 0:
                    message = new BridgeMessage(payload.getAsString());
                    break;
                case 1:
                    message = new BridgeMessage(payload.getAsArrayBuffer());
            }
        }
        else {
            message = new BridgeMessage(webMessage.getData());
        }

        if (message != null) {
            // getOrCreatePeer reuses the peer already attached to the boundary proxy, so repeated
            // messages from one frame answer through the same ReplyProxy. JSON errors from
            // onMessage are rethrown unchecked.
            JsReplyProxyBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) BoundaryCasts.castTo(JsReplyProxyBoundaryInterface.class, jsReplyProxyBoundaryInvRef);
            ReplyProxy port = (ReplyProxy) replyProxy.getOrCreatePeer(new PeerFactory(2, replyProxy));
            try {
                onMessage(webView, message, sourceOrigin, isMainFrame, port);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Handles one JSON request ({@code id}, {@code op}, ...) from the page and posts the reply back. */
    private void onMessage(WebView view, BridgeMessage message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy port) throws JSONException {
        MainActivity mainActivity = (MainActivity) ((CallbackAdapter) target).owner;
        // Requests from subframes are ignored without any reply.
        if (!isMainFrame) return;
        JSONObject req;
        try {
            String json = message.getText();
            // A null text becomes an empty string, which fails to parse. Any parse failure drops
            // the message without a reply, because no id is known yet.
            if (json == null) json = "";
            req = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        // optInt yields 0 when id is missing or not numeric, so the reply is still posted, under
        // id 0.
        int id = req.optInt("id");
        // Every request from the main frame overwrites the shared BenBridge.port with this frame's
        // reply port.
        BenBridge.port = port;
        String op = req.optString("op");
        switch (op) {
            // With no stored registrations there is nothing to forget, so the request resolves
            // true at once. Otherwise the task fails if the installation-id API is disabled, and
            // completes with null if there is no current token. If there is a token, a network job
            // runs on a new single-thread executor and completes the task source; the adapter then
            // hands the outcome to forget.
            case "push.forget": {
                ForgetReply forget = new ForgetReply(port, id);
                if (!BenPush.hasRegistrations(mainActivity)) {
                    forget.resolve(Boolean.TRUE);
                    return;
                }
                FirebaseMessaging messaging;
                // The default messaging instance is fetched while holding the FirebaseMessaging
                // class lock.
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseApps.getDefault());
                }
                PendingTask task;
                if (messaging.flags.installationIdApiDisabled()) {
                    task = CommonUtils.failedTask(new IllegalStateException("API disabled. Please use {@link #unregister()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                } else if (messaging.currentToken() == null) {
                    task = CommonUtils.completedTask(null);
                } else {
                    TaskSource source = new TaskSource();
                    Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                            .execute(new MessagingJob(messaging, source, 1));
                    task = source.task;
                }
                task.addCompletionListener(new CallbackAdapter(2, forget));
                return;
            }
            // Accepted targets are reload, forward, back and stop. Back and forward move only when
            // history allows it. An unknown target or a missing overlay does nothing, and the
            // reply is ok true in every case.
            case "web.go": {
                BenWeb web = mainActivity.getBenWeb();
                String to = req.optString("to");
                WebView webView = web.webView;
                if (webView != null) {
                    switch (to) {
                        case "reload":
                            webView.reload();
                            break;
                        case "forward":
                            if (webView.canGoForward()) {
                                webView.goForward();
                            }
                            break;
                        case "back":
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            break;
                        case "stop":
                            webView.stopLoading();
                            break;
                        default:
                            break;
                    }
                }
                JSONObject data = new JSONObject().put("ok", true);
                BenBridge.postWithId(port, id, data);
                return;
            }
            case "hello": {
                JSONObject data = new JSONObject().put("platform", "android").put("push", BenPush.hasRegistrations(mainActivity)).put("permission", BenPush.notificationPermission(mainActivity));
                // The pending launch path is handed out once: it is cleared after reading, so a
                // second hello reports launch as JSON null.
                String launchPath = mainActivity.pendingPath;
                mainActivity.pendingPath = null;
                data.put("launch", launchPath == null ? JSONObject.NULL : launchPath);
                BenBridge.postWithId(port, id, data);
                return;
            }
            case "web.external": {
                JSONObject data = new JSONObject();
                BenWeb web = mainActivity.getBenWeb();
                String url = req.optString("url");
                // ok is whatever openExternally returns for the url, which is an empty string when
                // the request has none.
                data.put("ok", web.openExternally(url));
                BenBridge.postWithId(port, id, data);
                return;
            }
            case "push.token":
                // The reply is posted later by TokenReply, not in this method.
                BenPush.getToken(mainActivity, new TokenReply(port, id, mainActivity));
                return;
            // Permission already granted resolves true. Below API 33 the notification permission
            // is not a runtime permission, so the request resolves false. From API 33 on, the
            // permission is requested and register is handed to PermissionCallback for the answer.
            case "push.register": {
                RegisterReply register = new RegisterReply(port, id, mainActivity);
                if (BenPush.notificationPermission(mainActivity).equals("granted")) {
                    register.resolve(Boolean.TRUE);
                    return;
                }
                if (Build.VERSION.SDK_INT < 33) {
                    register.resolve(Boolean.FALSE);
                    return;
                }
                mainActivity.askPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionCallback(1, register));
                return;
            }
            case "web.hello": {
                JSONObject data = new JSONObject().put("web", 1);
                BenBridge.postWithId(port, id, data);
                return;
            }
            // An empty url counts as none, so the overlay is only shown, sized or hidden, without
            // navigating. Without a rect the overlay is hidden. With one, the overlay is created
            // on first use, navigated when the url is a web URL that differs from the last one,
            // and sized in density-scaled pixels.
            case "web.place": {
                BenWeb web = mainActivity.getBenWeb();
                String url = req.optString("url");
                if (url.length() == 0) {
                    url = null;
                }
                JSONObject r = req.optJSONObject("rect");
                int nav = req.optInt("nav");
                BaseActivity activity = web.activity;
                WebView overlay = web.webView;
                if (r == null) {
                    // no rectangle: hide the overlay web view and pause its media
                    if (overlay != null) {
                        web.visible = false;
                        // Only a visible overlay is paused and hidden, so repeated hide requests
                        // neither run the script again nor fire changeListener again.
                        if (overlay.getVisibility() != View.GONE) {
                            overlay.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){try{m.pause()}catch(e){}})", null);
                            overlay.onPause();
                            overlay.setVisibility(View.GONE);
                            web.changeListener.onChanged();
                        }
                    }
                } else {
                    // The overlay is created once, as a hidden 1x1 view at the top-left of the
                    // content frame. Later requests reuse it through web.webView.
                    if (overlay == null) {
                        overlay = new WebView(activity);
                        WebSettings s = overlay.getSettings();
                        s.setJavaScriptEnabled(true);
                        s.setDomStorageEnabled(true);
                        s.setUseWideViewPort(true);
                        s.setLoadWithOverviewMode(true);
                        s.setBuiltInZoomControls(true);
                        s.setDisplayZoomControls(false);
                        // File and content access are off and multiple windows are not supported,
                        // while third-party cookies are accepted for this view.
                        s.setAllowFileAccess(false);
                        s.setAllowContentAccess(false);
                        s.setSupportMultipleWindows(false);
                        CookieManager.getInstance().setAcceptThirdPartyCookies(overlay, true);
                        overlay.setWebViewClient(new BenWebViewClient(web));
                        overlay.setWebChromeClient(new BenWebChromeClient(web));
                        overlay.setDownloadListener(new WebDownloadListener(web));
                        overlay.setLayoutParams(new FrameLayout.LayoutParams(1, 1, Gravity.TOP | Gravity.START));
                        overlay.setVisibility(View.GONE);
                        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(overlay);
                        web.webView = overlay;
                    }
                    web.visible = true;
                    if (url != null && BenWeb.isWebUrl(url)) {
                        // navId is recorded for any web URL. An unchanged url leaves the current
                        // page as it is.
                        web.navId = nav;
                        if (!url.equals(web.url)) {
                            web.url = url;
                            // reuse history entries next to the current one before loading anew
                            WebBackForwardList list = overlay.copyBackForwardList();
                            int idx = list.getCurrentIndex();
                            WebHistoryItem previous = list.getItemAtIndex(idx - 1);
                            // With history [a, b, c] and b current, a url equal to a goes back and
                            // one equal to c goes forward. A missing neighbour is null and never
                            // matches.
                            if (url.equals(previous != null ? previous.getUrl() : null)) {
                                overlay.goBack();
                            } else {
                                WebHistoryItem following = list.getItemAtIndex(idx + 1);
                                if (url.equals(following != null ? following.getUrl() : null)) {
                                    overlay.goForward();
                                } else {
                                    // A fresh load marks the history for clearing and bumps
                                    // pendingVisibility, so each load hands its own token to the
                                    // LoadTimeout posted 1500 ms later; the third such load posts
                                    // token 3.
                                    web.clearHistoryPending = true;
                                    web.showingError = true;
                                    int token = ++web.pendingVisibility;
                                    overlay.postDelayed(new LoadTimeout(web, token, overlay, 0), 1500L);
                                    overlay.loadUrl(url);
                                }
                            }
                        }
                    }
                    // rect values are multiplied by display density. For example, x 10 at density
                    // 2.5 gives a margin of 25. A w of 0.2 at density 1 rounds to 0 and is raised
                    // to 1, so the view never has zero width or height.
                    float density = activity.getResources().getDisplayMetrics().density;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay.getLayoutParams();
                    lp.leftMargin = (int) Math.round(r.optDouble("x") * density);
                    lp.topMargin = (int) Math.round(r.optDouble("y") * density);
                    lp.width = Math.max(1, (int) Math.round(r.optDouble("w") * density));
                    lp.height = Math.max(1, (int) Math.round(r.optDouble("h") * density));
                    overlay.setLayoutParams(lp);
                    web.applyVisibility(overlay);
                }
                JSONObject data = new JSONObject().put("ok", true);
                BenBridge.postWithId(port, id, data);
                return;
            }
            // Unknown ops fall out of the switch to the shared error reply, because every handled
            // op returns before reaching it.
            default:
                break;
        }
        JSONObject data = new JSONObject().put("error", "unknown op");
        BenBridge.postWithId(port, id, data);
    }

    /**
     * Results are cached per minimum APK version in the SparseIntArray target, and a cached value
     * other than -1 is returned at once. The cache read and the computation use separate
     * synchronized blocks.
     */
    public int getClientAvailability(Context context, BaseGmsClient client) {
        CommonUtils.checkNotNull(context);
        CommonUtils.checkNotNull(client);
        int minVersion = client.getMinApkVersion();
        SparseIntArray cache = (SparseIntArray) target;
        int cached;
        synchronized (cache) {
            cached = cache.get(minVersion, -1);
        }
        if (cached != -1) {
            return cached;
        }
        SparseIntArray results = (SparseIntArray) target;
        synchronized (results) {
            int result = 0;
            int index = 0;
            // a higher required version already known to be available implies this one is too
            while (true) {
                // Play services is queried only when no higher version with result 0 is cached.
                // For example, with 20 mapped to 0, a request for 10 yields 0 without a query. The
                // value, whether queried or inferred, is then cached for minVersion.
                if (index >= results.size()) {
                    result = -1;
                    break;
                }
                int key = results.keyAt(index);
                if (key > minVersion && results.get(key) == 0) {
                    break;
                }
                index++;
            }
            if (result == -1) {
                result = PlayServicesAvailability.DEFAULT.checkAvailability(context, minVersion);
            }
            results.put(minVersion, result);
            return result;
        }
    }

    @Override
    public String toString() {
        // Kind 16 prints its target in angle brackets, and all other kinds use the default form.
        switch (kind) {
            case 16:
                return "<" + target + ">";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 4 holds the GMS client used by onReportServiceBinding; a null client throws at once.
     */
    public WebMessageBridge(BaseGmsClient client) {
        kind = 4;
        Objects.requireNonNull(client);
        this.target = client;
    }

    public WebMessageBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Registers this bridge as the output's writer, so the nested messages written by writeGroup
     * go through it.
     */
    public WebMessageBridge(CodedOutput output) {
        kind = 5;
        this.target = output;
        output.writer = this;
    }

    public WebMessageBridge(boolean flag) {
        kind = 3;
        target = new AtomicBoolean(flag);
    }

    /**
     * Kind 1 builds the lookup used by getViewModel, with empty creation extras.
     */
    public WebMessageBridge(ModelStore store, ModelFactory factory) {
        kind = 1;
        EmptyExtras extras = EmptyExtras.INSTANCE;
        ViewModelLookup lookup = new ViewModelLookup(store, factory, extras);
        target = lookup;
    }

    public WebMessageBridge(TextView view) {
        kind = 8;
        target = new TextViewHelper(view);
    }
}
