/*
 * Fixes the row layout to item_goods_info and leaves convert to subclasses.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Context;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;

import java.util.List;

/**
 * 商品列表适配器的基类：每项用商品布局 item_goods_info。
 */
public abstract class GoodsAdapter extends CommonRecyclerAdapter<TbkShopItemBean> {

    public GoodsAdapter(Context context, List<TbkShopItemBean> datas) {
        super(context, datas, R.layout.item_goods_info);
    }
}
