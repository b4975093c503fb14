/*
 * Shows a loading dialog with a caller-supplied message; outside touches do not dismiss it, but
 * the default back-press cancel stays on.
 */
package com.gartetra.base.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.gartetra.base.R

class LoadingSmartDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {

    private val tv_message: TextView

    init {
        setContentView(R.layout.dialog_loading)
        // !! makes construction throw if the layout has no tv_message view.
        tv_message = findViewById<TextView>(R.id.tv_message)!!
        setCanceledOnTouchOutside(false)
    }

    @SuppressLint("SetTextI18n")
    fun show(text: String) {

        tv_message.text = text
        super.show()
    }
}
