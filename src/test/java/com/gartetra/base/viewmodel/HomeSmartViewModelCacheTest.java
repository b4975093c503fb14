/*
 * Checks that HomeSmartViewModel's LiveData reads track the Room server table: rows inserted
 * through ServerDao appear in the fast server list in insertion order and in the single server
 * looked up by id, and both reads empty out after deleteAll. Because Room runs its queries on its
 * own threads, the test keeps observers attached and polls the main looper with await until the
 * expected values arrive.
 */
package com.gartetra.base.viewmodel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;

import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.room.Room;
import com.gartetra.base.room.ServerDao;
import com.gartetra.base.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server list cache as the screens read it: Room rows through HomeSmartViewModel's LiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSmartViewModelCacheTest {

    @Test
    public void serverReadsFollowInsertsAndDeletes() throws InterruptedException {
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        HomeSmartViewModel viewModel = new HomeSmartViewModel();
        // The DAO comes from the same database the view model reads, so writes here must reach its
        // LiveData.
        ServerDao dao = Room.Companion.getDb().getServerDao();
        ServerSmartCountryNodeModel free = new ServerSmartCountryNodeModel(1, 101, "us", "United States", "New York",
                false, 0, 0, "FREE", true, 1, "51820", "127.0.0.1", null);
        ServerSmartCountryNodeModel premium = new ServerSmartCountryNodeModel(2, 102, "jp", "Japan", "Tokyo",
                null, 1, 1, "PREMIUM", false, 2, "500", "127.0.0.1", 35);

        dao.insert(Arrays.asList(free, premium));
        LiveData<List<ServerSmartCountryNodeModel>> servers = viewModel.loadFastServerList();
        // 102 is the second constructor value of premium, so this lookup must return premium.
        LiveData<ServerSmartCountryNodeModel> selected = viewModel.getSelectServer(102);
        // No-op observers make the LiveData active; without an observer Room never runs the
        // queries and getValue stays null.
        servers.observeForever(value -> { });
        selected.observeForever(value -> { });
        await(() -> servers.getValue() != null && selected.getValue() != null);

        // Equality covers the order as well, so the list must come back in insertion order.
        assertEquals(Arrays.asList(free, premium), servers.getValue());
        assertEquals(premium, selected.getValue());

        dao.deleteAll();
        // The wait relies on the list having loaded earlier; deleting must turn it empty and the
        // lookup null, not leave the old values.
        await(() -> servers.getValue().isEmpty() && selected.getValue() == null);

        assertEquals(0, servers.getValue().size());
        assertNull(selected.getValue());
    }

    /**
     * Runs the main looper until condition holds, for at most 3 s: Room queries on its own threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // On timeout it returns quietly, so the assertions after each call report what went wrong.
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling delivers the Room results posted to the main thread before the condition is
            // checked again.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
