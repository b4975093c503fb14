/*
 * Drives the e-mail register and sign-in screens through the AccountsTestSupport helpers, whose
 * setUp points the app at a fresh BackendServer and whose tearDown ends every opened screen and
 * empties the database. Results are read from AppSmartSettings, from toasts and from whether a
 * screen is finishing. await pumps the main looper until its condition holds or 10 s pass. One
 * test swaps the domain for a local HttpServer that refuses everything, to check that each
 * screen's loading dialog closes and a message is shown.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register and sign in by e-mail, through the two screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest extends AccountsTestSupport {

    @Test
    public void registerThenSignInWithAWrongThenTheRightPassword() throws Exception {
        // register types the password into both password fields and taps submit, and the screen
        // finishes only after the backend accepts.
        EmailSmartRegisterActivity registered = register("ann@example.com", "secret1");
        assertTrue(await(registered::isFinishing));
        assertEquals("ann@example.com", AppSmartSettings.INSTANCE.getEmail());
        // A new account starts with VIP state 0.
        assertEquals(Integer.valueOf(0), AppSmartSettings.INSTANCE.getVipState());
        String registerToken = AppSmartSettings.INSTANCE.getAccessToken();
        // The stored e-mail is cleared so the later check proves that sign-in stored it again, not
        // that registering left it there.
        AppSmartSettings.INSTANCE.setEmail("");

        EmailSignInSmartActivity signIn = signIn("ann@example.com", "secret2");
        String wrong = signIn.getString(R.string.wevpn_email_or_pw_error);
        assertTrue(await(() -> ShadowToast.showedToast(wrong)));
        // A wrong password shows the message and keeps the same screen open, so the retry below
        // reuses its fields.
        assertFalse(signIn.isFinishing());

        type(signIn, R.id.smart_login_password, "secret1");
        tap(signIn, R.id.smart_btn_signin);
        assertTrue(await(signIn::isFinishing));
        assertEquals("ann@example.com", AppSmartSettings.INSTANCE.getEmail());
        // A successful sign-in stores a token different from the one registering gave.
        assertNotEquals(registerToken, AppSmartSettings.INSTANCE.getAccessToken());
    }

    @Test
    public void registeringATakenEmailSaysSo() throws Exception {
        // The first registration must finish, which means the address exists on the server, before
        // the second attempt with it.
        assertTrue(await(register("bob@example.com", "secret1")::isFinishing));

        EmailSmartRegisterActivity again = register("bob@example.com", "other12");
        String taken = again.getString(R.string.wevpn_register_email_exists);
        assertTrue(await(() -> ShadowToast.showedToast(taken)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRefusedTokenRefreshEndsTheLoadingWithAMessage() throws Exception {
        // A backend that finds every token ended and refuses a new one.
        HttpServer ended = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ended.createContext("/", exchange -> {
            // Every reply is HTTP 200, and the refusal is only in the body's code field: the path
            // /api/CVQ/JrM gets code 500 and any other path gets 400114.
            int code = exchange.getRequestURI().getPath().equals("/api/CVQ/JrM") ? 500 : 400114;
            byte[] body = ("{\"code\":" + code + ",\"message\":\"refused\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ended.start();
        // This overrides the domain that setUp set; the BackendServer from setUp keeps running and
        // is still stopped in tearDown.
        AppSmartSettings.INSTANCE.setDomainname("http://127.0.0.1:" + ended.getAddress().getPort() + "/");
        try {
            EmailSmartRegisterActivity register = register("dan@example.com", "secret1");
            String registerFailed = register.getString(R.string.wevpn_networ_error_try_again);
            assertTrue(await(() -> ShadowToast.showedToast(registerFailed)));
            // The most recent dialog, opened by the submit, must be dismissed by the failure path,
            // not left spinning.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Clears the register step's toasts so that showedToast only sees what sign-in shows.
            ShadowToast.reset();
            EmailSignInSmartActivity signIn = signIn("dan@example.com", "secret1");
            // The sign-in screen uses a different message resource from the register screen for
            // the same failure.
            String signInFailed = signIn.getString(R.string.smart_net_error_try_again);
            assertTrue(await(() -> ShadowToast.showedToast(signInFailed)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            ended.stop(0);
        }
    }

    @Test
    public void anEmptyAndAShortPasswordEachGiveTheirMessage() throws Exception {
        // There is no await here: the tip is already set right after the tap, so both password
        // checks run on the screen before any request is made.
        EmailSmartRegisterActivity empty = register("cid@example.com", "");
        assertEquals(empty.getString(R.string.smart_password_hint_tip),
                ((TextView) empty.findViewById(R.id.smart_register_error_tip)).getText().toString());

        // abc12 has five characters, one fewer than the six the message asks for.
        EmailSmartRegisterActivity shortOne = register("cid@example.com", "abc12");
        assertEquals(shortOne.getString(R.string.smart_password_least_six),
                ((TextView) shortOne.findViewById(R.id.smart_register_error_tip)).getText().toString());
    }
}
