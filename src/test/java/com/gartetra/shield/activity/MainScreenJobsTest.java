/*
 * Opens ActivityWevpnMainPage under the real Application against a local BackendServer and
 * exercises the server sheet, the server list dialog, connecting and disconnecting, premium nodes,
 * a connect timeout and the sidebar help page. startAsGuest waits until the bottom bar shows
 * United States, which marks that the guest token and the server list have arrived. stop switches
 * the VPN off if a test left it connected, destroys the screen and empties the Room tables. The
 * private await moves the main looper's clock forward 50 ms per round between real sleeps, so the
 * page's delayed posts come due while the app's other threads answer, and it fails the test after
 * 200 rounds.
 */
package com.gartetra.shield.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.base.LinkSmartClient;
import com.gartetra.base.VPNSmartManager;
import com.gartetra.base.http.Resource;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.room.Room;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.server.BackendServer;
import com.gartetra.shield.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The main screen's jobs through the real Application and ActivityWevpnMainPage, against the
 * backend stand-in on 127.0.0.1. Each test starts as a new guest whose server list has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private BackendServer server;
    private ActivityController<ActivityWevpnMainPage> controller;
    private ActivityWevpnMainPage page;

    @Before
    public void startAsGuest() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("remote_config.domain_list", "[\"http://127.0.0.1:" + server.port() + "/\"]");
        AppSmartSettings.INSTANCE.setDomainname("http://127.0.0.1:" + server.port() + "/");
        // VPN consent counts as given unless a test has the host ask for it.
        ShadowVpnService.setPrepareResult(null);
        controller = Robolectric.buildActivity(ActivityWevpnMainPage.class).setup();
        page = controller.get();
        // If the list never arrives, await fails the test here, before any test body runs.
        await(() -> "United States".equals(text(R.id.smart_home_bottom_counyrt_name)));
    }

    @After
    public void stop() throws Exception {
        // A test that ended connected is switched off first, and the disconnected label is
        // awaited, before the screen is destroyed and the server stopped.
        if (state().equals(page.getString(R.string.wevpn_connection_status_success))) {
            tapSwitch();
            await(() -> state().equals(page.getString(R.string.wevpn_connection_status_no)));
        }
        controller.pause().stop().destroy();
        // The database outlives the test: leave it empty for the next one.
        Room.Companion.getDb().getServerDao().deleteAll();
        Room.Companion.getDb().getServerDao().deleteAllProduct();
        System.clearProperty("remote_config.domain_list");
        server.stop();
    }

    @Test
    public void guestStartFillsTheSheetAndCachesTheList() throws Exception {
        LiveData<List<ServerSmartCountryNodeModel>> cached = Room.Companion.getDb().getServerDao().loadFastServerList();
        // The empty observer keeps the Room LiveData active; left unobserved, it never loads and
        // getValue stays null.
        cached.observeForever(value -> { });
        // Five cached entries match the five rows that the sheet's adapter reports below, with
        // entry 2 opening the premium group.
        await(() -> cached.getValue() != null && cached.getValue().size() == 5);
        assertEquals("PREMIUM SERVERS", cached.getValue().get(2).getGroupname());
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so rows 0
        // and 2 must be on screen after setup.
        TextView free = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.server_node_type);
        TextView premium = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.server_node_type);
        assertEquals("FREE SERVER", free.getText().toString());
        assertEquals("PREMIUM SERVERS", premium.getText().toString());
    }

    @Test
    public void theServerListDialogHandsItsPickToTheMainPage() throws Exception {
        ActivityWevpnServerList dialog = new ActivityWevpnServerList(page, page, R.style.DialogTranslucentNoTitle);
        dialog.init();
        // The dialog is shown, dismissed and shown again, so a second show on the same instance
        // must still fill its list.
        dialog.show(page);
        dialog.dismiss();
        dialog.show(page);
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // The same HomeSmartViewModel instance as the page's is returned for the page, so values
        // set on it reach both the page's and the dialog's observers.
        MediatorLiveData<Resource<List<ServerSmartCountryNodeModel>>> answers =
                ViewModelProviders.of(page).get(HomeSmartViewModel.class).getCountryServiceData();
        // A server with no list type is listed like the others.
        List<ServerSmartCountryNodeModel> servers = answers.getValue().getData();
        // Entry 4 gets a null list type and the list is set again, so both observers must handle a
        // row without one.
        servers.get(4).setListType(null);
        answers.setValue(new Resource<>(true, servers, null, null));
        // A failed list request is told by the main page and once by the dialog that is open.
        ShadowToast.reset();
        // setValue notifies observers synchronously on the main thread, so the toast count can be
        // read with no looper idle in between.
        answers.setValue(new Resource<>(false, null, -1, "offline"));
        assertEquals(2, ShadowToast.shownToastCount());

        // The pick is delivered directly with a null view, and the bottom bar changes to Germany
        // at once.
        dialog.onItemClick(null, 1);
        assertEquals("Germany", text(R.id.smart_home_bottom_counyrt_name));
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        // A non-null prepare intent makes the page ask for VPN consent through
        // startActivityForResult.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        tapSwitch();
        ShadowActivity.IntentForResult consent = shadowOf(page).getNextStartedActivityForResult();
        // The page asks for consent with request code 666; receiveResult answers it with RESULT_OK
        // as a user agreeing would.
        assertEquals(666, consent.requestCode);
        shadowOf(page).receiveResult(consent.intent, Activity.RESULT_OK, null);
        await(() -> state().equals(page.getString(R.string.wevpn_connection_status_success)));
        // The second wait lasts until the download speed label ends in bps.
        await(() -> text(R.id.tv_downing).endsWith("bps"));

        tapSwitch();
        await(() -> state().equals(page.getString(R.string.wevpn_connection_status_no)));
        // disconnects returns the notices the server logged for this guest's token, and exactly
        // one is expected for one switch-off.
        List<JsonObject> notices = server.disconnects(AppSmartSettings.INSTANCE.getAccessToken());
        assertEquals(1, notices.size());
        // The node's port and password come from the backend's connect reply.
        assertEquals("1194", notices.get(0).get("remote_port").getAsString());
        // The password the app stored for the node is the one it sends back in the notice.
        assertEquals(AppSmartSettings.INSTANCE.getPw(), notices.get(0).get("remote_password").getAsString());
    }

    @Test
    public void premiumNodeOpensProductPage() throws Exception {
        // Row 2 is a premium node: for a free guest the tap opens the product page and leaves the
        // selected country unchanged.
        tapRow(2);
        assertTrue(started(GoogleSmartProductActivity.class));
        assertEquals("United States", text(R.id.smart_home_bottom_counyrt_name));

        // A VIP state the backend no longer holds: the pick selects, the node request gets 700014.
        AppSmartSettings.INSTANCE.setVipState(1);
        // With VIP state 1 the same tap selects Japan, and the product page opening is then
        // awaited after the switch is tapped.
        tapRow(2);
        assertEquals("Japan", text(R.id.smart_home_bottom_counyrt_name));
        tapSwitch();
        await(() -> started(GoogleSmartProductActivity.class));
    }

    @Test
    public void connectTimeoutShowsTheGuideDialog() throws Exception {
        // An engine that never answers stands in for the OpenVPN one (node 101, channel 0).
        Field field = VPNSmartManager.class.getDeclaredField("clients");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, LinkSmartClient> engines = (Map<Integer, LinkSmartClient>) field.get(null);
        // put returns the engine that was there, so finally can restore it; the proxy answers
        // every call with null, so it never reports a connection.
        LinkSmartClient engine = engines.put(0, (LinkSmartClient) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LinkSmartClient.class}, (proxy, method, args) -> null));
        try {
            tapSwitch();
            await(() -> "127.0.0.1".equals(AppSmartSettings.INSTANCE.getConvpnadress()));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        } finally {
            // The engine is restored in finally, because the static map outlives this test and
            // would break the others.
            engines.put(0, engine);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.wevpn_guide_fail_title),
                ((TextView) dialog.findViewById(R.id.smart_recharge_dialog_title)).getText().toString());
        // The timeout leaves the state label at disconnected as well as showing the guide dialog.
        assertEquals(page.getString(R.string.wevpn_connection_status_no), state());
    }

    @Test
    public void sidebarHelpOpensWebView() {
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        // The intent is taken from the Application's shadow, where the started activity is found.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewSmartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Help", next.getStringExtra("title"));

        // A failing image of a loaded page keeps the page; a failing page gives the try-again view.
        WebViewSmartActivity help = Robolectric.buildActivity(WebViewSmartActivity.class, next).setup().get();
        WebView web = help.findViewById(R.id.web_view);
        // request(false) is a request for a sub-resource, not the main frame, so the page stays
        // visible; request(true) is a failure of the page itself.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals(View.VISIBLE, help.findViewById(R.id.include_try_again).getVisibility());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Every method on the proxy returns mainFrame, so isForMainFrame reports the value passed
        // in.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String state() {
        return text(R.id.smart_bottom_vpncon_state);
    }

    private void tapSwitch() {
        page.findViewById(R.id.img_smart_switch_yellow).performClick();
    }

    /** Taps the bottom sheet's row at that position as a finger would. */
    private void tapRow(int position) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the RecyclerView, so x and y are the row's centre in
        // the list's own coordinates, which is what dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed 50 ms later by an up at the same point reads as a tap, and the idle that
        // follows runs the click it posts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Whether the screen has started that activity since the last look. */
    private static boolean started(Class<? extends Activity> type) {
        Intent next;
        // This drains started intents until one matches, and the ones before it are consumed, so a
        // later call only sees newer starts; a started intent without a component is skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, its clock following real time, until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike AccountsTestSupport.await, each round advances the looper clock so delayed posts
        // come due, and a timeout fails the test instead of returning false.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail();
    }
}
