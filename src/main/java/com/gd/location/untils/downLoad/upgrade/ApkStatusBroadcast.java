/*
 * Shows a toast when a received broadcast reports a package being added, removed or replaced; any
 * other action produces nothing.
 */
package com.gd.location.untils.downLoad.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.pc.zst_sdk.utils.ToastHelper;

public class ApkStatusBroadcast extends BroadcastReceiver {
@Override
public void onReceive(Context context, Intent intent) {
// The constant is the receiver of equals, so a null action simply falls through all three
// branches.
if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
ToastHelper.showToast("有应用被添加");
} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
ToastHelper.showToast("有应用被删除");
}else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
ToastHelper.showToast("有应用被替换");
}
}
}
