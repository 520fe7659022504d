package com.example.pc.zst_sdk.ui.base;

import android.support.v7.widget.RecyclerView;

/**
 * 列表页保留的适配器类型（字段声明用）。
 */
public abstract class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
