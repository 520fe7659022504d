/*
 * Shows one button per ActionItem from the "actionList" extra. A tap records the item's id. For
 * type 0, it first makes sure camera permission, and below Android 10 also storage permission, is
 * granted. It returns the id in "selected" with RESULT_OK, or with a permission error code. The
 * cancel button closes the screen without a result.
 */
package com.example.pc.zst_sdk.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 底部选择框：列出 extra "actionList" 的各项，选中的 id 以 extra "selected" 返回。
 * 要用摄像头的一项先取得权限，被拒绝时以 PERMISSION_ERROR_CAMERA / PERMISSION_ERROR_STORE 返回。
 */
public class ActionSheetActivity extends BaseActivity {
    public static final int PERMISSION_ERROR_CAMERA = 2;
    public static final int PERMISSION_ERROR_STORE = 3;
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_sheet);
        LinearLayout items = findViewById(R.id.action_sheet_items);
        ArrayList<ActionItem> list = getIntent().getParcelableArrayListExtra("actionList");
        for (ActionItem item : list) {
            Button button = new Button(this);
            button.setText(item.title);
            button.setOnClickListener(v -> choose(item));
            items.addView(button);
        }
        findViewById(R.id.action_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener, so a click here ends with the default
        // RESULT_CANCELED.
        super.onClick(v);
        finish();
    }

    private void choose(ActionItem item) {
        selected = item.id;
        // Items of any type other than 0 need no permissions, so the loop below is skipped and the
        // result is returned at once.
        String[] permissions = item.type != 0 ? new String[0] : Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole list is passed, but verfypermision asks only for the permissions still
                // missing. The answer arrives in onRequestPermissionsResult.
                verfypermision(permissions);
                return;
            }
        }
        done(RESULT_OK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied permission decides the code. For example, with camera granted and
        // storage denied the result is 3. Codes 2 and 3 differ from RESULT_OK, which is -1.
        int result = RESULT_OK;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                result = Manifest.permission.CAMERA.equals(permissions[i]) ? PERMISSION_ERROR_CAMERA : PERMISSION_ERROR_STORE;
                break;
            }
        }
        done(result);
    }

    private void done(int result) {
        // selected was stored by choose before any permission request, so the id survives the
        // permission round trip.
        setResult(result, new Intent().putExtra("selected", selected));
        finish();
    }
}
