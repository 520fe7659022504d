/*
 * Abstract fragment base that doubles as a click listener, so concrete subclasses must implement
 * onClick.
 */
package com.example.pc.zst_sdk.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
