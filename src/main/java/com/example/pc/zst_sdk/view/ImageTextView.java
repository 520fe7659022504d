package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar of a contact row.
 */
public class ImageTextView extends ImageView {

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
