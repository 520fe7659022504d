/*
 * Inflates a header holding a nested RecyclerView of brands and adds it to a parent RecyclerView
 * whose adapter is a BaseQuickAdapter. The nested list is laid out as a four-span vertical
 * staggered grid and filled by a HeaderMutibreadAdapter built from the model list. The adapter
 * field is only set once getView has run.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderMutibreadAdapter;
import com.example.pc.zst_sdk.bean.BannerAndBrandBean;

import java.util.List;

public class HeaderMultiBrandView extends AbsHeaderView<List<BannerAndBrandBean.BrandListBean>, RecyclerView> {
    @BindView(R.id.item_brand_list)
    RecyclerView brandlist;
    /**
     * Null until getView; setAdapter only replaces this field and does not change what brandlist
     * displays.
     */
    private HeaderMutibreadAdapter adapter;

    public HeaderMutibreadAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(HeaderMutibreadAdapter adapter) {
        this.adapter = adapter;
    }

    public HeaderMultiBrandView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void getView(List<BannerAndBrandBean.BrandListBean> model, RecyclerView parent) {
        View view = mInflate.inflate(R.layout.item_brand_layout, parent, false);
        ButterKnife.bind(this, view);
        // Four spans, so 10 brands fill two full rows and leave two in the third.
        brandlist.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The model list is passed as is, and each brand is drawn with the item_brand layout.
        adapter = new HeaderMutibreadAdapter(R.layout.item_brand, model);
        brandlist.setAdapter(adapter);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(view);
    }
}
