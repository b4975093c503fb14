/*
 * Shows a server-list dialog over a FragmentActivity. It fills one adapter first from the locally
 * cached fast-server list, then from the country server list fetched through the shared
 * HomeSmartViewModel. init() must run before show(Context), because show uses the view model,
 * loading dialog and adapter that init creates. Each successful fetch marks the first free entry
 * and the first premium entry as group headers, replaces the Room server table with the result and
 * refreshes the adapter. A click either hands the server back to the main page or, for a non-VIP
 * user picking a premium entry, opens the purchase screen.
 */
package com.gartetra.shield.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gartetra.base.appsflyerutil.ApiReportHelper;
import com.gartetra.base.appsflyerutil.AppsflyerHelper;
import com.gartetra.base.dialog.LoadingSmartDialog;
import com.gartetra.base.http.Resource;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.room.Room;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.viewmodel.HomeSmartViewModel;
import com.gartetra.base.views.RecyclerViewReal;
import com.gartetra.shield.R;
import com.gartetra.shield.adapter.SmartServerAdapter;
import com.gartetra.shield.util.AnalyticsHelper;

import java.util.List;

/**
 * Dialog that lists VPN servers. Both LiveData observers use mActivity as their lifecycle owner;
 * they are removed when the dialog stops and added again by the next show(). A picked server goes
 * to the main page as its 888 result.
 */
public class ActivityWevpnServerList extends Dialog implements RecyclerViewReal.OnItemClickListener {
    private Context mContext;
    private FragmentActivity mActivity;
    private LoadingSmartDialog wevpnLoadingDialog;
    /**
     * Scoped to mActivity, so the dialog shares this instance with anything else in that activity
     * that asks for HomeSmartViewModel.
     */
    private HomeSmartViewModel homeViewModel;
    private RecyclerViewReal recycler_view;
    private SmartServerAdapter adapter;
    /**
     * Kept so onStop can remove the observers that loadServers attached to this LiveData.
     */
    private LiveData<List<ServerSmartCountryNodeModel>> fastServers;
    /**
     * Reassigned on every show() and held so onStop can detach this exact observer instance.
     */
    private Observer<Resource<List<ServerSmartCountryNodeModel>>> countryObserver;



    public ActivityWevpnServerList(Context context, FragmentActivity fragmentActivity,int theme) {
        super(context,theme);
        mContext =context;
        mActivity=fragmentActivity;
    }

    /**
     * Must be called once before show(Context); show, loadServers and onStop all dereference the
     * fields set here. The adapter is not attached to the recycler until data arrives.
     */
    public void init(){
        setContentView(R.layout.activity_masterkey_server_list);
        homeViewModel = ViewModelProviders.of(mActivity).get(HomeSmartViewModel.class);
        wevpnLoadingDialog = new LoadingSmartDialog(mContext);
        adapter = new SmartServerAdapter(mContext);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.setOnItemClickListener(this);
    }

    /**
     * Shows cached fast servers straight away. An empty list leaves the recycler without an
     * adapter until the network result fills it.
     */
    private void loadServers(){
        fastServers = homeViewModel.loadFastServerList();
        fastServers.observe(mActivity, list -> {
                if (list.size() != 0) {
                    adapter.refresh(list);
                    recycler_view.setAdapter(adapter);
                }
        });
    }

    /**
     * Attaches the cached-list observer first, then shows the loading dialog and starts the
     * request, so the fetched list replaces the cached one when it arrives. The dialog itself is
     * shown last.
     */
    public void show(Context context) {
        loadServers();
        wevpnLoadingDialog.show(context.getResources().getString(R.string.smart_loading));
        homeViewModel.getCountryServiceList();
        homeViewModel.getCountryServiceData().observe(mActivity, countryObserver = resource -> {
            if (resource.isSuccessful()) {
                wevpnLoadingDialog.dismiss();

                if (resource.getData() != null) {
                    if (resource.getData().size() != 0) {

                        List<ServerSmartCountryNodeModel> data = resource.getData();
                        int size = resource.getData().size();
                        // Only the first entry of each list type gets a header. For example, types
                        // [0,0,1,0,1] put "FREE SERVER" on index 0 and "PREMIUM SERVERS" on index
                        // 2, and the rest get an empty name and no header. Entries whose type is
                        // null or not 0/1 keep their existing group fields.
                        Boolean freeFlag = false;
                        Boolean premiumFlag = false;
                        for (int i = 0; i < size; i++) {
                            if (data.get(i).getListType() != null && data.get(i).getListType() == 0 ) {
                                if (!freeFlag){
                                    freeFlag = true;
                                    data.get(i).setGroupname("FREE SERVER");
                                    data.get(i).setGroupShow(true);
                                }else {
                                    data.get(i).setGroupname("");
                                    data.get(i).setGroupShow(false);
                                }
                            }
                            if (data.get(i).getListType() != null && data.get(i).getListType() == 1 ) {
                                if (!premiumFlag){
                                    premiumFlag = true;
                                    data.get(i).setGroupname("PREMIUM SERVERS");
                                    data.get(i).setGroupShow(true);
                                }else {
                                    data.get(i).setGroupname("");
                                    data.get(i).setGroupShow(false);
                                }
                            }
                        }

                        // The table is cleared before the insert so it holds exactly the latest
                        // fetch. This runs inside the LiveData observer, on the main thread.
                        Room.Companion.getDb().getServerDao().deleteAll();
                        Room.Companion.getDb().getServerDao().insert(data);
                        adapter.refresh(data);
                        recycler_view.setAdapter(adapter);
                    }
                }


            } else if (resource.isError()) {
                wevpnLoadingDialog.dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.smart_no_network_tip), Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/NqAZ/PWed/V2", "main_page", "server_list");
            }
        });
        super.show();
    }

    /**
     * Removes both observers so the next show() does not stack duplicates on LiveData owned by the
     * activity. fastServers is set only by show(), so this relies on show having run.
     */
    @Override
    protected void onStop() {
        super.onStop();
        fastServers.removeObservers(mActivity);
        homeViewModel.getCountryServiceData().removeObserver(countryObserver);
    }


    @Override
    public void onItemClick(View view, int position) {
        ServerSmartCountryNodeModel server = adapter.getServer(position);
        if (server == null) {
            return;
        }
        // VIP state 1 may pick any server. The result is delivered by calling the main page's
        // onActivityResult directly with request code 888, so mActivity must be an
        // ActivityWevpnMainPage.
        if (AppSmartSettings.INSTANCE.getVipState() != null && AppSmartSettings.INSTANCE.getVipState() == 1) {
            Intent intent = new Intent();
            intent.putExtra("server", server);
            intent.putExtra("auto", false);
            ((ActivityWevpnMainPage) mActivity).onActivityResult(888, Activity.RESULT_OK, intent);
            dismiss();
        } else {
            // A non-VIP user choosing a list-type 1 entry is reported and sent to the purchase
            // screen with referrer "pay_node", and the dialog stays open. Any other entry is
            // returned exactly like a VIP pick.
            if (server.getListType() != null && server.getListType() == 1) {
                AppsflyerHelper.get().reportEnterBugVIPEvent("pay_node");
                AnalyticsHelper.get().reportGuideEvent("server_list", "limit_free_server");
                ApiReportHelper.get().premiumGuidClick("pay_node", "server_list");
                Intent intent = new Intent(mContext, GoogleSmartProductActivity.class);
                intent.putExtra("referrer", "pay_node");
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("server", server);
                intent.putExtra("auto", false);
                ((ActivityWevpnMainPage) mActivity).onActivityResult(888, Activity.RESULT_OK, intent);
                dismiss();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
