/*
 * Tests the protocol setting screen under Robolectric. One test opens the protocol dialog and
 * picks its third entry. It then checks both the name shown on the screen and the selection the
 * backend records, read back with a synchronous request. The other test taps the auto-connect
 * switch, first with VIP state 0 and then with 1 on the same activity.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.gartetra.base.dialog.GuideEmailRechargeDialog;
import com.gartetra.base.dialog.ProtocolSmartDialog;
import com.gartetra.base.http.net.NetSmartManager;
import com.gartetra.base.launcher.SelectSmartProtocalListLauncher;
import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: protocol choice at the backend, and the auto-connect switch (VIP only).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountsTestSupport {

    @Test
    public void choosingAProtocolStoresItAtTheBackendAndShowsItsName() throws Exception {
        guest();
        ActivityWeProtocalSetting activity = Robolectric.buildActivity(ActivityWeProtocalSetting.class).setup().get();
        TextView name = activity.findViewById(R.id.wevpn_setting_auto_protocol_name);
        // The default name is polled before the dialog is opened, so the later change to WireGuard
        // comes from the pick.
        assertTrue(await(() -> "Automatic(recommended)".contentEquals(name.getText())));

        activity.findViewById(R.id.wevpn_check_vpn_protocol).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolSmartDialog);
        // Idling the main looper lets the dialog's list get its items and lay out, so a view
        // holder exists at position 2.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(com.gartetra.base.R.id.select_dialog_protocol_recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 2 of the four is the third entry; the test expects the name WireGuard and
        // protocol id 2 for it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The dialog closing and the new name are checked right after the click, so both happen
        // within it; only the backend record is polled.
        assertFalse(dialog.isShowing());
        assertEquals("WireGuard", name.getText().toString());
        assertTrue(await(() -> selected() == 2));
    }

    private int selected() {
        // The backend's protocol list is fetched again on each call, so each poll sees the current
        // selection.
        List<? extends ProtocolSmartModel> protocols = NetSmartManager.Companion.getInstance()
                .requestSync(new SelectSmartProtocalListLauncher()).body();
        for (ProtocolSmartModel protocol : protocols) {
            // The first protocol with select status 1 gives its id; if none has it, the method
            // returns -1 and the await keeps polling.
            if (protocol.getSelectStatus() == 1) return protocol.getProtocolId();
        }
        return -1;
    }

    @Test
    public void autoConnectTurnsOnForAVipOnly() throws Exception {
        // No token: the screen's user-info call is refused, so the stored VIP state stands.
        AppSmartSettings.INSTANCE.setAccessToken("");
        AppSmartSettings.INSTANCE.setVipState(0);
        ActivityWeProtocalSetting activity = Robolectric.buildActivity(ActivityWeProtocalSetting.class).setup().get();
        activity.findViewById(R.id.smart_protocal_swtich).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // With VIP state 0 the tap opens the recharge dialog and leaves the stored switch value
        // false.
        assertTrue(dialog instanceof GuideEmailRechargeDialog && dialog.isShowing());
        assertFalse(AppSmartSettings.INSTANCE.getSwtichauto());
        dialog.findViewById(com.gartetra.base.R.id.smart_recharge_dialog_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recharge button opens the product page with a referrer that names this entry point.
        assertEquals(GoogleSmartProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("free_click_auto_switch", next.getStringExtra("referrer"));

        AppSmartSettings.INSTANCE.setVipState(1);
        // The same activity is tapped again after only the stored VIP state changed, so the screen
        // reads that state at tap time.
        activity.findViewById(R.id.smart_protocal_swtich).performClick();
        assertTrue(AppSmartSettings.INSTANCE.getSwtichauto());
        List<AppsFlyerLib.Event> appsFlyer = AppsFlyerLib.getInstance().events;
        // The last event logged to each analytics library must carry result on.
        assertEquals("on", appsFlyer.get(appsFlyer.size() - 1).values.get("result"));
        List<FirebaseAnalytics.Event> analytics = FirebaseAnalytics.getInstance(activity).events;
        assertEquals("on", analytics.get(analytics.size() - 1).params.getString("result"));
    }
}
