/*
 * Adds a header to a host RecyclerView whose adapter is a BaseQuickAdapter. The header holds a
 * three-column grid of operation blocks: each block shows a name and an image loaded with Glide,
 * and a tap opens the block's link through ToolUtils.toOpenForWebView. The grid's adapter is
 * created together with this object. dealWiththeView can therefore hand it data before or after
 * getView builds the header. getView inflates the header, binds it with ButterKnife, sets up the
 * grid and then attaches the header to the host list.
 */
package com.example.pc.zst_sdk.good;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.IntegerOperationView;
import com.example.pc.zst_sdk.bean.OperationEntity;
import com.example.pc.zst_sdk.ui.base.WrapRecyclerView;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.view.AbsHeaderView;

import java.util.List;

/**
 * 运营模块层：UrlHandle.getMainModules 给出的运营块（图和名字）排成格子，点一块打开它的页面。
 */
public class HeaderOperationView extends AbsHeaderView<Object, RecyclerView> implements IntegerOperationView {

    @BindView(R.id.gv_operation)
    WrapRecyclerView gvOperation;

    /**
     * The adapter is a field built at construction rather than in getView. Data passed in early is
     * kept, and it shows up once the grid is attached.
     */
    private final BaseQuickAdapter<OperationEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<OperationEntity, BaseViewHolder>(R.layout.item_operation) {
                @Override
                protected void convert(BaseViewHolder helper, final OperationEntity item) {
                    helper.setText(R.id.tv_operation, item.getName());
                    // Glide is given the activity, so the image load follows that activity's
                    // lifecycle.
                    Glide.with(mActivity).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_operation));
                    // The listener is set again on every bind because item views are recycled.
                    // Each listener captures the item bound at that moment, not the one shown when
                    // the view was created.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToolUtils.toOpenForWebView(mActivity, item.getLinkUrl(), 0);
                        }
                    });
                }
            };

    public HeaderOperationView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(Object model, RecyclerView parent) {
        View view = mInflate.inflate(R.layout.header_operation_layout, parent, false);
        // Binding must come first: gvOperation stays null until ButterKnife assigns it from the
        // inflated header.
        ButterKnife.bind(this, view);
        gvOperation.setLayoutManager(new GridLayoutManager(mActivity, 3));
        gvOperation.setAdapter(adapter);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(view);
    }

    /** 显示这些运营块（在 fillView 之前调用也可以）。 */
    @Override
    public void dealWiththeView(List<OperationEntity> list) {
        // setNewData replaces the whole list rather than appending, so each call shows exactly the
        // given blocks.
        adapter.setNewData(list);
    }
}
