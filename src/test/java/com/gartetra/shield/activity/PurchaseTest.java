/*
 * Drives the premium purchase screens under Robolectric and checks what each outcome leaves
 * behind. Each test opens the product page or the guide page and taps its pay or close button. It
 * then polls with await until the outcome shows: the backend order status, values in
 * AppSmartSettings.INSTANCE, the page finishing, or the activities it started. paid replaces the
 * static BillingClient.store, and tests call it before the pay tap so the flow that tap starts
 * sees the new store. mainPagesStarted empties the application's queue of started intents as it
 * counts them.
 */
package com.gartetra.shield.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gartetra.base.dialog.CheckOrderSmartFaileDialog;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying premium on the product page and the guide page, with the Play Billing stand-in (unpaid
 * unless a test hands in a paying store through paid()) and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AccountsTestSupport {

    /** Opens the product page as a guest and picks the monthly plan once Play's prices show. */
    private GoogleSmartProductActivity productPageOnTheMonthlyPlan() throws InterruptedException {
        guest();
        GoogleSmartProductActivity page = open(GoogleSmartProductActivity.class, "sidebar");
        // Card 1 of the list is the monthly plan; the await polls the card's price text until
        // Play's price has replaced the backend's.
        RecyclerView list = page.findViewById(R.id.pay_ecycler_view);
        // The backend asks 5.99 for the month, Play 4.99: the card shows Play's price, split.
        assertTrue(await(() -> "$4.99".equals(price(list, 1))));
        // The plan is picked by clicking the card's re_root view; the unpaid test then expects
        // smart_month as the stored product id.
        list.getChildAt(1).findViewById(R.id.re_root).performClick();
        return page;
    }

    /** Play answers every billing flow with this purchase, and acknowledges it: tests alone pay. */
    private static void paid(Purchase purchase) {
        // The store is a static field, so this store answers every billing flow started after the
        // call, whatever product the flow params name.
        BillingClient.store = new BillingClient.Store() {
            @Override
            public void billingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
                // The listener is called at once on the caller's thread with OK and a one-item
                // list; params are ignored, so the purchase's product id can differ from the
                // chosen plan, which the failed-check tests rely on.
                listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), List.of(purchase));
            }

            @Override
            public BillingResult acknowledge(String purchaseToken) {
                // Only this purchase's own token acknowledges: with purchase token tok-paid,
                // acknowledge("tok-paid") gives OK and any other token gives ITEM_NOT_OWNED.
                return new BillingResult(purchaseToken.equals(purchase.getPurchaseToken())
                        ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "");
            }
        };
    }

    private static String price(RecyclerView list, int card) {
        // A measure and layout pass at a fixed 1080 by 1920 runs on every call, so each poll sees
        // children for the adapter's latest data; a card not yet laid out gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View view = list.getChildAt(card);
        // The three texts are joined in the order tv_original_price_danwei, tv_original_price,
        // tv_original_point_price, and the joined string is compared whole, e.g. against $4.99.
        return view == null ? null : text(view, R.id.tv_original_price_danwei) + text(view, R.id.tv_original_price)
                + text(view, R.id.tv_original_point_price);
    }

    private static String text(View parent, int id) {
        // The cast is unchecked: id must name a TextView under parent, or this throws instead of
        // returning.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidPurchaseCancelsTheBackendOrderAndLeavesTheAccountFree() throws Exception {
        GoogleSmartProductActivity page = productPageOnTheMonthlyPlan();

        tap(page, R.id.btn_pay);

        // The order id is read inside the lambda on each poll, so it is the id stored after the
        // tap.
        assertTrue(await(() -> "cancelled".equals(server.orderStatus(AppSmartSettings.INSTANCE.getApiorderid()))));
        assertEquals("smart_month", AppSmartSettings.INSTANCE.getGoogid());
        assertEquals(Integer.valueOf(0), AppSmartSettings.INSTANCE.getVipState());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPaidPurchaseMakesTheAccountVip() throws Exception {
        GoogleSmartProductActivity page = productPageOnTheMonthlyPlan();
        // The product id matches the chosen plan, and its token is the one acknowledge accepts.
        paid(new Purchase("smart_month", "GPA.1", "tok-paid", true));

        tap(page, R.id.btn_pay);

        // The VIP checks that follow are not polled, so they expect the settings to be written by
        // the time the page finishes.
        assertTrue(await(page::isFinishing));
        assertEquals(Integer.valueOf(1), AppSmartSettings.INSTANCE.getVipState());
        // A VIP time later than the current clock means the premium period has not yet ended.
        assertTrue(AppSmartSettings.INSTANCE.getVipTime() > System.currentTimeMillis());
        // A guest who paid is asked to register.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EmailSmartRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product_list", next.getStringExtra("referrer"));
    }

    @Test
    public void aFailedPayCheckOffersTryAgainAndBack() throws Exception {
        GoogleSmartProductActivity page = productPageOnTheMonthlyPlan();
        // The backend knows no such product, so it refuses every check of this purchase.
        paid(new Purchase("smart_unknown", "GPA.2", "tok-unknown", true));

        tap(page, R.id.btn_pay);

        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof CheckOrderSmartFaileDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        CheckOrderSmartFaileDialog dialog = (CheckOrderSmartFaileDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wevpn_dialog_tryagain).performClick();
        // Try again hides the dialog at once; the repeated check fails again and shows the same
        // dialog instance, which await waits for.
        assertFalse(dialog.isShowing());
        assertTrue(await(dialog::isShowing));
        dialog.findViewById(R.id.wevpn_btn_back).performClick();
        // Back is asserted without polling, so it must finish the page within the click.
        assertTrue(page.isFinishing());
        assertEquals(Integer.valueOf(0), AppSmartSettings.INSTANCE.getVipState());
    }

    @Test
    public void theGuidePageLeavesForTheMainPageOnceOnASecondFailedPayCheck() throws Exception {
        guest();
        SmartGuideRechargePage page = open(SmartGuideRechargePage.class, null);
        // As in aFailedPayCheck, the backend refuses this product id; here nothing is tapped after
        // pay, so the page has to give up on its own.
        paid(new Purchase("smart_unknown", "GPA.3", "tok-guide", true));

        tap(page, R.id.smart_guide_pay_btn);

        assertTrue(await(page::isFinishing));
        // Exactly one main page start and one toast: leaving twice would count 2.
        assertEquals(1, mainPagesStarted());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.smart_guide_pay_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAFreshInstallTheLaunchersGuidePageReachesTheBackend() throws Exception {
        AppSmartSettings.INSTANCE.setDomainname(""); // only the remote config knows the domain
        SmartWelcomeActivity welcome = open(SmartWelcomeActivity.class, null);
        // Robolectric only records the intent the welcome page starts, so the test checks its
        // target and then opens the guide page itself.
        assertTrue(await(welcome::isFinishing));
        assertEquals(SmartGuideRechargePage.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        SmartGuideRechargePage page = open(SmartGuideRechargePage.class, null);

        tap(page, R.id.smart_guide_pay_btn);

        // The guide page's order id is read from getOrderid, whereas the product page tests read
        // getApiorderid.
        assertTrue(await(() -> "cancelled".equals(server.orderStatus(AppSmartSettings.INSTANCE.getOrderid()))));
    }

    @Test
    public void theGuidePageClosesToTheMainPage() {
        SmartGuideRechargePage page = open(SmartGuideRechargePage.class, null);

        tap(page, R.id.smart_guide_close);

        // Checked without await, so the close tap must finish the page within the click.
        assertTrue(page.isFinishing());
        assertEquals(1, mainPagesStarted());
    }

    private static int mainPagesStarted() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        Intent next;
        // getNextStartedActivity takes each intent off the application's queue, so a second call
        // in the same test counts only activities started since the first.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next.getComponent().getClassName());
        }
        // Only main page starts count: a queue holding a main page and a register page gives 1.
        started.removeIf(name -> !name.equals(ActivityWevpnMainPage.class.getName()));
        return started.size();
    }
}
