/*
 * FrameLayout base whose three constructors each call init() after super, giving subclasses one
 * hook for building their content.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout {

    protected View mView;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs inside the constructor, before a subclass's own field initializers, so overrides must
     * not rely on those fields.
     */
    protected void init() {

    }

}
