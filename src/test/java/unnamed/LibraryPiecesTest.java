/*
 * Checks small pieces in the unnamed package by calling them directly, mostly through
 * WebMessageBridge instances built with different arguments for each behaviour. The androidx, Play
 * services and Firebase classes they use come from the stubs folder, whose public fields the tests
 * set and read directly. Each test builds its own objects and shares only the application context.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.*;
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.gms.common.internal.BaseGmsClient;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Public and static so that getViewModel accepts it, unlike the local class in viewModels.
     */
    public static class Model extends ScopedModel {}

    /**
     * onAnimationEnd clears the bar's animator and applies finalVisibility. onAnimationStart makes
     * the bar VISIBLE and resets canceled. After a cancel, the following end leaves visibility as
     * it is, so the bar stays VISIBLE rather than GONE.
     */
    @Test
    public void actionModeCallback() {
        ActionBarContextView bar = new ActionBarContextView(ctx);
        ActionModeCallback cb = new ActionModeCallback(bar);
        cb.finalVisibility = View.GONE;
        bar.visibilityAnimator = new ValueAnimator();
        cb.onAnimationEnd();
        assertNull(bar.visibilityAnimator);
        assertEquals(View.GONE, bar.getVisibility());
        cb.onAnimationCancel();
        cb.onAnimationStart();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(cb.canceled);
        cb.onAnimationCancel();
        cb.onAnimationEnd();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /**
     * The int code picks the collection: 0 gives ArrayList, 1 HashMap and 2 LinkedHashMap. Two
     * separately built empty insets must be equal and hash alike, and CONSUMED's impl must hand
     * back CONSUMED itself.
     */
    @Test
    public void adaptersAndInsets() {
        assertEquals(ArrayList.class, new CollectionTypeAdapter(0).create(null).getClass());
        assertEquals(HashMap.class, new CollectionTypeAdapter(1).create(null).getClass());
        assertEquals(LinkedHashMap.class, new CollectionTypeAdapter(2).create(null).getClass());
        assertSame(WindowInsetsCompat.CONSUMED, WindowInsetsCompat.CONSUMED.impl.getInsetsValue());
        WindowInsetsCompat x = new InsetsBuilder().build().impl, y = new InsetsBuilder().build().impl;
        assertEquals(x, y);
        assertEquals(x.hashCode(), y.hashCode());
    }

    /**
     * Success, failure and cancel must each leave their latch at zero. Binding status 0 connects
     * with the client's own scopes set and calls no failure listener; status 8 passes that very
     * status object to the failed listener.
     */
    @Test
    public void latchAndServiceBinding() {
        WebMessageBridge[] l = {new WebMessageBridge(21), new WebMessageBridge(21), new WebMessageBridge(21)};
        l[0].onSuccess(null);
        l[1].onFailure(null);
        l[2].onCanceled();
        for (WebMessageBridge b : l) assertEquals(0, ((CountDownLatch) b.target).getCount());
        BaseGmsClient client = new BaseGmsClient(1);
        ConnectionStatus[] failed = {null};
        client.connectionFailedListener = new DelegateHolder((ConnectionFailedListener) s -> failed[0] = s);
        new WebMessageBridge(client).onReportServiceBinding(new ConnectionStatus(0));
        assertSame(client.scopes, client.connected);
        assertNull(failed[0]);
        ConnectionStatus bad = new ConnectionStatus(8);
        new WebMessageBridge(client).onReportServiceBinding(bad);
        assertSame(bad, failed[0]);
    }

    /**
     * Results are matched to pending launches in order. The first result, with nothing pending, is
     * dropped. The second reaches fragment f as request 3, result 7, recorded as 3 * 100 + 7 =
     * 307. The third names a fragment that is not active, so nothing more is recorded.
     */
    @Test
    public void activityResultReachesLauncher() {
        FragmentRegistry registry = new FragmentRegistry();
        WebMessageBridge bridge = new WebMessageBridge(0, registry);
        List<Integer> got = new ArrayList<>();
        registry.fragmentStore.active.put("f", (req, res, data) -> got.add(req * 100 + res));
        bridge.onActivityResult(new ActivityOutcome(7, null));
        registry.pendingLaunches.add(new LaunchedRequest("f", 3));
        registry.pendingLaunches.add(new LaunchedRequest("gone", 4));
        bridge.onActivityResult(new ActivityOutcome(7, null));
        bridge.onActivityResult(new ActivityOutcome(8, null));
        assertEquals(List.of(307), got);
    }

    /**
     * The click goes from the menu view through holder to the toolbar's providers, which are asked
     * in order until one returns true. Only provider 1 returns true, so the counts are 1, 1, 0 and
     * provider 2 is never asked. A mode change is forwarded unchanged to the callback in
     * menuBuilderCallback.
     */
    @Test
    public void menu() {
        ActionMenuView menuView = new ActionMenuView(ctx);
        Toolbar toolbar = new Toolbar(ctx);
        ValueHolder holder = new ValueHolder();
        menuView.onMenuItemClickListener = holder;
        holder.value = toolbar;
        int[] asked = new int[3];
        for (int i = 0; i < 3; i++) {
            int n = i;
            toolbar.menuHost.providers.add(new MenuProviderEntry(() -> ++asked[n] > 0 && n == 1));
        }
        WebMessageBridge bridge = new WebMessageBridge(0, menuView);
        assertTrue(bridge.onMenuItemSelected(null, null));
        assertArrayEquals(new int[] {1, 1, 0}, asked);
        MenuModel menu = new MenuModel() {};
        MenuModel[] seen = {null};
        menuView.menuBuilderCallback = new DelegateHolder(new MenuCallback() {
            public boolean onMenuItemSelected(MenuModel m, MenuItem item) { return false; }
            public void onMenuModeChange(MenuModel m) { seen[0] = m; }
        });
        bridge.onMenuModeChange(menu);
        assertSame(menu, seen[0]);
    }

    /**
     * The expected codes depend on the client's minimum as well as on the installed package:
     * minimum 5 gives 1 both without Play services and with version 10 installed.
     */
    @Test
    public void playServicesAvailability() {
        WebMessageBridge bridge = new WebMessageBridge(20);
        assertEquals(1, bridge.getClientAvailability(ctx, new BaseGmsClient(5)));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 10;
        shadowOf(ctx.getPackageManager()).installPackage(gms);
        assertEquals(1, bridge.getClientAvailability(ctx, new BaseGmsClient(5)));
        assertEquals(2, bridge.getClientAvailability(ctx, new BaseGmsClient(20)));
        assertEquals(0, bridge.getClientAvailability(ctx, new BaseGmsClient(10)));
        shadowOf(ctx.getPackageManager()).removePackage(gms.packageName);
        assertEquals(0, bridge.getClientAvailability(ctx, new BaseGmsClient(8)));
        assertEquals(1, bridge.getClientAvailability(ctx, new BaseGmsClient(12)));
    }

    /**
     * An older version is ignored, so after 2 and then 1 the state stays at 2. writeGroup passes
     * the same message to the writer, together with an object whose target is the output. The
     * bytes written must match the expected array exactly.
     */
    @Test
    public void stateAndGroup() throws Exception {
        WebMessageBridge state = new WebMessageBridge(0);
        state.updateState(new ActiveState(2));
        state.updateState(new ActiveState(1));
        assertEquals(2, state.currentState().version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ProtoMessage message = new ProtoMessage() {};
        new WebMessageBridge(new CodedOutput(bytes)).writeGroup(20, message, (m, w) -> {
            assertSame(message, m);
            ((CodedOutput) w.target).writeTag(1, 0);
        });
        assertArrayEquals(new byte[] {(byte) 0xA3, 1, 8, (byte) 0xA4, 1}, bytes.toByteArray());
    }

    /**
     * The key is DefaultKey: plus the canonical name, so the nested Model is keyed with a dot
     * before Model. The second call returns the stored model. A local class has no canonical name,
     * so it throws IllegalArgumentException.
     */
    @Test
    public void viewModels() {
        ModelStore store = new ModelStore();
        WebMessageBridge bridge = new WebMessageBridge(store, (c, e) -> new Model());
        ScopedModel model = bridge.getViewModel(Model.class);
        assertSame(model, store.models.get("androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.LibraryPiecesTest.Model"));
        assertSame(model, bridge.getViewModel(Model.class));
        class Local extends ScopedModel {}
        assertThrows(IllegalArgumentException.class, () -> bridge.getViewModel(Local.class));
    }

    @Test
    public void otherRoles() {
        assertSame(ctx, ((ContextFactory) new WebMessageBridge(6, new DelegateHolder(ctx)).get()).context);
        EventStoreSchema schema = (EventStoreSchema) new WebMessageBridge(0, (ValueProvider) () -> ctx).get();
        assertEquals("com.google.android.datatransport.events", schema.getDatabaseName());
        assertEquals("r!", new WebMessageBridge(0, new ResolverHost(r -> r.name + "!")).resolveRequest(new LookupRequest("r")));
        int[] events = {0};
        new WebMessageBridge(0, new HostCallbacks(() -> events[0]++)).notifyHost();
        assertEquals(1, events[0]);
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // The result code is kept in the pending result, so one is attached before onInstallResult
        // sets it and getResultCode reads it.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        new WebMessageBridge(0, receiver).onInstallResult(10, null);
        assertEquals(10, receiver.getResultCode());
        assertEquals("<x>", new WebMessageBridge(16, "x").toString());
    }
}
