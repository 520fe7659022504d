/*
 * Grid adapter for brand cells, each showing a shop's logo and name. Tapping a cell opens
 * GoodsActivity with that shop's id and isshopseartch set to true, so GoodsActivity searches
 * within the shop.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.BannerAndBrandBean;
import com.example.pc.zst_sdk.good.GoodsActivity;
import com.example.pc.zst_sdk.ui.base.ViewHolder;

import java.util.List;

/**
 * 品牌格子：店铺标志和名字，点一下进入该店铺的商品搜索。
 */
public class HeaderMutibreadAdapter extends BaseQuickAdapter<BannerAndBrandBean.BrandListBean, ViewHolder> {

    public HeaderMutibreadAdapter(int layoutResId, List<BannerAndBrandBean.BrandListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, final BannerAndBrandBean.BrandListBean item) {
        helper.setImageByUrl(mContext, R.id.item_brand_logo, item.getLogo());
        helper.setText(R.id.item_brand_name, item.getShopName());
        // A new listener is set on each bind and captures that bind's item, so a reused row opens
        // the shop it currently shows.
        helper.setOnIntemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsActivity.class)
                        .putExtra("shopId", item.getShopId()).putExtra("isshopseartch", true));
            }
        });
    }
}
