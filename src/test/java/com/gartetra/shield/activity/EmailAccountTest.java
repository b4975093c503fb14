package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Register and sign in by e-mail, through the two screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest extends AccountsTestSupport {

    @Test
    public void registerThenSignInWithAWrongThenTheRightPassword() throws Exception {
        EmailSmartRegisterActivity registered = register("ann@example.com", "secret1");
        assertTrue(await(registered::isFinishing));
        assertEquals("ann@example.com", AppSmartSettings.INSTANCE.getEmail());
        assertEquals(Integer.valueOf(0), AppSmartSettings.INSTANCE.getVipState());
        String registerToken = AppSmartSettings.INSTANCE.getAccessToken();
        AppSmartSettings.INSTANCE.setEmail("");

        EmailSignInSmartActivity signIn = open(EmailSignInSmartActivity.class, "main_page");
        type(signIn, R.id.smart_login_email, "ann@example.com");
        type(signIn, R.id.smart_login_password, "secret2");
        tap(signIn, R.id.smart_btn_signin);
        String wrong = signIn.getString(R.string.wevpn_email_or_pw_error);
        assertTrue(await(() -> ShadowToast.showedToast(wrong)));
        assertFalse(signIn.isFinishing());

        type(signIn, R.id.smart_login_password, "secret1");
        tap(signIn, R.id.smart_btn_signin);
        assertTrue(await(signIn::isFinishing));
        assertEquals("ann@example.com", AppSmartSettings.INSTANCE.getEmail());
        assertNotEquals(registerToken, AppSmartSettings.INSTANCE.getAccessToken());
    }

    @Test
    public void registeringATakenEmailSaysSo() throws Exception {
        assertTrue(await(register("bob@example.com", "secret1")::isFinishing));

        EmailSmartRegisterActivity again = register("bob@example.com", "other12");
        String taken = again.getString(R.string.wevpn_register_email_exists);
        assertTrue(await(() -> ShadowToast.showedToast(taken)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anEmptyAndAShortPasswordEachGiveTheirMessage() throws Exception {
        EmailSmartRegisterActivity empty = register("cid@example.com", "");
        assertEquals(empty.getString(R.string.smart_password_hint_tip),
                ((TextView) empty.findViewById(R.id.smart_register_error_tip)).getText().toString());

        EmailSmartRegisterActivity shortOne = register("cid@example.com", "abc12");
        assertEquals(shortOne.getString(R.string.smart_password_least_six),
                ((TextView) shortOne.findViewById(R.id.smart_register_error_tip)).getText().toString());
    }
}
