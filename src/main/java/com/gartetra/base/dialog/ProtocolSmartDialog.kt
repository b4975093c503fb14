/*
 * Shows a list of protocol entries in a RecyclerView and reports which one the user taps. show
 * builds a fresh ProtocolSmartAdapter over the given list and registers this dialog as its click
 * listener. onItemClick tells the adapter about the selection, marks the entry and forwards the
 * position to SelectProtocalListener. show must run before any item click, because the adapter is
 * created there.
 */
package com.gartetra.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetra.base.R
import com.gartetra.base.model.ProtocolSmartModel
import com.gartetra.base.views.RecyclerViewReal

class ProtocolSmartDialog(context: Context) : Dialog(context, R.style.popwin_anim), ProtocolSmartAdapter.OnItemClickListener {

    private var select_dialog_protocol_close: ImageView? = null
    private var recycler_view: RecyclerViewReal? = null
    private var adapter: ProtocolSmartAdapter? = null
    private var selectPosition: Int = 0
    private var mProtocolList = mutableListOf<ProtocolSmartModel>();

    init {
        setContentView(R.layout.dialog_select_protocol)
        select_dialog_protocol_close = findViewById(R.id.select_dialog_protocol_close)
        recycler_view = findViewById(R.id.select_dialog_protocol_recycler)
        recycler_view?.layoutManager = LinearLayoutManager(context)
        select_dialog_protocol_close?.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
    }

    fun show(context: Context, protocolNameList: MutableList<ProtocolSmartModel>) {
        // Keeps the caller's list object rather than a copy, so the selectStatus change made in
        // onItemClick is visible to the caller.
        mProtocolList = protocolNameList;
        adapter = ProtocolSmartAdapter(context, protocolNameList)
        recycler_view!!.adapter = adapter
        adapter!!.setmClickListener(this)
        super.show()
    }

    override fun onItemClick(view: View?, postion: Int) {
        selectPosition = postion
        adapter!!.select(postion)
        // Only the tapped entry is set to 1 here; this method leaves the selectStatus of the other
        // entries unchanged.
        mProtocolList[selectPosition].selectStatus = 1
        selectProtocolListener?.onSelectClick(postion)
    }


    private var selectProtocolListener : SelectProtocalListener ?= null

    fun setSelectListener(mClickListener: SelectProtocalListener?){
        selectProtocolListener = mClickListener
    }

    interface SelectProtocalListener{

        fun onSelectClick(postion: Int)

    }
}
