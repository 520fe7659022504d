/*
 * Binds product rows in a RecyclerView list and handles taps on them. Each row shows a source
 * icon, a picture, a title, a struck-through price, a coupon price and a saving label. The branch
 * used depends on the item's zhushangtong and pinduoduo flags, its platform and seller type, and
 * the adapter-wide istaotejia mode. Setters in convert run in order, so a later set of the same
 * view replaces an earlier one. A tap writes an estimated commission into the item and then opens
 * the detail screen.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.good.GoodDetailActivity;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToolUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiGoodAdapter extends BaseQuickAdapter<TbkShopItemBean,ViewHolder> {

    /**
     * Mode flag read during binding and on tap, so rows already on screen keep their old look
     * until they are bound again.
     */
    private boolean istaotejia=false;
    public MultiGoodAdapter(int layoutResId, List<TbkShopItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * The size is read before clear so that the old row count is the one reported removed. Both
     * ranges start after any header views.
     */
    public void replaceDatas(List<TbkShopItemBean> newDatas){

        int len = mData.size();
        mData.clear();
        notifyItemRangeRemoved(getHeaderLayoutCount(), len);
        mData.addAll(newDatas);
        notifyItemRangeInserted(getHeaderLayoutCount(),newDatas.size());
    }

    @Override
    protected void convert(ViewHolder helper, TbkShopItemBean item) {
        // Icon priority is zhushangtong, then pinduoduo. Outside istaotejia with no platform,
        // seller type -1 gives jingdong_icon, 0 gives goods_taobao and anything else gives
        // goods_tianmao. With a platform, only "1" gives goods_taobao. In istaotejia mode only
        // seller type 0 gives goods_taobao.
        if (item.iszhushangtong()){
            helper.setImageResource(R.id.goods_type, R.mipmap.zhushangtong_icon);
        }            else if (item.isIspinduoduo()){
                        helper.setImageResource(R.id.goods_type, R.mipmap.pinduoduo_icon);
            }else {
                if (!istaotejia){
                    if (item.getPlatform()==null){
                        if (item.getSellerType()==-1){
                            helper.setImageResource(R.id.goods_type, R.mipmap.jingdong_icon);
                        }else if(item.getSellerType()==0){
                            helper.setImageResource(R.id.goods_type, R.mipmap.goods_taobao );
                        }else {
                            helper.setImageResource(R.id.goods_type, R.mipmap.goods_tianmao);
                        }
                    }else if (item.getPlatform().equals("1")){
                        helper.setImageResource(R.id.goods_type, R.mipmap.goods_taobao );
                    }else {
                        helper.setImageResource(R.id.goods_type, R.mipmap.goods_tianmao);
                    }
                }else {
                    helper.setImageResource(R.id.goods_type, item.getSellerType()==0?R.mipmap.goods_taobao:R.mipmap.goods_tianmao);

                }
    }

        // A null or empty URL falls back to goods_no_img.
        if (item.iszhushangtong()){
            if (!TextUtils.isEmpty(item.getCover()))
                helper.setImageByUrl(mContext,R.id.good_icon,item.getCover());
            else
                helper.setImageResource(R.id.good_icon, R.mipmap.goods_no_img);
        }else{
            if (!TextUtils.isEmpty(item.getPict_url()))
                helper.setImageByUrl(mContext,R.id.good_icon,item.getPict_url());
            else
                helper.setImageResource(R.id.good_icon, R.mipmap.goods_no_img);
        }

        helper.setText(R.id.item_integer_title,item.getTitle());

        // The "0.00" pattern keeps the leading zero, so 0.5 shows as "￥0.50". If formatting fails,
        // the price view keeps whatever text it had before.
        try {
            // With no platform outside istaotejia the price uses the fixed pattern. istaotejia
            // uses MoneyFormat, and an item with a platform fills the goods_price resource.
            if (item.getPlatform()==null&&!istaotejia){
                helper.setText(R.id.price,"￥"+ new DecimalFormat("0.00").format(item.getZk_final_price_wap()));
            }else if (istaotejia){
                helper.setText(R.id.price,"￥"+ ToolUtils.MoneyFormat(String.valueOf(item.getZk_final_price_wap())));
            }else {
                helper.setText(R.id.price, String.format(mContext.getString(R.string.goods_price),ToolUtils.MoneyFormat(String.valueOf(item.getZk_final_price_wap()))));
            }
        }catch (Exception e){

        }


        // These sets replace the price above. A successful try block below then replaces the
        // discount text. For zhushangtong the price is the first part of the range, so "39.9-59.9"
        // uses 39.9.
        if (item.iszhushangtong()){
            helper.setText(R.id.discount_price,String.format(mContext.getString(R.string.goods_get_conpus_price),item.getSalePriceMin()+""));

            helper.setText(R.id.price,"￥"+ ToolUtils.MoneyFormat(String.valueOf(item.getOriginalPriceRange().split("-")[0])));
        }
        // The stored price is divided by 100, so 1990 reaches MoneyFormat as 19.9.
        if (item.isIspinduoduo()){
            helper.setText(R.id.discount_price, "￥"+ToolUtils.MoneyFormat(String.valueOf(item.getZk_final_price_wap()/100)));
            helper.setText(R.id.price, "￥"+ToolUtils.MoneyFormat(String.valueOf(item.getZk_final_price_wap()/100)));

        }


        TextView priceView=helper.getView(R.id.price);
        // Strike-through is added to the paint's other flags, such as anti-aliasing.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Any parse failure, such as a missing coupon text or a range without "-", lands in the
        // catch. The catch shows the final price minus zero and leaves the saving label as it was.
        try {
            if (istaotejia){
                if (TextUtils.isEmpty(item.getPlatform())){

                    // The coupon is cut between the first 减 and the next 元, so "满20元减5元" gives
                    // "5元" and then "5". With a price of 25 this shows 20.00 and a saving of 5.0.
                    helper.setText(R.id.discount_price,String.format(mContext.getString(R.string.goods_get_conpus_price),getRealPrices(item.getZk_final_price_wap(),Float.valueOf(item.getCoupon_info().split("减")[1].split("元")[0]))));
                    helper.setText(R.id.item_main_good_bg_discount,String.format("省￥%1$s",Float.valueOf(item.getCoupon_info().split("减")[1].split("元")[0])));

                }


            }else if (item.iszhushangtong()){
                helper.setText(R.id.discount_price, String.format(mContext.getString(R.string.goods_get_conpus_price), getRealPrices(Float.valueOf(item.getOriginalPriceRange().split("-")[0]),Float.valueOf(item.getIntegralRange().split("-")[0]))));
                helper.setText(R.id.item_main_good_bg_discount,String.format("省￥%1$s", String.valueOf(getRealPrices(Float.valueOf(Float.parseFloat(item.getOriginalPriceRange().split("-")[0])), Float.valueOf(item.getSalePriceMin())))));


            }
            else if (item.isIspinduoduo()){
                // Both values are divided by 100 first, so a price of 1990 and a coupon of 300
                // give 16.90 and a saving of 3.0.
                helper.setText(R.id.discount_price, String.format(mContext.getString(R.string.goods_get_conpus_price), getRealPrices(Float.valueOf(item.getZk_final_price_wap()/100),Float.valueOf(Float.valueOf(item.getCoupon_info())/100))));
                helper.setText(R.id.item_main_good_bg_discount,String.format("省￥%1$s", Float.valueOf(Float.valueOf(item.getCoupon_info())/100)));
            }
            else {
                // Here coupon_info must be a plain number, so text such as "满20元减5元" falls to the
                // catch.
                helper.setText(R.id.discount_price, String.format(mContext.getString(R.string.goods_get_conpus_price), getRealPrices(item.getZk_final_price_wap(),Float.valueOf(item.getCoupon_info()))));
                helper.setText(R.id.item_main_good_bg_discount,String.format("省￥%1$s",Float.valueOf(item.getCoupon_info())));
            }
        }catch (Exception e){
            helper.setText(R.id.discount_price, String.format(mContext.getString(R.string.goods_get_conpus_price), getRealPrices(item.getZk_final_price_wap(),Float.valueOf(Float.parseFloat("0")))));

        }

        helper.setOnIntemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // USER_ROLE 0, which is also the default, reads SHARECOMMISSIONRATE. Any other
                // role reads the VIP key. A non-numeric rate throws out of onClick before the
                // detail screen opens.
                String rate = "";
                if (CsipSharedPreferences.getInt("USER_ROLE",0)==0)
                    rate=CsipSharedPreferences.getString("SHARECOMMISSIONRATE","");
                else
                    rate=CsipSharedPreferences.getString("VIPSHARECOMMISSIONRATE","");
                if (item.isIspinduoduo()){
                    // A price of 1990, a coupon of 300, a commission of 200 and a rate of 0.5 give
                    // 16.9 × 0.2 × 0.5 = 1.69.
                    item.setCommissionfinal("预估赚￥"+deciMal((item.getZk_final_price_wap()/100-Float.parseFloat(item.getCoupon_info())/100)*Double.parseDouble(item.getCommission())/1000,Double.parseDouble(rate)));
                }else {
                    item.setCommissionfinal("预估赚￥"+deciMal(Double.parseDouble(item.getCommission()),Double.parseDouble(rate)));
                }
                        if (istaotejia){
                            // This mutates the bound item, so the detail screen opens it as a
                            // Taobao item. A later bind takes "" as no platform, as before.
                            item.setPlatform("");
                        }
                    // Only the goods_tianmao case here, with no platform and seller type neither
                    // -1 nor 0, replaces the estimate. The new value is price × commission / 10000
                    // × rate, so 100, 1500 and 0.5 give 7.5.
                    if (!istaotejia){
                        if (item.getPlatform()==null){
                            if (item.getSellerType()!=-1){
                                    if (item.getSellerType()!=0){

                                        if (item.getCommission()!=null&&!item.getCommission().isEmpty())
                                            item.setCommissionfinal("预估赚￥"+deciMal(item.getZk_final_price_wap()*Double.parseDouble(item.getCommission())/10000,Double.parseDouble(rate)));

                                    }

                            }
                        }


                    }else {
                        if (item.getCommission()!=null&&!item.getCommission().isEmpty())
                        item.setCommissionfinal("预估赚￥"+deciMal(item.getZk_final_price_wap()*Double.parseDouble(item.getCommission())/10000,Double.parseDouble(rate)));


                    }


                // The item goes out as an extra after its fields are set, so the detail screen
                // sees the estimate. CLOSE_DETAIL is posted after the start.
                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class)
                        .putExtra("item",item));

                EventBus.getDefault().post(new Event.CLOSE_DETAIL());
            }
        });
    }

    /**
     * The result is rounded half-up to two places, so 4 × 0.333 = 1.332 gives 1.33 and 0.125 × 1
     * gives 0.13.
     */
    private static double deciMal(double num,double percent){
        return new BigDecimal(num*percent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * When allPrice − realPrice is not positive, allPrice itself is formatted. The ".00" pattern
     * drops a leading zero, so "0" is prepended below 1. For example, (3.2, 2.7) gives "0.50",
     * (10, 3.5) gives "6.50" and (5, 6) gives "5.00".
     */
    private static String getRealPrices(Float allPrice,Float realPrice){
        DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        try{
            Float difference=allPrice-realPrice;
            if ((allPrice-realPrice)>0){
                if(allPrice-realPrice<1){
                    return "0"+decimalFormat.format(difference);
                }else{
                    return decimalFormat.format(difference);
                }
            }else if(allPrice>1){
                return decimalFormat.format(allPrice);
            }
            return "0"+decimalFormat.format(allPrice);
        }catch (Exception e){
            return decimalFormat.format(allPrice);
        }
    }

    public boolean isIstaotejia() {
        return istaotejia;
    }

    public void setIstaotejia(boolean istaotejia) {
        this.istaotejia = istaotejia;
    }
}
