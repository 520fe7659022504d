/*
 * Builds a list header that holds a banner whose height comes from the window width, then adds
 * that banner to the RecyclerView's adapter as a header view. Set the height with one of the
 * constructors or with setXyscale before getView runs, because getView copies bannerHeight into
 * the banner's layout params. The binding inside getView fills topBannerView and
 * network_notification, and the other methods then use those fields.
 */
package com.example.pc.zst_sdk.good;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.adapter.MultiGoodAdapter;
import com.example.pc.zst_sdk.utils.DensityUtil;
import com.example.pc.zst_sdk.view.AbsHeaderView;
import com.example.pc.zst_sdk.view.TopBannerView;

import java.util.List;

public class HeaderRecyclerBannerView extends AbsHeaderView<List<String>,RecyclerView> {


    @BindView(R.id.top_banner_view)
    TopBannerView topBannerView;
    @BindView(R.id.network_notification)
    RelativeLayout network_notification;
    private int bannerHeight;

    private Activity activity;
    private float xyscale = 0f;//XY 比例

    public HeaderRecyclerBannerView(Activity context){
        super(context);
        activity = context;
        // The default height keeps a 750:289 width-to-height ratio in integer math, so a
        // 1080-pixel-wide window gives 1080*289/750 = 416.
        bannerHeight = DensityUtil.getWindowWidth(context) * 289 / 750;
    }

    public HeaderRecyclerBannerView(Activity context, int x, int y){
        super(context);
        activity = context;
        // Height is width*y/x in integer math, so a zero x throws ArithmeticException; for
        // example, width 1080 with x 16 and y 9 gives 607.
        bannerHeight = DensityUtil.getWindowWidth(context)* y / x;
    }
    public void setXyscale(float x,float y){
        xyscale = x/y;
        // Here the height is width*x/y in float math, truncated to int; for example, width 1080
        // with x 1 and y 2 gives 540.
        bannerHeight = (int)(DensityUtil.getWindowWidth(activity)*x/y);
    }
    @Override
    protected void getView(List<String> dates,RecyclerView recyclerView) {
        View view = mInflate.inflate(R.layout.header_banner_layout, recyclerView, false);
        ButterKnife.bind(this, view);
        ViewGroup.LayoutParams lp = topBannerView.getLayoutParams();
        lp.height = bannerHeight;
        topBannerView.setLayoutParams(lp);
        // The banner is detached from the inflated layout because a view that already has a parent
        // cannot be added to another container.
        if(topBannerView.getParent()!=null){
            ((ViewGroup)topBannerView.getParent()).removeView(topBannerView);
        }
        // Only the banner view is added as a header, and if the adapter is none of the three
        // checked types, nothing is added.
        if(recyclerView.getAdapter() instanceof HeaderGoodViewAdapter) {
            ((HeaderGoodViewAdapter) recyclerView.getAdapter()).addHeaderView(topBannerView);
        }else if(recyclerView.getAdapter() instanceof MultiGoodAdapter){
            ((MultiGoodAdapter) recyclerView.getAdapter()).addHeaderView(topBannerView);
        }else if(recyclerView.getAdapter() instanceof BaseQuickAdapter){
            ((BaseQuickAdapter)recyclerView.getAdapter()).addHeaderView(topBannerView);
        }
    }

    public void setTopBannerView(String bannerurl){
        // topBannerView stays null until getView has bound the layout, so calls made before that
        // are ignored.
        if(topBannerView!=null) {
            topBannerView.init(activity, bannerurl);
        }
    }

    public void setNetwork_notification(boolean show){
        if(show){
            network_notification.setVisibility(View.VISIBLE);
        }else{
            network_notification.setVisibility(View.GONE);
        }
    }
    public TopBannerView getTopBannerView(){
        return topBannerView;
    }
    public int getBannerHeight(){return bannerHeight;}
}
