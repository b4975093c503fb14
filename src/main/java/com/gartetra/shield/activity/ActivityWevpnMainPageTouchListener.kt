/*
 * Matches down, move and up actions without acting on them and always returns false, so the touch
 * is never consumed.
 */
package com.gartetra.shield.activity

import android.view.MotionEvent
import android.view.View

internal object ActivityWevpnMainPageTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }

            MotionEvent.ACTION_MOVE -> {
            }

            MotionEvent.ACTION_UP -> {
            }
        }
        return false
    }
}
