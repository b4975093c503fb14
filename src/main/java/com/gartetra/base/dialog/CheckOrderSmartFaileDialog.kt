/*
 * Shows a non-cancelable two-button prompt whose buttons only forward taps to caller-supplied
 * listeners. The back button calls backFinish, which reaches OnBackListener. The try-again button
 * calls logout, which reaches OnTryAgainListener. A tap with no listener set does nothing.
 */
package com.gartetra.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.gartetra.base.R

class CheckOrderSmartFaileDialog(context: Context): Dialog(context,R.style.DialogTranslucentNoTitle) {

    private  var btnBack : TextView? = null
    private var btnTryAgain: TextView? = null
    private var dialogLogoutTipContext: TextView ?= null
    private var onBackListener : OnBackListener ?= null
    private var onTryAgainListener : OnTryAgainListener ?= null

    init {
        setContentView(R.layout.smart_order_check_faile_logout)
        btnBack = findViewById(R.id.wevpn_btn_back)
        btnTryAgain = findViewById(R.id.wevpn_dialog_tryagain)
        dialogLogoutTipContext = findViewById(R.id.smart_recharge_dialog_context)
        btnBack?.setOnClickListener {
            backFinish()
        }
        btnTryAgain?.setOnClickListener {
            logout()
        }
        // Back presses and outside touches cannot close this dialog, and neither button calls
        // dismiss, so a listener has to close it.
        setCancelable(false)

    }

    fun show(context: String) {
        super.show()
    }


    fun setBackListener(mOnBackListener: OnBackListener) {
        onBackListener = mOnBackListener
    }

    interface OnBackListener{
        fun onBackFinish();
    }


    fun backFinish(){
        onBackListener?.onBackFinish()
    }


    /**
     * Holds one listener, and a later call replaces the earlier one.
     */
    fun setTayAgainListener(mClickListener: OnTryAgainListener){
        onTryAgainListener = mClickListener
    }

    interface OnTryAgainListener{
        fun onLogoutClick()
    }

    fun logout(){
        onTryAgainListener?.onLogoutClick()
    }
}
