/*
 * Checks the floating window that SuspendwindowService shows while a listed app is in the
 * foreground. setUp starts a BackendServer on port 0, reads back the port it got, and passes the
 * remote-config lists as system properties; tearDown clears those properties before stopping the
 * server. The test builds the main page and waits for the not-connect list to load. It starts the
 * service from the intent the main page queued. It then adds foreground events to the
 * UsageStatsManager shadow and advances the main looper's clock. Windows are found by looking for
 * tv_toast among the views the window manager shadow holds.
 */
package com.gartetra.shield.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.server.BackendServer;
import com.gartetra.shield.R;
import com.gartetra.shield.activity.ActivityWevpnMainPage;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The other-app watch: the remote-config lists name the apps, and a listed one in front gets the
 * floating window until its timer ends.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppWatchTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        String domain = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("remote_config.domain_list", "[\"" + domain + "\"]");
        System.setProperty("remote_config.game_list", "[\"com.example.game\",\"com.example.game2\"]");
        // The first not-connect entry, Play safer, is the text the window is expected to show.
        System.setProperty("remote_config.notconnect_list", "[\"Play safer\",\"b\",\"c\",\"d\",\"e\"]");
        AppSmartSettings.INSTANCE.setDomainname(domain);
    }

    @After
    public void tearDown() {
        System.clearProperty("remote_config.domain_list");
        System.clearProperty("remote_config.game_list");
        System.clearProperty("remote_config.notconnect_list");
        server.stop();
    }

    @Test
    public void aListedGameInFrontShowsTheFloatingWindowUntilItsTimerEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(ActivityWevpnMainPage.class).setup();
        // The lists load after the main page starts, so the test waits until Play safer is the
        // first not-connect entry.
        await(() -> Utils.INSTANCE.getJsonArrayNotConnect() != null
                && "Play safer".equals(Utils.INSTANCE.getJsonArrayNotConnect().optString(0)));
        // The intent the main page started is taken off the application's queue and handed to
        // buildService, which then runs create and startCommand with flags 0 and start id 1.
        ServiceController<SuspendwindowService> service = Robolectric.buildService(SuspendwindowService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        front(app, "com.example.game", 1000);
        assertEquals("Play safer", toast(app).getText().toString());
        assertEquals("game", AppSmartSettings.INSTANCE.getOtherapptype());
        assertEquals("com.example.game", AppSmartSettings.INSTANCE.getOtherapppackagename());

        // Five more seconds of looper time, on top of the two that front already advanced, let the
        // window's timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(toast(app));

        // Another listed app, then the first again, while the window shows: one window stays, and
        // it goes with the service.
        front(app, "com.example.game2", 500);
        front(app, "com.example.game", 100);
        // Two more foreground events while the window shows must still leave a single window.
        assertEquals(1, windows(app));
        service.destroy();
        assertNull(toast(app));
    }

    /**
     * The event is stamped millisAgo before now; idling two seconds of looper time runs the tasks
     * due in that span, so the service can see the event.
     */
    private static void front(Context app, String pkg, long millisAgo) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, System.currentTimeMillis() - millisAgo, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int windows(Context context) {
        int count = 0;
        // Counts every view in the window manager shadow that contains tv_toast.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.tv_toast) != null) count++;
        }
        return count;
    }

    /** The floating window's text view, or null when no floating window is shown. */
    private static TextView toast(Context context) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.tv_toast) != null) return window.findViewById(R.id.tv_toast);
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, idling the main looper and sleeping 50 ms each round, about ten
        // seconds in all; the sleep gives other threads, such as the backend calls, time to run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The final check fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }
}
