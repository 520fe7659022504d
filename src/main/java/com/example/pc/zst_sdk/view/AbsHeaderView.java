/*
 * Keeps the activity and a LayoutInflater built from it for subclasses, and sends both fillView
 * overloads into the one abstract getView. The one-argument overload passes null as the data.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * 列表头部视图的基类：fillView 用数据 T 在列表 V 上建出头部（由子类的 getView 完成）。
 */
public abstract class AbsHeaderView<T, V> {
    protected Activity mActivity;
    protected LayoutInflater mInflate;

    public AbsHeaderView(Activity activity) {
        mActivity = activity;
        mInflate = LayoutInflater.from(activity);
    }

    public void fillView(T t, V v) {
        getView(t, v);
    }

    /** 不需要数据的头部。 */
    public void fillView(V v) {
        getView(null, v);
    }

    /**
     * Implementations must accept a null first argument, since fillView(V) always passes null.
     */
    protected abstract void getView(T t, V v);
}
