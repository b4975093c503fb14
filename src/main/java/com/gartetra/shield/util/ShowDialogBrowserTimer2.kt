package com.gartetra.shield.util

import android.os.CountDownTimer

import com.gartetra.base.utils.LogWevpnUtils

class ShowDialogBrowserTimer2(
    private val index: Int,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Reads jsonArrayBrowser, as ShowDialogBrowserTimer does; throws if null or index is out of
        // bounds.
        LogWevpnUtils.e(Utils.jsonArrayBrowser!!.get(index).toString() + "浮窗显示时间>>" + millisUntilFinished)
    }

    override fun onFinish() {
        // postValue, so observers receive false on the main thread.
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }
}
