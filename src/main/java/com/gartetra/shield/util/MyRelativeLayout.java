/*
 * A RelativeLayout linked to a bottom sheet behavior. When a touch goes down more than 50dp below
 * the view's top, it turns sheet dragging off, and it turns dragging back on when the finger
 * lifts. As a result, only the top strip can drag the sheet, and touches lower down reach the
 * content.
 */
package com.gartetra.shield.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyRelativeLayout extends RelativeLayout {
    private BottomSheetBehavior<RelativeLayout> mBehavior;
    private int length;
    public MyRelativeLayout(Context context) {
        this(context,null);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 50dp is converted once at construction. For example, at a density of 2.0 the threshold
        // is 100 px.
        length = TimeUtils.dp2px(50, context);
    }

    public void setBehavior(BottomSheetBehavior<RelativeLayout> behavior) {
        this.mBehavior = behavior;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            // getY is relative to this view, so the threshold is measured from the layout's own
            // top edge.
            int y = (int) ev.getY();
            if (length < y && mBehavior != null) {
                mBehavior.setDraggable(false);
            }
        } else if(ev.getAction()==MotionEvent.ACTION_UP){
            if(mBehavior!=null){
                mBehavior.setDraggable(true);
            }
        }
        // The event is always passed on unchanged, because this method only toggles dragging and
        // never consumes touches.
        return super.dispatchTouchEvent(ev);
    }
}
