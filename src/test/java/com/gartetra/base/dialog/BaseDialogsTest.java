package com.gartetra.base.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.base.R;
import com.gartetra.base.model.ProtocolSmartModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogsTest {

    @Test
    public void dialogsOpenAndAProtocolRowSelects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingSmartDialog loading = new LoadingSmartDialog(activity);
        loading.show("Loading");
        GuideEmailRechargeDialog guide = new GuideEmailRechargeDialog(activity);
        guide.show("Premium", "Go premium", "", "All servers", 1);
        CheckOrderSmartFaileDialog check = new CheckOrderSmartFaileDialog(activity);
        check.show("");
        LogOutSmartEmailDialog logOut = new LogOutSmartEmailDialog(activity);
        logOut.show("Log out?");
        assertTrue(loading.isShowing() && guide.isShowing() && check.isShowing() && logOut.isShowing());
        assertEquals("Loading", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());

        List<ProtocolSmartModel> protocols = new ArrayList<>();
        for (String name : new String[]{"Automatic", "WireGuard"}) {
            ProtocolSmartModel protocol = new ProtocolSmartModel();
            protocol.setProtocolName(name);
            protocol.setProtocolId(protocols.size());
            protocol.setSelectStatus(protocols.isEmpty() ? 1 : 0);
            protocols.add(protocol);
        }
        List<Integer> picked = new ArrayList<>();
        ProtocolSmartDialog protocolDialog = new ProtocolSmartDialog(activity);
        protocolDialog.setSelectListener(picked::add);
        protocolDialog.show(activity, protocols);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = protocolDialog.findViewById(R.id.select_dialog_protocol_recycler);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(List.of(1), picked);
        assertEquals(0, protocols.get(0).getSelectStatus());
        assertEquals(1, protocols.get(1).getSelectStatus());
    }
}
