/*
 * Recycler adapter with a single item layout. onCreateViewHolder inflates mLayoutId for every row.
 * onBindViewHolder passes the item at that position to the subclass's convert. The list is held by
 * reference, so changes the caller makes to it show after a notify call.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.pc.zst_sdk.ui.base.ViewHolder;

import java.util.List;

/**
 * 通用列表适配器：每项用同一个布局，由子类的 convert 绑定数据。
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into mDatas, so the list must not shrink between a change and
        // its notify call.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
