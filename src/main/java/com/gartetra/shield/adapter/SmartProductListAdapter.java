/*
 * Binds a list of product models into selectable cards in a RecyclerView. Each card shows the
 * name, cost price, points and a unit label, and only the product whose third-party id is
 * "smart_year" also gets an average price, a badge and a discount label. Selection state lives on
 * the models themselves through getCheck and setCheck. select() marks one item and clears the
 * rest, then rebinds every row so each card picks its selected or unselected background. Taps
 * reach the caller through OnItemClickListener, which each ViewHolder captures when it is built,
 * so setmClickListener must be called before rows are created.
 */
package com.gartetra.shield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetra.base.model.SmartGoogleProductModel;
import com.gartetra.shield.R;

import java.util.ArrayList;
import java.util.List;

public class SmartProductListAdapter extends RecyclerView.Adapter<SmartProductListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so the check flags that select() writes
     * are visible to whoever passed the list in.
     */
    private List<SmartGoogleProductModel> mPayProductList ;
    /**
     * Stays null until setmClickListener is called; each holder keeps the value it saw when
     * onCreateViewHolder ran, so a later change does not reach existing holders.
     */
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the card root that was tapped and the holder's position at the time of the tap.
         */
        void onItemClick(View view, int position);
    }
    /**
     * A null product list is replaced by an empty one, so getItemCount returns 0 instead of
     * failing on size().
     */
    public SmartProductListAdapter(Context context, List<SmartGoogleProductModel> products) {
        mContext = context;
        if (products == null) {
            products = new ArrayList<>();
        }
        mPayProductList = products;
    }

    /**
     * Only holders created after this call get the new listener, because onCreateViewHolder passes
     * the current value into each new ViewHolder.
     */
    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.smart_item_google_product, parent, false);
        // The listener is handed to the holder here, once per created view, not on each bind.
        return new ViewHolder(itemView, mClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the "smart_year" product shows the average price and the badge. Calling equals on
        // getThirdPartyId means every product must have a non-null third-party id.
        if (mPayProductList.get(position).getThirdPartyId().equals("smart_year")){
            holder.tv_average_price.setVisibility(View.VISIBLE);
            holder.yaya_product_hot.setVisibility(View.VISIBLE);
            holder.tv_average_price.setText(mPayProductList.get(position).getRealMoney());
            holder.tv_product_name_2.setText("1 Month");
            // An empty or null discount makes the save label INVISIBLE, so it keeps its space in
            // the card. Other products use GONE, which removes the space.
            if(TextUtils.isEmpty(mPayProductList.get(position).getDiscount())){
                holder.tv_save.setVisibility(View.INVISIBLE);
            }else {
                holder.tv_save.setVisibility(View.VISIBLE);
                holder.tv_save.setText(mPayProductList.get(position).getDiscount());
            }
        }else {
            // Every branch sets the visibility of all three optional views, so a recycled holder
            // that last showed the yearly card does not keep its badge or labels.
            holder.tv_average_price.setVisibility(View.GONE);
            holder.yaya_product_hot.setVisibility(View.GONE);
            holder.tv_save.setVisibility(View.GONE);
            holder.tv_product_name_2.setText("1 Month");
        }

        // These fields are set for every product on every bind, whichever branch ran above.
        holder.tv_product_name.setVisibility(View.VISIBLE);
        holder.tv_product_name.setText(mPayProductList.get(position).getName());
        holder.tv_original_price.setVisibility(View.VISIBLE);
        holder.tv_original_price.setText(mPayProductList.get(position).getCostPrice());
        holder.tv_original_point_price.setText(mPayProductList.get(position).getPoint());
        holder.tv_original_price_danwei.setText(mPayProductList.get(position).getDanwei());

        // The background, pressed and focusable states all follow the model's check flag, so
        // redrawing after select() is enough to move the highlight.
        if (mPayProductList.get(position).getCheck()){
            holder.re_root.setFocusable(true);
            holder.re_root.setPressed(true);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.smart_pay_card_select_bg));
        }else {
            holder.re_root.setFocusable(false);
            holder.re_root.setPressed(false);
            holder.re_root.setBackground(mContext.getDrawable(R.drawable.smart_pay_card_unselect_bg));
        }
    }
    @Override
    public int getItemCount() {
        return mPayProductList.size();
    }

    /**
     * If the chosen item is already checked, the models are left alone but all rows still rebind.
     * Example: three items with item 0 checked; select(2) sets item 2 to true and items 0 and 1 to
     * false. An index outside the list throws from List.get.
     */
    public void select(int selectedPosition) {
        if (!mPayProductList.get(selectedPosition).getCheck()){
            mPayProductList.get(selectedPosition).setCheck(true);
            for (int i = 0; i < mPayProductList.size(); i++) {
                if (i != selectedPosition) { // 判断是否是当前选中的项
                    mPayProductList.get(i).setCheck(false);
                }
            }
        }
        // A full rebind is used because both the old and the new selected card must redraw.
        notifyDataSetChanged();
    }

    /**
     * The id is just the adapter position, so it follows the slot rather than the product in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the card's views and turns a tap on the card root into an OnItemClickListener call.
     * It is static, so it reaches the adapter only through the listener it is given.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener mListener;
        public RelativeLayout re_root;
        public TextView tv_product_name_2;
        public TextView tv_average_price;
        public TextView tv_save;
        public TextView tv_original_price_danwei;
        public TextView tv_product_name;
        public TextView tv_original_price;
        public TextView tv_original_point_price;
        /**
         * Although private, the badge is read by the enclosing adapter in onBindViewHolder, which
         * Java allows for a nested class.
         */
        private final ImageView yaya_product_hot;


        public ViewHolder(View itemView, final OnItemClickListener clickListener) {
            super(itemView);
            mListener = clickListener;
            tv_product_name_2 = itemView.findViewById(R.id.tv_product_name_2);
            yaya_product_hot = itemView.findViewById(R.id.yaya_product_hot);
            tv_average_price = itemView.findViewById(R.id.tv_average_price);
            tv_save = itemView.findViewById(R.id.tv_save);
            tv_original_price_danwei = itemView.findViewById(R.id.tv_original_price_danwei);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_original_point_price = itemView.findViewById(R.id.tv_original_point_price);
            re_root = itemView.findViewById(R.id.re_root);
            // Clicks are registered on re_root, so the View passed to onItemClick is that layout,
            // not the whole item view.
            re_root.setOnClickListener(this);

            // Shrinks the card and three of its labels to 98% on press and restores 100% on
            // release or cancel. Returning false leaves the event unconsumed, so the click listener
            // still fires.
            re_root.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    re_root.setScaleX(0.98f);
                    re_root.setScaleY(0.98f);
                    tv_original_price_danwei.setScaleX(0.98f);
                    tv_original_price_danwei.setScaleY(0.98f);
                    tv_original_price.setScaleX(0.98f);
                    tv_original_price.setScaleY(0.98f);
                    tv_product_name.setScaleX(0.98f);
                    tv_product_name.setScaleY(0.98f);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    re_root.setScaleX(1f);
                    re_root.setScaleY(1f);
                    tv_original_price_danwei.setScaleX(1f);
                    tv_original_price_danwei.setScaleY(1f);
                    tv_original_price.setScaleX(1f);
                    tv_original_price.setScaleY(1f);
                    tv_product_name.setScaleX(1f);
                    tv_product_name.setScaleY(1f);
                    }
                return false;
            });
        }

        @Override
        public void onClick(View v) {
            // Uses whatever listener was captured at construction, together with the holder's
            // current position.
            mListener.onItemClick(v, getPosition());
        }
    }
}
