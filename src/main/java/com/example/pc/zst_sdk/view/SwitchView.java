/*
 * Draws a rounded track and a white knob from the opened flag alone. Every click flips that flag
 * and then tells the listener the new state. setOpened only changes the flag and redraws, so
 * setting it from code does not call the listener.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击在开、关之间切换并通知监听器。
 */
public class SwitchView extends View {
    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag before the listener call, so the branch below reports the state
                // after the toggle.
                setOpened(!opened);
                if (listener != null) {
                    if (opened) {
                        listener.toggleToOn(SwitchView.this);
                    } else {
                        listener.toggleToOff(SwitchView.this);
                    }
                }
            }
        });
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r = h / 2 makes the track ends semicircles. For example, a 100x40 view gives r 20, with
        // the knob centre at x 20 when closed and x 80 when open.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(opened ? 0xFF4CD964 : 0xFFDDDDDD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // A radius of r - 2 leaves a 2-pixel band of track around the knob.
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
