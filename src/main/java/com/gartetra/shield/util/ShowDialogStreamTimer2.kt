package com.gartetra.shield.util

import android.os.CountDownTimer

import com.gartetra.base.utils.LogWevpnUtils

class ShowDialogStreamTimer2(
    private val index: Int,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Throws if jsonArrayStream is null or index is outside its bounds.
        LogWevpnUtils.e(Utils.jsonArrayStream!!.get(index).toString() + "浮窗显示时间>>" + millisUntilFinished)
    }

    override fun onFinish() {
        // postValue, so observers receive false on the main thread.
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }
}
