package com.gartetra.shield.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.gartetra.base.room.Room;
import com.gartetra.base.room.ServerDao;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.server.BackendServer;
import com.gartetra.shield.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The accounts and purchase tests' common ground: the backend stand-in on 127.0.0.1, the app
 * pointed at it, and the screens opened and tapped as a user would.
 */
abstract class AccountsTestSupport {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start(0);
        String domain = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("remote_config.domain_list", "[\"" + domain + "\"]");
        AppSmartSettings.INSTANCE.setDomainname(domain);
    }

    /**
     * Ends the screens and empties the app's database: both outlive a test in Robolectric's
     * sandbox, and would answer the next test's LiveData and rows.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        ServerDao dao = Room.Companion.getDb().getServerDao();
        dao.deleteAll();
        dao.deleteAllProduct();
        dao.deleteAllProtocol();
        BillingClient.store = new BillingClient.Store();
        System.clearProperty("remote_config.domain_list");
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, String referrer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (referrer != null) {
            intent.putExtra("referrer", referrer);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Fills the register screen and submits it. */
    static EmailSmartRegisterActivity register(String email, String password) {
        EmailSmartRegisterActivity screen = open(EmailSmartRegisterActivity.class, "side_bar");
        type(screen, R.id.smart_register_email, email);
        type(screen, R.id.smart_register_password, password);
        type(screen, R.id.smart_register_con_password, password);
        tap(screen, R.id.smart_register_btn);
        return screen;
    }

    /** Fills the sign-in screen and submits it. */
    static EmailSignInSmartActivity signIn(String email, String password) {
        EmailSignInSmartActivity screen = open(EmailSignInSmartActivity.class, "main_page");
        type(screen, R.id.smart_login_email, email);
        type(screen, R.id.smart_login_password, password);
        tap(screen, R.id.smart_btn_signin);
        return screen;
    }

    /** Takes a guest token for this device, as the main page does at its start. */
    static void guest() throws InterruptedException {
        HomeSmartViewModel viewModel = new HomeSmartViewModel();
        viewModel.getGetTokenData().observeForever(resource -> {
            if (resource.isSuccessful()) {
                AppSmartSettings.INSTANCE.setAccessToken(resource.getData().getAccessToken());
            }
        });
        viewModel.getTokenInfo(AppSmartSettings.INSTANCE.getAdid(), null);
        await(() -> !AppSmartSettings.INSTANCE.getAccessToken().isEmpty());
    }

    /** Runs the main looper, with short real sleeps for the app's other threads, until done or 10 s. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
