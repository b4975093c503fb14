/*
 * Feeds each touch the list intercepts to a GestureDetector, which turns a tap or long press into
 * a report call. report finds the row under the touch point and hands it, with its adapter
 * position, to the one listener held in mOnItemClickListener. The detector only watches, so rows
 * and scrolling receive the same touches as without it.
 */
package com.gartetra.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports a tap on one of its rows, with the row's adapter position, to the
 * listener set by setOnItemClickListener.
 */
public class RecyclerViewReal extends RecyclerView {

    /**
     * Null until setOnItemClickListener is called; while it is null, taps and long presses are
     * dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * This is the constructor layout inflation uses; the detector is built here and lives as long
     * as the view.
     */
    public RecyclerViewReal(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                report(e, false);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                report(e, true);
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector's result is ignored and false is returned, so the list never takes
                // the gesture from its rows. GestureDetector gives no tap-up after a long press,
                // so one touch reports at most once.
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    private void report(MotionEvent e, boolean longPress) {
        View child = findChildViewUnder(e.getX(), e.getY());
        // No child under the point, as in padding or a gap between rows, or a row whose adapter
        // position cannot be resolved, gives NO_POSITION and no callback.
        int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
        if (position != NO_POSITION && mOnItemClickListener != null) {
            if (longPress) {
                mOnItemClickListener.onItemLongClick(child, position);
            } else {
                mOnItemClickListener.onItemClick(child, position);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
