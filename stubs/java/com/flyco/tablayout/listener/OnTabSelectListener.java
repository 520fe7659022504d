/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout), which is not served
 * here: told when a tab other than the current one, or the current one again, is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
