/*
 * Shows a logout confirmation whose message text is set on each show call. Cancel simply
 * dismisses. The logout button forwards to OnLogOutListener without dismissing, so the listener
 * decides what follows.
 */
package com.gartetra.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.gartetra.base.R

class LogOutSmartEmailDialog(context: Context): Dialog(context,R.style.DialogTranslucentNoTitle) {

    private  var btnCancel : TextView? = null
    private var btnLogout: TextView? = null
    private var dialogLogoutTipContext: TextView ?= null

    init {
        setContentView(R.layout.smart_dialog_logout)
        btnCancel = findViewById(R.id.wevpn_dialog_cancel)
        btnLogout = findViewById(R.id.wevpn_btn_logout)
        dialogLogoutTipContext = findViewById(R.id.smart_recharge_dialog_context)
        btnCancel?.setOnClickListener {
            dismiss()
        }
        btnLogout?.setOnClickListener {
            logout()
        }
        // Only outside touches are blocked; back press still cancels, because cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false)

    }

    fun show(context: String) {
        dialogLogoutTipContext?.text = context
        super.show()
    }

    private var code = 0
    private var onLogOutListener : OnLogOutListener ?= null

    /**
     * Keeps a single listener; without one, the logout tap does nothing.
     */
    fun setLogOutListener(mClickListener: OnLogOutListener){
        onLogOutListener = mClickListener
    }

    interface OnLogOutListener{
        fun onLogoutClick();
    }


    fun logout(){
        onLogOutListener?.onLogoutClick()
    }
}
