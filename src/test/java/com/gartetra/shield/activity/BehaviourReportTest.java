/*
 * Checks that the behaviour events queued in AppSmartSettings are uploaded to a local
 * BackendServer when ActivityWevpnMainPage starts on a cold start. It also checks that after a
 * failed upload the events stay queued and then go out exactly once each on the next resume. setUp
 * marks a cold start, empties the queue and queues two events through ApiReportHelper in QUEUED's
 * order. pointAt takes a guest token synchronously, because server.reports looks reports up by
 * token. The class does not extend AccountsTestSupport, so it manages the server and the domain
 * property itself.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.http.net.NetSmartManager;
import com.gartetra.base.launcher.HomeSmartPageLauncher;
import com.gartetra.base.model.ReportSmartUserBehaviorModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.server.BackendServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Behaviour reports: events queued in settings, uploaded by the main screen in one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourReportTest {
    /**
     * The order must match the order in which setUp queues the events, because the first test
     * compares the uploaded list with assertEquals.
     */
    private static final List<String> QUEUED = Arrays.asList("switch_auto_connect", "switch_protocol");
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        pointAt(server);
        // The cold-start flag is set so that the main screen's start counts as one.
        AppSmartSettings.INSTANCE.setAppcoldstart(true);
        // Emptying the queue first keeps events left over from other tests out of the comparison.
        AppSmartSettings.INSTANCE.deleteDataList();
        ApiReportHelper.get().switchAutoCon("on");
        ApiReportHelper.get().selectProtocal("WireGuard");
    }

    @After
    public void tearDown() {
        System.clearProperty("remote_config.domain_list");
        server.stop();
    }

    @Test
    public void queuedEventsReachTheBackendInOneUploadOnAColdStart() throws Exception {
        // The token is the one that setUp's pointAt stored, and it is read before the screen
        // starts so the lookups below use it.
        String token = AppSmartSettings.INSTANCE.getAccessToken();
        Robolectric.buildActivity(ActivityWevpnMainPage.class).setup();

        assertTrue(AccountsTestSupport.await(() -> !server.reports(token).isEmpty()));
        assertEquals(QUEUED, events(server.reports(token)));
        // After a successful upload, none of the sent events may remain in the settings queue.
        assertTrue(Collections.disjoint(QUEUED, names(AppSmartSettings.INSTANCE.getDatalist())));
    }

    @Test
    public void aFailedUploadKeepsTheEventsForTheNextOne() throws Exception {
        // The server is stopped before the screen opens, so the upload fails; the await then
        // checks that both events are still queued.
        server.stop();
        ActivityController<ActivityWevpnMainPage> page = Robolectric.buildActivity(ActivityWevpnMainPage.class).setup();
        assertTrue(AccountsTestSupport.await(() -> names(AppSmartSettings.INSTANCE.getDatalist()).containsAll(QUEUED)));

        // The new server gets a new port and pointAt gets a new token, so only uploads made after
        // this point are counted.
        server = BackendServer.start(0);
        String token = pointAt(server);
        // Pausing and resuming the same screen leads it to upload again, this time to the new
        // server.
        page.pause().resume();
        assertTrue(AccountsTestSupport.await(() -> events(server.reports(token)).containsAll(QUEUED)));
        // Each event goes out once, in full (fastjson would send a repeated one as a reference).
        List<String> sent = events(server.reports(token));
        // events() turns a missing or JSON-null event field into the text null, so this assert
        // catches an event sent without its name.
        assertFalse(sent.toString(), sent.contains("null"));
        for (String event : QUEUED) {
            assertEquals(1, Collections.frequency(sent, event));
        }
    }

    /** Points the app at the backend and signs in as a guest there; returns the token. */
    private static String pointAt(BackendServer backend) {
        String domain = "http://127.0.0.1:" + backend.port() + "/";
        System.setProperty("remote_config.domain_list", "[\"" + domain + "\"]");
        AppSmartSettings.INSTANCE.setDomainname(domain);
        // requestSync blocks on the HTTP call, and body() is dereferenced directly, so a failed
        // guest request throws here instead of returning a token.
        String token = NetSmartManager.Companion.getInstance()
                .requestSync(new HomeSmartPageLauncher(AppSmartSettings.INSTANCE.getAdid(), null)).body().getAccessToken();
        AppSmartSettings.INSTANCE.setAccessToken(token);
        return token;
    }

    private static List<String> events(List<JsonObject> reports) {
        List<String> names = new ArrayList<>();
        // String.valueOf on a JsonElement gives its JSON text, e.g. "switch_protocol" with its
        // quotes, and replace strips the quotes to leave switch_protocol.
        for (JsonObject report : reports) names.add(String.valueOf(report.get("event")).replace("\"", ""));
        return names;
    }

    private static List<String> names(List<ReportSmartUserBehaviorModel> queue) {
        List<String> names = new ArrayList<>();
        // The queue holds the model objects, so only their event names are compared against
        // QUEUED.
        for (ReportSmartUserBehaviorModel event : queue) names.add(event.getEvent());
        return names;
    }
}
