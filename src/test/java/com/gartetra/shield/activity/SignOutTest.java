/*
 * Registers an account, opens the main page, and signs out through the sidebar's logout button and
 * the dialog it opens. It then polls until the stored access token differs from the signed-in one.
 * After that the settings must hold no email, VIP state 0 and a nonempty token. The sidebar must
 * show the sign-in text, with the logout button gone.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign out from the main page's sidebar: the dialog, the backend logout, a guest token again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AccountsTestSupport {

    @Test
    public void signOutReturnsToAGuest() throws Exception {
        // Awaiting the returned activity's isFinishing waits for registration to end before the
        // token is read.
        assertTrue(await(register("dee@example.com", "secret1")::isFinishing));
        String signedIn = AppSmartSettings.INSTANCE.getAccessToken();
        ActivityWevpnMainPage main = open(ActivityWevpnMainPage.class, null);
        TextView sidebarName = main.findViewById(R.id.smart_sidrbar_signin);
        assertEquals("dee@example.com", sidebarName.getText().toString());

        tap(main, R.id.smart_sidebar_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.wevpn_btn_logout).performClick();

        assertTrue(await(() -> !AppSmartSettings.INSTANCE.getAccessToken().equals(signedIn)));
        assertEquals("", AppSmartSettings.INSTANCE.getEmail());
        assertEquals(Integer.valueOf(0), AppSmartSettings.INSTANCE.getVipState());
        // A changed token alone could be empty, so this also requires a nonempty one.
        assertNotEquals("", AppSmartSettings.INSTANCE.getAccessToken());
        assertEquals(main.getString(R.string.smart_side_bar_signin), sidebarName.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.smart_sidebar_logout).getVisibility());
    }
}
