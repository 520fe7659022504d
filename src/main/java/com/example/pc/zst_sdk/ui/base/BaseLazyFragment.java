/*
 * Base class for page fragments. It inflates the layout id returned by setLayoutId, binds
 * ButterKnife to that view in onViewCreated and unbinds in onDestroyView. initView, initData and
 * initImmersionBar are hooks that subclasses call themselves.
 */
package com.example.pc.zst_sdk.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 页面 Fragment 的基类：用 setLayoutId() 的布局创建视图，在子类的 onViewCreated 继续之前绑定
 * ButterKnife，视图销毁时解绑。initView、initData、initImmersionBar 由子类在需要时调用。
 */
public abstract class BaseLazyFragment extends Fragment {
    protected ImmersionBar mImmersionBar;
    private Unbinder mUnbinder;

    protected abstract int setLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that overrides onViewCreated must call super first, or its bound fields are
        // still null when it uses them.
        mUnbinder = ButterKnife.bind(this, view);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so the fragment does not keep the destroyed view
        // hierarchy.
        mUnbinder.unbind();
    }
}
