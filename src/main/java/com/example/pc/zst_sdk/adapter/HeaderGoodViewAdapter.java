package com.example.pc.zst_sdk.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.good.GoodDetailActivity;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The goods grid of the goods lists and of the detail's recommendations: picture, platform badge,
 * title, price and the price after the coupon. A tap opens GoodDetailActivity for the item.
 */
public class HeaderGoodViewAdapter extends BaseQuickAdapter<TbkShopItemBean, ViewHolder> {
    /** Taobao/Tmall search results, which carry no platform: sellerType 0 Taobao, else Tmall. */
    private boolean istaotejia = false;
    /** What the search answered (Event.SeartchType): "1" goods with coupons, else without. */
    private String seartchtype = "1";

    /** data may hold a subtype of TbkShopItemBean (MutiGoodActivity's IntegerGoodBean.DataBean). */
    @SuppressWarnings("unchecked")
    public HeaderGoodViewAdapter(int layoutResId, List<? extends TbkShopItemBean> data) {
        super(layoutResId, (List<TbkShopItemBean>) data);
    }

    public void setIstaotejia(boolean istaotejia) {
        this.istaotejia = istaotejia;
    }

    public void setSeartchtype(String seartchtype) {
        this.seartchtype = seartchtype;
    }

    /** Shows newDatas instead of the current items. */
    public void replaceDatas(List<TbkShopItemBean> newDatas) {
        mData.clear();
        mData.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, TbkShopItemBean item) {
        int badge;
        if (item.isIspinduoduo()) {
            badge = R.mipmap.pinduoduo_icon;
        } else if (istaotejia) {
            badge = item.getSellerType() == 0 ? R.mipmap.goods_taobao : R.mipmap.goods_tianmao;
        } else if (item.getPlatform() == null) {
            badge = item.getSellerType() == -1 ? R.mipmap.jingdong_icon
                    : item.getSellerType() == 0 ? R.mipmap.goods_taobao : R.mipmap.goods_tianmao;
        } else {
            badge = "1".equals(item.getPlatform()) ? R.mipmap.goods_taobao : R.mipmap.goods_tianmao;
        }
        helper.setImageResource(R.id.goods_type, badge);
        if (TextUtils.isEmpty(item.getPict_url())) {
            helper.setImageResource(R.id.good_icon, R.mipmap.goods_no_img);
        } else {
            helper.setImageByUrl(mContext, R.id.good_icon, item.getPict_url());
        }
        helper.setText(R.id.item_integer_title, item.getTitle());
        // PDD gives prices and coupons in cents
        float cents = item.isIspinduoduo() ? 100f : 1f;
        float price = item.getZk_final_price_wap() / cents;
        float coupon = "1".equals(seartchtype) ? coupon(item.getCoupon_info()) / cents : 0;
        helper.setText(R.id.price, mContext.getString(R.string.goods_price, ToolUtils.MoneyFormat(String.valueOf(price))));
        TextView priceView = helper.getView(R.id.price);
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.discount_price, mContext.getString(R.string.goods_get_conpus_price,
                ToolUtils.MoneyFormat(String.valueOf(coupon > 0 && coupon < price ? price - coupon : price))));
        helper.setText(R.id.item_main_good_bg_discount, "省￥" + ToolUtils.MoneyFormat(String.valueOf(coupon)));
        helper.setViewVisibility(R.id.item_main_good_bg_discount, coupon > 0 ? View.VISIBLE : View.GONE);
        helper.setOnIntemClickListener(v -> {
            if (istaotejia && item.getPlatform() == null) {
                // a Taobao result: a null platform would open it as a JD item
                item.setPlatform("");
            }
            mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("item", item));
            EventBus.getDefault().post(new Event.CLOSE_DETAIL());
        });
    }

    /** The coupon's amount: "20", or the part after "减" of "满100元减20元"; 0 when there is none. */
    private static float coupon(String info) {
        if (TextUtils.isEmpty(info)) {
            return 0;
        }
        try {
            return Float.parseFloat(info.contains("减") ? info.split("减")[1].split("元")[0] : info);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }
}
