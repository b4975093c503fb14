package com.gartetra.base.center;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartetra.base.model.ServerSmartNodeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @Test
    public void pingServersTimesEveryServer() {
        // More servers than the six ping threads, so threads take several each.
        List<ServerSmartNodeModel> servers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            servers.add(new ServerSmartNodeModel(i, i, 1, null, null, null, null, "127.0.0.1", null, null,
                    true, null, null, null, null, null, "500"));
        }

        DataCenter.INSTANCE.pingServers(servers);

        for (ServerSmartNodeModel server : servers) {
            assertNotNull(server.getTimeOut());
            assertTrue(server.getTimeOut() >= 0);
        }
    }
}
