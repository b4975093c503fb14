/*
 * Shows a configurable recharge prompt with a title, a body, one or two button labels and a close
 * icon. It reports taps on the pay area together with an integer code given at show time. show
 * fills the views and stores the code. The pay area's click handler reads that stored code and
 * passes it through getQueryPurchases to OnBtnClickListener.
 */
package com.gartetra.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetra.base.R

class GuideEmailRechargeDialog(context: Context): Dialog(context,R.style.DialogTranslucentNoTitle) {

    private  var btn_pay_vip : LinearLayout ?= null
    private var smart_recharge_dialog_top: TextView? = null
    private var smart_recharge_dialog_bottom: TextView ?= null
    private var tv_dialog_context: TextView ?= null
    private var tv_dialog_title: TextView ?= null
    private var dialog_img_close: ImageView ?= null

    init {
        setContentView(R.layout.dialog_guided_recharge)
        btn_pay_vip = findViewById(R.id.smart_recharge_dialog_btn)
        smart_recharge_dialog_top = findViewById(R.id.smart_recharge_dialog_top)
        smart_recharge_dialog_bottom = findViewById(R.id.smart_recharge_dialog_bottom)
        tv_dialog_context = findViewById(R.id.smart_recharge_dialog_context)
        tv_dialog_title = findViewById(R.id.smart_recharge_dialog_title)
        dialog_img_close = findViewById(R.id.smart_recharge_dialog_close)
        dialog_img_close?.setOnClickListener {
            dismiss()
        }
        btn_pay_vip?.setOnClickListener {
            // The field is read at click time, so the code from the latest show call is sent; for
            // example, show(..., code = 3) followed by a tap gives onBtnClick(3).
            getQueryPurchases(code)
        }
        setCanceledOnTouchOutside(false)

    }

    private var code = 0
    fun show(title: String, btnTextOne: String,btnTextTwo: String,context: String,code: Int) {
        smart_recharge_dialog_top?.text = btnTextOne
        // An empty second label hides the bottom text view. A non-empty one makes it visible
        // again, because the same dialog may be shown more than once.
        if (TextUtils.isEmpty(btnTextTwo)){
            smart_recharge_dialog_bottom?.visibility = View.GONE;
        } else{
            smart_recharge_dialog_bottom?.visibility = View.VISIBLE;
            smart_recharge_dialog_bottom?.text = btnTextTwo
        }
        tv_dialog_title?.text = title
        tv_dialog_context?.text = context
        this.code = code
        super.show()
    }

    /**
     * super is not called, so the dialog itself never registers the listener. It runs only when
     * the close icon is tapped, just before dismiss, and it replaces the plain dismiss handler set
     * in init.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        dialog_img_close?.setOnClickListener {
            listener?.onCancel(this)
            dismiss()
        }
    }

    private var onBtnClickListener : OnBtnClickListener ?= null

    fun setmBtnClickListener(mClickListener: OnBtnClickListener){
        onBtnClickListener = mClickListener
    }

    interface OnBtnClickListener{
        fun onBtnClick(code: Int);
    }


    fun getQueryPurchases(code: Int){
        onBtnClickListener?.onBtnClick(code)
    }
}
