/*
 * Opens PermissionGuidleSmartActivity with Robolectric's settings, app-ops and power shadows set
 * to a known mix of granted and denied permissions, and identifies each row's icon by the drawable
 * resource it was created from. It then taps the usage-access and battery rows and checks the
 * action and request code each one starts. After that it grants the permission on the shadow and
 * delivers the result, after which the row icon, and finally the main button's text, must change.
 * The grant is always set on the shadow before receiveResult, because the row only reflects what
 * the system reports when the result arrives.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The permission guide: each row shows whether its permission is granted, its button asks the
 * system with its request code, and the answer updates the row.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {

    @Test
    public void rowsFollowGrantedAndDeniedPermissions() {
        Context app = RuntimeEnvironment.getApplication();
        // The shared settings are set to a free user before the screen opens.
        AppSmartSettings.INSTANCE.setVipState(0);
        ShadowSettings.setCanDrawOverlays(true);
        // Usage access starts ignored and overlays allowed, and battery optimisation is left
        // unignored, so each of the three rows starts with its own icon.
        usageAccess(app, AppOpsManager.MODE_IGNORED);
        PermissionGuidleSmartActivity activity = Robolectric.buildActivity(PermissionGuidleSmartActivity.class).setup().get();

        // A denied usage-access row shows smart_permission_unselect while a denied battery row
        // shows smart_permission_unauth, so the two denied states use different drawables.
        assertEquals(R.drawable.smart_permission_unselect, icon(activity, R.id.img_app_usestate));
        assertEquals(R.drawable.smart_permission_authorized, icon(activity, R.id.img_app_over_otherapps));
        assertEquals(R.drawable.smart_permission_unauth, icon(activity, R.id.img_app_battery));
        // With permissions still missing, the button reads as the allow prompt.
        assertEquals(app.getString(R.string.smart_allow_permission_btn), ((TextView) activity.findViewById(R.id.allow_permission_btn)).getText().toString());

        activity.findViewById(R.id.con_app_usestate).performClick();
        ShadowActivity.IntentForResult usage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        // Usage access is asked for with request code 1002, battery with 1003 and overlays with
        // 1001, as the asserts below check.
        assertEquals(1002, usage.requestCode);
        // The mode is changed before the result is delivered, because the icon must follow the
        // mode that the handler run by receiveResult reads back.
        usageAccess(app, AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(usage.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.smart_permission_authorized, icon(activity, R.id.img_app_usestate));

        activity.findViewById(R.id.con_app_battery).performClick();
        ShadowActivity.IntentForResult battery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        assertEquals(1003, battery.requestCode);
        // The power manager's shadow is changed so that this package reports battery optimisation
        // as ignored.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(activity).receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.smart_permission_authorized, icon(activity, R.id.img_app_battery));
        // Once all three are granted, including the overlay granted from the start, the button
        // text switches to done.
        assertEquals(app.getString(R.string.smart_done_permission_btn), ((TextView) activity.findViewById(R.id.allow_permission_btn)).getText().toString());

        // The overlay is revoked only now, after the icon checks, so a tap on its row has to start
        // the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.con_app_over_otherapps).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1001, overlay.requestCode);
    }

    private static void usageAccess(Context app, int mode) {
        // Sets the usage-stats op mode for this process's uid and this package on the app-ops
        // shadow.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so rows are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
