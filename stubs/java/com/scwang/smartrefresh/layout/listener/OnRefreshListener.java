/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which is not served here.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The content was pulled down at its top (or autoRefresh ran); finishRefresh ends it. */
    void onRefresh(RefreshLayout refreshlayout);
}
