package com.gartetra.shield.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a small circle. A tap does not flip it: it tells the
 * listener the state asked for, and the listener decides with setChecked.
 */
public class SmartSwitchView extends View {
    public interface OnCheckedListener {
        void onChecked(boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedListener listener;
    private int offBackColor;
    private int onBackColor;
    private int borderColor;
    private int offCircleColor;
    private int onCircleColor;

    public SmartSwitchView(Context context) {
        this(context, null);
    }

    public SmartSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSmallCircleModel(int offBackColor, int onBackColor, int borderColor, int offCircleColor, int onCircleColor) {
        this.offBackColor = offBackColor;
        this.onBackColor = onBackColor;
        this.borderColor = borderColor;
        this.offCircleColor = offCircleColor;
        this.onCircleColor = onCircleColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    // vipState is the caller's state at setup; the listener reads the current one itself.
    public void setOnCheckedListener(OnCheckedListener listener, Integer vipState) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onBackColor : offBackColor);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onCircleColor : offCircleColor);
        float r = h / 2 - h / 8;
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
