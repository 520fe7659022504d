/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout), which is not served here:
 * the title and the two icons of one tab.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
