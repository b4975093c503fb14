/*
 * Drives the app under Robolectric as a scripted session. run reads the action list, opens the
 * welcome screen, and for each action calls act, after which show prints what is visible and saves
 * a screenshot. act changes the host state or sends input, then run(millis) advances the main
 * looper while follow turns the app's service and activity start requests into live controllers,
 * pending consent or settings requests, or printed notes. The stack list holds the app's screens
 * in launch order with the front one last; follow, bringUp and the front action keep their
 * lifecycle states in step. The consent and settings fields hold a host request until an action
 * answers it.
 */
package com.gartetra.shield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartetra.server.BackendServer;
import com.gartetra.shield.activity.SmartWelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app on its host, Robolectric, and plays user actions on the screen in front (README:
 * "Start"). Not part of the test suite. Actions, separated by ';' (-Dactions) or one a line
 * (-Dactions.file): tap:ID (tap:ID#N for the N-th view with that id, e.g. a list row), swipe:ID:up
 * or swipe:ID:down, type:ID=TEXT, back, consent:grant, consent:deny, wait:SECONDS; for the host:
 * settings:allow (the settings screen the app opened answers yes), front:PACKAGE (that app comes
 * to the front), hours:N (the clock moves on, due alarms fire), notification:TEXT (a tap on the
 * shown notification or action with that text).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    /**
     * Directory set by the screens.dir property, target/screens by default.
     */
    private static final File SCREENS = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Activity controllers in launch order; the last entry is the front screen and an empty list
     * means the app has closed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The app's started services by class: a second start reaches the running one. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The VPN consent request the app last started, held until a consent action answers it.
     */
    private Intent consent;
    /**
     * The settings screen the app last opened, held until settings:allow answers it.
     */
    private Intent settings;
    /** The other app in front, or null while the app's own screen is. */
    private String otherApp;
    /** How far the host's clock has moved ahead of this JVM's, which the app reads. */
    private long clockAhead;
    /**
     * Prefix of the next screenshot file; it grows only when a screenshot is written.
     */
    private int step;
    /**
     * How many toasts have already been printed, so show reports only new ones.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // If something already accepts connections on the port it is used; otherwise a backend is
        // started here, and only that one is stopped at the end.
        int port = Integer.getInteger("backend.port", 18080);
        BackendServer server = null;
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            System.out.println("backend: using the one running on port " + port);
        } catch (Exception notRunning) {
            server = BackendServer.start(port);
        }
        // The property value is a JSON array with one entry, the local backend's URL.
        System.setProperty("remote_config.domain_list", "[\"http://127.0.0.1:" + port + "/\"]");
        // The host asks for VPN consent until the user answers it.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));

        String file = System.getProperty("actions.file");
        // A file gives one action per line; otherwise -Dactions is split on ';', and with neither
        // set the session just waits 3 s.
        List<String> actions = file != null ? Files.readAllLines(Paths.get(file))
                : Arrays.asList(System.getProperty("actions", "wait:3").split(";"));
        // Removes screenshots from earlier sessions named like those show writes; listFiles
        // returns null when the directory is missing, hence the empty array.
        File[] old = SCREENS.listFiles((dir, name) -> name.matches("\\d\\d+-.*\\.png"));
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        open(new Intent(RuntimeEnvironment.getApplication(), SmartWelcomeActivity.class));
        show("start");
        run(500);
        show("opened");
        for (String action : actions) {
            // Blank lines or empty entries between separators are skipped.
            if (!action.trim().isEmpty()) {
                act(action.trim());
                show(action.trim());
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    private void act(String action) throws Exception {
        // Splitting on the first ':' only keeps later colons in the argument, as in swipe:ID:up or
        // text typed with colons.
        String[] parts = action.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                touch(find(arg), 0);
                break;
            case "swipe":
                String[] target = arg.split(":", 2);
                // Only "down" moves the finger 300 px downward; any other direction, or none,
                // moves it 300 px up.
                touch(find(target[0]), target.length > 1 && target[1].equals("down") ? 300 : -300);
                break;
            case "type":
                String[] field = arg.split("=", 2);
                ((TextView) find(field[0])).setText(field.length > 1 ? field[1] : "");
                break;
            case "back":
                // A showing dialog takes back first, as it would on a device.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    front().onBackPressed();
                }
                break;
            case "consent":
                if (consent == null) {
                    throw new IllegalStateException("no VPN consent was asked");
                }
                boolean granted = arg.equals("grant");
                if (granted) {
                    // With the result cleared, later consent checks by the app find consent
                    // already given.
                    ShadowVpnService.setPrepareResult(null);
                }
                // The answer goes to the front screen as the result for the consent intent it
                // started.
                shadowOf(front()).receiveResult(consent, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                consent = null;
                break;
            case "settings":
                if (settings == null) {
                    throw new IllegalStateException("no settings screen was opened");
                }
                // The permission is granted before the result arrives, so the screen sees it when
                // it checks again.
                allow(settings.getAction());
                shadowOf(front()).receiveResult(settings, Activity.RESULT_OK, null);
                settings = null;
                break;
            case "front":
                // Only the first switch away stops the app's front screen; while another app is
                // already in front, it stays stopped.
                if (otherApp == null && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                otherApp = arg;
                UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
                shadowOf(usage).addEvent(arg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
                break;
            case "hours":
                // Fractional hours are converted through whole minutes: hours:1.5 moves 90
                // minutes, adding 5,400,000 ms to clockAhead.
                Duration moved = Duration.ofMinutes((long) (Double.parseDouble(arg) * 60));
                clockAhead += moved.toMillis();
                ShadowSystemClock.advanceBy(moved);
                ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
                for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                    // The JVM's own clock does not move, so due alarms are found by comparing
                    // against its time plus clockAhead.
                    if (alarm.getTriggerAtMs() <= System.currentTimeMillis() + clockAhead) {
                        alarms.fireAlarm(alarm);
                    }
                }
                break;
            case "notification":
                tapNotification(arg);
                break;
            case "wait":
                run((long) (Double.parseDouble(arg) * 1000));
                // Returns early because wait already ran the looper for its full time, skipping
                // the 500 ms run every other action gets.
                return;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        // Half a second lets the app react and any screen it starts be taken up before show.
        run(500);
    }

    /** The settings screen for this action answers yes: the host grants the app that permission. */
    private void allow(String action) {
        // Settings actions not listed here grant nothing, though act still answers them with
        // RESULT_OK.
        Application app = app();
        if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(action)) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            ShadowSettings.setCanDrawOverlays(true);
        } else if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(action)) {
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        }
    }

    /** Taps the shown notification whose title or text is this, or its action with this title. */
    private void tapNotification(String text) throws PendingIntent.CanceledException {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are tried in the order the manager returns them; within each, action
        // titles are checked before title and text, and the first match wins.
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                if (text.contentEquals(action.title)) {
                    action.actionIntent.send();
                    return;
                }
            }
            if (text.contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    || text.contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                // Auto-cancel notifications are removed before the intent is sent, as a real tap
                // would.
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(shown.getTag(), shown.getId());
                }
                if (notification.contentIntent != null) {
                    notification.contentIntent.send();
                }
                return;
            }
        }
        throw new IllegalArgumentException("no notification shows " + text);
    }

    /** A finger down on the view's centre, moved by dy in steps, then up: through the screen's root. */
    private void touch(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts at the horizontal centre of the view in window coordinates.
        float x = at[0] + view.getWidth() / 2f;
        // a swipe starts at the top edge, where a bottom sheet is dragged
        float y = at[1] + (dy == 0 ? view.getHeight() / 2f : Math.min(view.getHeight() / 2f, 20));
        // Events go through the root so parent views can intercept them, as they would for a real
        // finger.
        View root = view.getRootView();
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // A swipe moves in ten steps of dy/10, 10 ms apart, and lifts at 120 ms; a tap goes
        // straight from down to up.
        for (int i = 1; i <= 10 && dy != 0; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Lets the main looper and the app's own threads run for that long, following screen changes. */
    private void run(long millis) throws InterruptedException {
        // The bound is inclusive, so run(500) does six rounds and run(0) still does one.
        for (long done = 0; done <= millis; done += 100) {
            // Each round advances 100 ms of main looper time, takes up what the app started, then
            // sleeps 100 ms of real time so background threads progress.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            follow();
            Thread.sleep(100);
        }
    }

    private void follow() {
        Application app = app();
        Intent next;
        // A service is created once per class name; each later start reaches the same controller
        // with startCommand.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).startCommand(0, 1);
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Only the app's own screens join the stack; the host's screens are held as requests
            // or printed.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                bringUp(next);
            } else if ("android.net.vpn.PREPARE".equals(next.getAction())) {
                consent = next;
                System.out.println("  the host asks for VPN consent (consent:grant or consent:deny)");
            } else if (next.getAction() != null && next.getAction().startsWith("android.settings.")) {
                settings = next;
                System.out.println("  the host opens its settings screen " + next.getAction() + " (settings:allow)");
            } else {
                System.out.println("  started outside the app: " + next);
            }
        }
        // Finishing screens below the front are destroyed without lifecycle steps before the front
        // is checked.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
            }
        }
        // Each finishing front screen is taken down fully and the screen under it comes back
        // through restart and resume; if the last one goes, the app has closed.
        while (!stack.isEmpty() && front().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    /** Brings the app to the front with this screen: a singleTask one already open is reused. */
    private void bringUp(Intent next) {
        int at = -1;
        try {
            ActivityInfo info = app().getPackageManager().getActivityInfo(next.getComponent(), 0);
            // Reuse is searched only for singleTask screens; the loop keeps the highest matching
            // index, the one nearest the front.
            for (int i = 0; i < stack.size() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
                if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                    at = i;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // True only when the app's own screen is in front and resumed; after a front action its
        // top screen is already stopped.
        boolean resumed = otherApp == null && !stack.isEmpty();
        otherApp = null;
        // The same screen already in front just receives the new intent between pause and resume.
        if (resumed && at == stack.size() - 1) {
            stack.get(at).pause().newIntent(next).resume();
            return;
        }
        if (resumed) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if (at < 0) {
            open(next);
            return;
        }
        // Screens above the reused one are destroyed, as singleTask clears them; for example with
        // stack A, B, C and B reused, C goes and B restarts.
        while (stack.size() > at + 1) {
            stack.remove(stack.size() - 1).destroy();
        }
        stack.get(at).restart().newIntent(next).resume();
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the new screen through create, start and resume before it becomes the
            // front.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The newest dialog still showing wins; dismissed ones stay in the shown list and are
        // skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View screen() {
        Dialog dialog = dialog();
        // The top dialog's window is searched and drawn instead of the screen behind it.
        return dialog != null ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    /** The windows the app has added over other apps (the floating window). */
    private List<View> overApps() {
        List<View> windows = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Only overlay windows count; other views the app has added to the window manager are
            // left out.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                windows.add(window);
            }
        }
        return windows;
    }

    private View find(String name) {
        String[] parts = name.split("#", 2);
        Application app = app();
        // The id is looked up by name in the app's package.
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        // The screen is searched before overlay windows, in depth-first order, so #N counts across
        // both; tap:row#2 picks the third visible match.
        collect(screen(), id, found);
        for (View window : overApps()) {
            collect(window, id, found);
        }
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        if (found.size() <= index) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        return found.get(index);
    }

    private void collect(View view, int id, List<View> found) {
        // Hidden views are not matched, but their children are still visited; isShown already
        // rules those children out too.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void show(String action) throws Exception {
        // With no screens left, dialogs are not looked up.
        Dialog dialog = stack.isEmpty() ? null : dialog();
        System.out.println("[" + action + "] " + (otherApp != null ? otherApp + " in front, behind it " : "")
                + (stack.isEmpty() ? "the app has closed" : front().getClass().getSimpleName())
                + (dialog != null ? " + " + dialog.getClass().getSimpleName() : ""));
        // Only the latest toast text is printed, even when several appeared since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            StringBuilder actions = new StringBuilder();
            for (Notification.Action each : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                actions.append(" [").append(each.title).append("]");
            }
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + actions);
        }
        for (View window : overApps()) {
            System.out.println("  over other apps:");
            texts(window);
        }
        // Once the app has closed, nothing is drawn and step does not advance.
        if (stack.isEmpty()) {
            return;
        }
        View root = screen();
        texts(root);
        SCREENS.mkdirs();
        // At least 1 by 1, so a root that has not been laid out yet still yields an image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each run of characters other than letters, digits and '_' becomes one '_': step 3 with
        // tap:login#1 writes 03-tap_login_1.png.
        File png = new File(SCREENS, String.format("%02d-%s.png", step++, action.replaceAll("[^A-Za-z0-9_]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }

    private void texts(View view) {
        // A view that is hidden or wholly off screen is skipped along with everything inside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without a resource id print an empty name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
