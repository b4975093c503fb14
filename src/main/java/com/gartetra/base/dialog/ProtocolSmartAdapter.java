/*
 * Shows a list of ProtocolSmartModel rows in a RecyclerView, each with the protocol name and a
 * selection mark. The adapter draws straight from the list given to its constructor, so each row
 * reflects that list's select status at bind time. A tap on a row's root layout goes to the
 * listener set through setmClickListener, along with the row's position, and select then marks
 * that row alone and redraws every row. The listener is called without a null check, so it must be
 * set before rows can be tapped.
 */
package com.gartetra.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.base.R;
import com.gartetra.base.model.ProtocolSmartModel;

import java.util.ArrayList;
import java.util.List;

public class ProtocolSmartAdapter extends RecyclerView.Adapter<ProtocolSmartAdapter.ViewHolder> {
    private Context mContext;
    private List<ProtocolSmartModel> mProtocolNameModelsList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public ProtocolSmartAdapter(Context  context, List<ProtocolSmartModel>  protocolNameModels) {
        this.mContext = context;
        if (mProtocolNameModelsList == null) {
            this.mProtocolNameModelsList = new ArrayList<>();
        }
        // The caller's list object itself is kept, not a copy, so later changes to it show on the
        // next bind or notify.
        this.mProtocolNameModelsList = protocolNameModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.item_protocol_name.setText(mProtocolNameModelsList.get(position).getProtocolName());
        // Only a status of exactly 1 shows the mark; any other value hides it with GONE, which
        // also frees its layout space.
        if (mProtocolNameModelsList.get(position).getSelectStatus() == 1) {
            holder.item_protocol_selected.setVisibility(View.VISIBLE);
        } else {
            holder.item_protocol_selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mProtocolNameModelsList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout re_select_protocal_root;
        public ImageView item_protocol_selected;
        public TextView item_protocol_name;

        public ViewHolder(View itemView) {
            super(itemView);
            re_select_protocal_root = itemView.findViewById(R.id.re_select_protocal_root);
            item_protocol_selected = itemView.findViewById(R.id.item_protocol_selected);
            item_protocol_name = itemView.findViewById(R.id.item_protocol_name);

            re_select_protocal_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(v, getPosition());
                }

            });

        }

    }

    /**
     * Sets the row at position to 1 and every other row to 0, so statuses [1,0,0] with select(2)
     * become [0,0,1]. If the row already holds 1, the list is left unchanged, yet all rows are
     * still redrawn. An out-of-range position throws from List.get.
     */
    public void select(int position) {
        if (mProtocolNameModelsList.get(position).getSelectStatus() != 1) {
            mProtocolNameModelsList.get(position).setSelectStatus(1);
            for (int i = 0; i < mProtocolNameModelsList.size(); i++) {
                if (i == position) {
                    continue;
                } else {
                    mProtocolNameModelsList.get(i).setSelectStatus(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
