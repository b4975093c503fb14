package com.gartetra.shield.util

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener(
    val wl: WindowManager.LayoutParams,
    val windowManager: WindowManager,
) : View.OnTouchListener {
    private var x = 0
    private var y = 0


    /**
     * Any move event hides the floating window. Returning false leaves the event unconsumed, so
     * the view's click listener still fires on a tap.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // Moving over the floating window hides it 100 ms later, without holding up the
                // main thread.
                view.postDelayed({ ViewModleMain.isShowSuspendWindow.postValue(false) }, 100)
            }
            else -> {
            }
        }
        return false
    }
}
