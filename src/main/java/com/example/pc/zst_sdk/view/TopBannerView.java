/*
 * Wraps a ViewPager whose adapter pages over the ads list and loads each image with Glide into a
 * centre-cropped ImageView. A Runnable that reposts itself moves the pager on every delayTime
 * milliseconds, wrapping from the last ad to the first. Each init replaces the list, refreshes the
 * adapter and restarts that cycle. Ads come either from a given list or, by key, from ProfileDo's
 * in-memory map, with a Gson-parsed JSON array from CsipSharedPreferences as the fallback. A click
 * opens the ad's target link with ACTION_VIEW, unless isPicture is set or the link is empty.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.bean.ADInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片广告：每隔 delayTime 毫秒翻到下一张，点击广告打开它的链接
 */
public class TopBannerView extends FrameLayout {
    private final ViewPager pager;
    private final List<ADInfo> ads = new ArrayList<>();
    /**
     * Set by init. It is used to start the link activity, and UpdateBanner checks it to see
     * whether init has run.
     */
    private Activity activity;
    /** 只是图片（商品图）时点击不打开链接 */
    private boolean isPicture;
    private int delayTime = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 ads, item 2 moves to (2 + 1) % 3 = 0. With fewer than two ads the page stays
            // put, but the runnable still reposts itself until stopAmation.
            if (ads.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public TopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
                // replaced ads list is redrawn.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ADInfo ad = ads.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(ad.getImghref()).into(image);
                // Each page captures its own ad, so it opens its own link. isPicture is read at
                // click time, not when the page is built.
                image.setOnClickListener(v -> {
                    if (!isPicture && !TextUtils.isEmpty(ad.getTargethref())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getTargethref())));
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the ImageView that instantiateItem returned as the page key.
                container.removeView((View) object);
            }
        });
    }

    /**
     * 显示商品图片（isPicture 为 true 时点击不打开链接），从第一张开始轮播
     */
    public void init(Activity activity, List<ADInfo> list, boolean isPicture) {
        this.activity = activity;
        this.isPicture = isPicture;
        ads.clear();
        // Copies into the final list that the adapter reads, so later changes to the caller's list
        // do not reach the pager.
        ads.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        // Cancels any pending tick before posting a new one, so repeated init calls keep a single
        // pending tick.
        stopAmation();
        postDelayed(next, delayTime);
    }

    /**
     * 显示广告，从第 current 张开始轮播
     */
    public void init(Activity activity, List<ADInfo> list, int current) {
        init(activity, list, false);
        // Jumps after init so that the list and adapter are already updated. The next auto-advance
        // counts on from current.
        pager.setCurrentItem(current);
    }

    /**
     * 显示以 key 存储的广告（UrlHandle.onSaveAdInfos 所存）
     */
    public void init(Activity activity, String key) {
        // The in-memory map is checked first. Preferences are read only when the key has no entry
        // there, and a missing preference falls back to "[]", an empty list.
        List<ADInfo> list = ProfileDo.getInstance().adInfos.get(key);
        if (list == null) {
            list = new Gson().fromJson(CsipSharedPreferences.getString(key, "[]"),
                    new TypeToken<List<ADInfo>>() {
                    }.getType());
        }
        // A null result from either source becomes an empty list, and playback starts from the
        // first ad.
        init(activity, list == null ? new ArrayList<ADInfo>() : list, 0);
    }

    /**
     * 重新读取以 key 存储的广告
     */
    public void UpdateBanner(String key) {
        // Does nothing before the first init, because no activity is known yet.
        if (activity != null) {
            init(activity, key);
        }
    }

    /** 翻页间隔（毫秒），从下一次翻页起生效 */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 停止轮播
     */
    public void stopAmation() {
        // Removes only the pending tick. The current page stays shown, and a later init starts the
        // cycle again.
        removeCallbacks(next);
    }
}
