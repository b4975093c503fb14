/*
 * Starts every activity the package manager lists for the app under the real SmartApplication and
 * checks that each one builds a content view, and that destroying them restores the app manager's
 * activity list. It then runs the welcome screen twice, first as a free user and then with VIP
 * state 1, and reads which activity it started once it finished. The welcome runs rely on the
 * inherited setUp, so the guest token comes from the local BackendServer, and on await, which
 * pumps the main looper between short real sleeps.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.gartetra.base.http.WevpnAppManager;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.application.SmartApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: every screen of the manifest opens with the real Application; the launcher picks the next one. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AccountsTestSupport {

    @Test
    public void everyManifestActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartApplication);
        // GET_ACTIVITIES fills the activities array from the merged manifest.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Requiring more than one entry keeps the loop below from passing on an empty or
        // near-empty list.
        assertTrue(activities.length > 1);
        // The snapshot is copied into a new list before any screen opens, so later changes to the
        // manager's live list can't alter what the last assert compares against.
        List<Activity> open = new ArrayList<>(WevpnAppManager.getInstance().getActivityList());
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, new Intent(app, type)).setup();
            // Runs work posted during setup, so views added after onCreate are in place before the
            // child count is read.
            ShadowLooper.idleMainLooper();
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            assertTrue(info.name, content.getChildCount() > 0);
            // Each screen is destroyed before the next one opens, which is what must remove it
            // from the manager's list again.
            controller.pause().stop().destroy();
        }
        // a destroyed screen leaves the app's activity list
        assertEquals(open, WevpnAppManager.getInstance().getActivityList());
    }

    @Test
    public void welcomeGoesToTheGuideForAFreeUserAndToTheMainPageForAVip() throws Exception {
        System.setProperty("remote_config.local_push", "{\"title\":\"Remote title\",\"content\":\"Remote text\"}");
        assertEquals(SmartGuideRechargePage.class.getName(), nextAfterWelcome());
        // the welcome page takes the push text that the remote config serves
        assertEquals("Remote title", AppSmartSettings.INSTANCE.getNotificationTitle());
        System.clearProperty("remote_config.local_push");
        // This is the only change between the two runs, and AppSmartSettings keeps the guest token
        // and other values from the first run.
        AppSmartSettings.INSTANCE.setVipState(1);
        assertEquals(ActivityWevpnMainPage.class.getName(), nextAfterWelcome());
    }

    private static String nextAfterWelcome() throws InterruptedException {
        // This screen is not added to the support class's list, so tearDown does not end it.
        Activity welcome = Robolectric.buildActivity(SmartWelcomeActivity.class).setup().get();
        // it goes on once the guest token is stored
        assertTrue(await(welcome::isFinishing));
        assertTrue(AppSmartSettings.INSTANCE.getAccessToken().length() > 0);
        // getNextStartedActivity removes and returns the oldest intent the welcome screen started;
        // if it started none, this call throws on null.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }
}
