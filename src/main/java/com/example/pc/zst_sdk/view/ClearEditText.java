/*
 * Extends EditText so that a clear icon shows as the right compound drawable while there is text,
 * and a tap on that icon area empties the field. The widget watches its own text changes.
 * afterTextChanged toggles the icon and reports to the optional onTextChange listener, so a tap on
 * the icon goes through setText("") and ends in doClearText.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.pc.zst_sdk.R;

/**
 * 带清除图标的输入框：有文字时右侧显示清除图标，点它清空；文字清空或改变时通知 onTextChange
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface onTextChange {
        /** 文字被清空 */
        void doClearText();

        /** 文字改变且不为空 */
        void doViewText();
    }

    private final Drawable mClear;
    private onTextChange mListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = context.getResources().getDrawable(R.drawable.icon_clear, null);
        // setCompoundDrawables draws a drawable only with bounds set. Using the intrinsic size
        // also keeps the drawn width equal to the width tested in onTouchEvent.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        addTextChangedListener(this);
        // Covers text already set from XML attributes, because the watcher added just before only
        // sees later changes.
        showClear(length() > 0);
    }

    public void setOnTextChange(onTextChange listener) {
        mListener = listener;
    }

    private void showClear(boolean show) {
        // Keeps the left, top and bottom drawables (indices 0, 1, 3) and replaces only the right
        // one.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test on release, only while the icon is shown (slot 2 non-null). For example, width
        // 300, right padding 10 and an icon 40 wide clear the text for any x of 250 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every edit, including the setText("") from the icon. Empty text calls
        // doClearText and any other text calls doViewText.
        showClear(s.length() > 0);
        if (mListener == null) {
            return;
        }
        if (s.length() == 0) {
            mListener.doClearText();
        } else {
            mListener.doViewText();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
