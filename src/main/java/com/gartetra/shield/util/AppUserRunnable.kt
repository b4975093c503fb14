/*
 * Calls Utils.getShowDialogApp on Utils.mContext, throwing if that context is null.
 */
package com.gartetra.shield.util

object AppUserRunnable : Runnable {
    override fun run() {
        Utils.getShowDialogApp(Utils.mContext!!)
    }
}
