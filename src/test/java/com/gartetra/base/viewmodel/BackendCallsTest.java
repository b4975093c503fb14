package com.gartetra.base.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.gartetra.base.http.Resource;
import com.gartetra.base.model.EmailRegisterSmartModel;
import com.gartetra.base.model.ProtocolSmartModel;
import com.gartetra.base.model.ReportSmartUserBehaviorModel;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.model.SmartGoogleProductModel;
import com.gartetra.base.model.SmartNodeDataModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.server.BackendServer;
import com.gartetra.shield.application.SmartApplication;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's backend calls through HomeSmartViewModel, RequrstSmartRepository and NetSmartManager
 * as the real SmartApplication sets them up, against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private BackendServer server;
    private final HomeSmartViewModel viewModel = new HomeSmartViewModel();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmartApplication);
        server = BackendServer.start(0);
        AppSmartSettings.INSTANCE.setDomainname("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestTokenThenUserInfoAndReports() throws Exception {
        String token = guestToken();

        Resource<?> info = call(viewModel.getUserinfoData(), viewModel::userInfo);
        assertTrue(info.toString(), info.isSuccessful());
        assertEquals(Integer.valueOf(0), viewModel.getUserinfoData().getValue().getData().getVipStatus());

        ReportSmartUserBehaviorModel shown = new ReportSmartUserBehaviorModel("guide_recharge_page", "",
                "show_splash_premium_guide", 1000L);
        ReportSmartUserBehaviorModel clicked = new ReportSmartUserBehaviorModel("main_page", "main_page",
                "click_connect", 2000L, "{\"vpn_status\":\"off\"}");
        Resource<?> report = call(viewModel.getReportUserBehaviorData(),
                () -> viewModel.userBehaviorDataReport(Arrays.asList(shown, clicked)));
        assertTrue(report.toString(), report.isSuccessful());
        List<JsonObject> reports = server.reports(token);
        assertEquals(2, reports.size());
        assertEquals("show_splash_premium_guide", reports.get(0).get("event").getAsString());
        assertEquals(1000L, reports.get(0).get("time").getAsLong());
        assertEquals("main_page", reports.get(1).get("page").getAsString());
        assertEquals("{\"vpn_status\":\"off\"}", reports.get(1).get("json").getAsString());
    }

    @Test
    public void registerLoginWrongPasswordLogoutEndsTheToken() throws Exception {
        Resource<EmailRegisterSmartModel> registered = call(viewModel.getEmailRegisterData(),
                () -> viewModel.emailRegister("ann@example.com", "secret1", AppSmartSettings.INSTANCE.getAdid()));
        assertTrue(registered.toString(), registered.isSuccessful());
        assertEquals("ann@example.com", registered.getData().getEmail());

        Resource<EmailRegisterSmartModel> wrong = call(viewModel.getEmailLoginData(),
                () -> viewModel.emailLogin("ann@example.com", "secret2", AppSmartSettings.INSTANCE.getAdid()));
        assertEquals(Integer.valueOf(700011), wrong.getCode());

        Resource<EmailRegisterSmartModel> login = call(viewModel.getEmailLoginData(),
                () -> viewModel.emailLogin("ann@example.com", "secret1", AppSmartSettings.INSTANCE.getAdid()));
        assertTrue(login.toString(), login.isSuccessful());
        assertEquals(registered.getData().getUserId(), login.getData().getUserId());
        AppSmartSettings.INSTANCE.setAccessToken(login.getData().getAccessToken());

        Resource<?> out = call(viewModel.getEmailSignOutData(),
                () -> viewModel.emailSignOut(AppSmartSettings.INSTANCE.getAdid()));
        assertTrue(out.toString(), out.isSuccessful());
        Resource<?> ended = call(viewModel.getUserinfoData(), viewModel::userInfo);
        assertEquals(Integer.valueOf(400114), ended.getCode());
    }

    @Test
    public void serverListThenNodeConnect() throws Exception {
        guestToken();
        Resource<List<ServerSmartCountryNodeModel>> servers = call(viewModel.getCountryServiceData(),
                viewModel::getCountryServiceList);
        assertTrue(servers.toString(), servers.isSuccessful());
        ServerSmartCountryNodeModel free = servers.getData().get(0);
        assertEquals(Integer.valueOf(101), free.getAppNodeId());
        assertEquals(Integer.valueOf(0), free.getListType());
        assertEquals(Integer.valueOf(1), servers.getData().get(2).getListType());

        Resource<SmartNodeDataModel> node = call(viewModel.getConnectServiceNodeData(),
                () -> viewModel.connectServiceNode(free.getAppNodeId(), free.getSmartType(), 2));
        assertTrue(node.toString(), node.isSuccessful());
        assertEquals(free.getHost(), node.getData().getRemoteHost());
        assertEquals(free.getPort(), node.getData().getRemotePort());
        assertEquals(2, node.getData().getRetryCount());
        assertNotNull(node.getData().getRemotePassword());

        Resource<SmartNodeDataModel> premium = call(viewModel.getConnectServiceNodeData(),
                () -> viewModel.connectServiceNode(201, 1, 0));
        assertEquals(Integer.valueOf(700014), premium.getCode());
    }

    @Test
    public void productListOrderAndCancel() throws Exception {
        guestToken();
        Resource<List<SmartGoogleProductModel>> products = call(viewModel.getGetPayProductData(),
                viewModel::getPayProductList);
        assertTrue(products.toString(), products.isSuccessful());
        List<String> skus = new ArrayList<>();
        for (SmartGoogleProductModel product : products.getData()) {
            skus.add(product.getThirdPartyId());
        }
        assertEquals(Arrays.asList("smart_one", "smart_month", "smart_year"), skus);

        String orderId = call(viewModel.getCreateApiOrderData(), viewModel::createApiOrder).getData().getOrderId();
        assertEquals("created", server.orderStatus(orderId));
        Resource<?> cancelled = call(viewModel.getCancelOrderData(),
                () -> viewModel.cancelOrder(orderId, "smart_month", ""));
        assertTrue(cancelled.toString(), cancelled.isSuccessful());
        assertEquals("cancelled", server.orderStatus(orderId));
    }

    @Test
    public void protocolListThenSelect() throws Exception {
        guestToken();
        assertEquals(0, selected(call(viewModel.getProtocaleData(), viewModel::protocalList)));

        Resource<?> select = call(viewModel.getSelectProtocalData(), () -> viewModel.selectProtocal(2));
        assertTrue(select.toString(), select.isSuccessful());
        assertEquals(2, selected(call(viewModel.getProtocaleData(), viewModel::protocalList)));
    }

    /** Gets a guest token for this device and keeps it, as the main page does. */
    private String guestToken() throws Exception {
        Resource<?> resource = call(viewModel.getGetTokenData(),
                () -> viewModel.getTokenInfo(AppSmartSettings.INSTANCE.getAdid(), null));
        assertTrue(resource.toString(), resource.isSuccessful());
        String token = viewModel.getGetTokenData().getValue().getData().getAccessToken();
        AppSmartSettings.INSTANCE.setAccessToken(token);
        return token;
    }

    private static int selected(Resource<List<ProtocolSmartModel>> protocols) {
        assertTrue(protocols.toString(), protocols.isSuccessful());
        int selected = -1;
        for (ProtocolSmartModel protocol : protocols.getData()) {
            if (protocol.getSelectStatus() == 1) {
                assertEquals(-1, selected);
                selected = protocol.getProtocolId();
            }
        }
        return selected;
    }

    /**
     * Makes the request and returns the next value of the field that it fills: the reply arrives on
     * OkHttp's threads and is handed on through the main looper.
     */
    private static <T> Resource<T> call(LiveData<Resource<T>> field, Runnable request) throws InterruptedException {
        List<Resource<T>> results = new ArrayList<>();
        field.observeForever(results::add);
        results.clear();
        request.run();
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse("no reply", results.isEmpty());
        return results.get(0);
    }
}
