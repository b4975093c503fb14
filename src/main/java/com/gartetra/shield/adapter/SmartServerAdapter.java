/*
 * Shows server nodes as list rows with a flag, a title, an optional subtitle, an optional group
 * label, a selection mark and a paid-node icon. Data enters through refresh(), which replaces the
 * contents of the adapter's own list, and the selection enters through setSelectServer(). Neither
 * of them calls a notify method, so the caller has to trigger the redraw. Each bind compares the
 * row's web id with the selected server's web id to choose its look, and reads the global VIP
 * state to show or hide the paid icon.
 */
package com.gartetra.shield.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.shield.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SmartServerAdapter extends RecyclerView.Adapter<SmartServerAdapter.ServerNodeViewHolder> {

    private Context mContext;

    /**
     * Owned by the adapter and only changed in place by refresh(), so callers never hold a
     * reference to it.
     */
    private List<ServerSmartCountryNodeModel> mServers;

    /**
     * A null value means no row is drawn as selected.
     */
    private ServerSmartCountryNodeModel mSelectServer;

    /**
     * A null or empty list is ignored and the current rows stay. Otherwise the items are copied
     * into the internal list, so later changes to the argument list do not affect the adapter.
     */
    public void refresh(List<ServerSmartCountryNodeModel> servers) {
        if (servers != null && servers.size() > 0) {
            mServers.clear();
            mServers.addAll(servers);
        }
    }


    public SmartServerAdapter(Context context) {
        mServers = new ArrayList<>();
        mContext = context;
    }

    /**
     * Stores only the reference; rows show the new selection the next time they bind.
     */
    public void setSelectServer(ServerSmartCountryNodeModel selectServer) {
        mSelectServer = selectServer;
    }

    @Override
    public ServerNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServerNodeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.wevpn_item_server_node, parent, false));
    }

    @Override
    public void onBindViewHolder(ServerNodeViewHolder holder, int position) {
        // An exception thrown while filling a row is printed and swallowed, so that row keeps
        // whatever its recycled holder last showed.
        try {
            holder.update(mServers.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A position at or past the end returns null. For example, with 3 servers getServer(3) is
     * null, and a negative position fails inside get, is caught and also gives null.
     */
    public ServerSmartCountryNodeModel getServer(int position) {
        try {
            return position < mServers.size()? mServers.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mServers.size();
    }

    /**
     * It is an inner, non-static class so that update() can use mContext, mSelectServer and
     * getImageFromAssetsFile from the adapter.
     */
    public final class ServerNodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView serverNodeFlagImg;
        public ImageView serverNodeCheck;
        public ConstraintLayout re_item_server;
        public ImageView masterPayNodeImg;
        public TextView serverNodeName;
        public TextView serverNodeType;
        public TextView serverNodeNameTwo;


        public ServerNodeViewHolder(View view) {
            super(view);
            serverNodeFlagImg = view.findViewById(R.id.server_node_flag_img);
            re_item_server = view.findViewById(R.id.item_server_master);
            serverNodeCheck = view.findViewById(R.id.server_node_selected);
            serverNodeName = view.findViewById(R.id.server_node_name);
            serverNodeNameTwo = view.findViewById(R.id.server_node_name_2);
            serverNodeType = view.findViewById(R.id.server_node_type);
            masterPayNodeImg = view.findViewById(R.id.master_paynode_img);
        }

        public void update(ServerSmartCountryNodeModel server) {
            // Builds the asset file name from the country code, for example "us" gives "us.png".
            String countryCodePNG =  server.getCountryCode() + ".png";
            // Prefer the bundled flag asset, fall back to the remote one
            if (getImageFromAssetsFile(countryCodePNG) != null) {
                Glide.with(serverNodeFlagImg.getContext()).load("file:///android_asset/"+server.getCountryCode() + ".png").into(serverNodeFlagImg);
            } else {
                Glide.with(serverNodeFlagImg.getContext()).load("https://cdn.example/flags/circle/"+server.getCountryCode() + ".png").into(serverNodeFlagImg);
            }
            serverNodeName.setText(server.getTitle());
            if(TextUtils.isEmpty(server.getSubtitle())){
                serverNodeNameTwo.setVisibility(View.GONE);
            }else {
                serverNodeNameTwo.setVisibility(View.VISIBLE);
                serverNodeNameTwo.setText(server.getSubtitle());
            }
            // Calling equals on server.getWebId() requires each server to have a non-null web id
            // whenever a selection is set.
            if (mSelectServer == null) {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.smart_node_item_unselect_bg));
                serverNodeCheck.setImageResource(R.drawable.smart_node_unselect);
            } else if (server.getWebId().equals(mSelectServer.getWebId())) {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.smart_node_item_select_bg));
                serverNodeCheck.setImageResource(R.drawable.smart_node_select);
            } else {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.smart_node_item_unselect_bg));
                serverNodeCheck.setImageResource(R.drawable.smart_node_unselect);
            }

            if (server.getGroupShow()) {
                serverNodeType.setVisibility(View.VISIBLE);
                serverNodeType.setText(server.getGroupname());
            } else {
                serverNodeType.setVisibility(View.GONE);
            }

            // A VIP state of exactly 1 hides the paid marker; any other value shows it.
            if (AppSmartSettings.INSTANCE.getVipState() == 1){
                masterPayNodeImg.setVisibility(View.GONE);
            }else {
                masterPayNodeImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened, since the IOException is caught here. It can
     * also return null when BitmapFactory cannot decode the data.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }
}
