/*
 * Checks the speed reporting path end to end: a listener on VPNSmartManager starts TrafficManager
 * when the engine reports connected and stops it on disconnect, while TrafficManager's listener
 * records each reported sent speed. The test connects to a local node, pushes UDP traffic through
 * the live tun interface, expects the last reported speed to reflect it, then disconnects and
 * expects no further reports. The states list is shared between the engine's callbacks and the
 * polling helper await.
 */
package com.gartetra.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartetra.base.VPNSmartManager;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.AppUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The speeds job: a connected engine's tunnel counters reach the listener until the VPN is down. */
@RunWith(RobolectricTestRunner.class)
public class TrafficManagerTest {
    /**
     * Thread-safe list because the connect callbacks may run off the test thread while await reads
     * it.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();

    /**
     * Polls up to 200 times at 50 ms, about 10 s in all, idling the main looper each round so that
     * callbacks posted to it run; the final assertion prints every state seen on timeout.
     */
    private void await(String state) throws InterruptedException {
        for (int i = 0; i < 200 && !states.contains(state); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(states.toString(), states.contains(state));
    }

    /** The engine's tunnel is point to point: 10.8.N.2 here, 10.8.N.1 at the other end. */
    private static InetAddress tunnelPeer() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                if (ni.getName().startsWith("tun") && ni.isUp() && address.getAddress() instanceof Inet4Address) {
                    byte[] peer = address.getAddress().getAddress();
                    peer[3] = 1;
                    return InetAddress.getByAddress(peer);
                }
            }
        }
        throw new AssertionError("no live tunnel");
    }

    @Test
    public void connectedTunnelFeedsSpeedsUntilDisconnected() throws Exception {
        List<Long> sentSpeeds = new CopyOnWriteArrayList<>();
        VPNSmartManager.INSTANCE.addConnectListener(new VPNSmartManager.ConnectListener() {
            @Override
            public void onConnected() {
                states.add("connected");
                TrafficManager.INSTANCE.start();
            }

            @Override
            public void onDisconnect() {
                states.add("disconnected");
                TrafficManager.INSTANCE.stop();
            }

            @Override
            public void onConnecting() {
                states.add("connecting");
            }

            @Override
            public void onFailed() {
                states.add("failed");
            }
        });
        // Only the third value, the sent speed, is recorded.
        TrafficManager.INSTANCE.setListener((rx, trx, tx, ttx) -> sentSpeeds.add(tx));
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppSmartSettings.INSTANCE.setConvpntype(2);
        ServerSmartCountryNodeModel node = new ServerSmartCountryNodeModel();
        node.setChannelType(2);
        node.setHost("127.0.0.1");
        node.setPort("500");

        VPNSmartManager.INSTANCE.connect(node);
        await("connected");
        ShadowLooper.idleMainLooper();
        assertTrue(VPNSmartManager.INSTANCE.isVPNActive());
        // Exactly one report is expected by now: start delivers an immediate reading before any
        // traffic is sent.
        assertEquals(1, sentSpeeds.size());

        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress peer = tunnelPeer();
            // Each of two rounds sends 50 packets of 1000 bytes, about 50,000 bytes a second, to
            // port 9 on the peer, then sleeps one real second and idles one second of looper time
            // so that a periodic tick can fire and measure it.
            for (int second = 0; second < 2; second++) {
                for (int i = 0; i < 50; i++) {
                    socket.send(new DatagramPacket(new byte[1000], 1000, peer, 9));
                }
                Thread.sleep(1000);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        // The threshold of 10,000 sits well below the roughly 50,000 sent per second, leaving room
        // for tick timing.
        assertTrue(sentSpeeds.toString(), sentSpeeds.get(sentSpeeds.size() - 1) > 10_000);

        VPNSmartManager.INSTANCE.disconnect();
        await("disconnected");
        // Checks the device-level VPN state, not only the manager's own flag, so the tunnel must
        // really be down.
        assertFalse(VPNSmartManager.INSTANCE.isDeviceVPNActive());
        int ticks = sentSpeeds.size();
        // Three seconds of looper time with no new reports shows stop cancelled the periodic job.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(ticks, sentSpeeds.size());
    }
}
