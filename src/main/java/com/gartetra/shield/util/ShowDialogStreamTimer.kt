/*
 * Counts down, then posts false to ViewModleMain.isShowSuspendWindow; each tick logs entry i of
 * Utils.jsonArrayStream with the remaining milliseconds.
 */
package com.gartetra.shield.util

import android.os.CountDownTimer
import com.gartetra.base.utils.LogWevpnUtils

class ShowDialogStreamTimer(private val i: Int,millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Throws if the stream list is null or if i is out of range.
        LogWevpnUtils.e(Utils.jsonArrayStream!!.get(i).toString()+"浮窗显示时间>>"+millisUntilFinished)
    }
    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }
}
