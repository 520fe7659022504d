/*
 * Inflates a header row of three titles above a drop-down panel and a mask, and binds the views
 * with ButterKnife. A title click only reports an index (category 0, sort 1, filter 2) to
 * OnFilterClickListener. The caller opens a panel by calling show, which fills the left list from
 * the current FilterData categories and records the open index. A category pick or a tap on the
 * mask calls hide, and a pick then reports the FilterEntity at the same position. isShowing and
 * shownPosition make a second show for the same index close the panel.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.FilterData;
import com.example.pc.zst_sdk.bean.FilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选栏：顶部是分类、排序、筛选三个标题，点标题交给 OnFilterClickListener（通常再调 show）。
 * 分类面板列出 FilterData 的分类项，选中一项后收起并通知 OnItemCategoryClickListener；点遮罩收起。
 */
public class FilterView extends LinearLayout {
    @BindView(R.id.tv_category_title)
    TextView tvCategoryTitle;
    @BindView(R.id.iv_category_arrow)
    ImageView ivCategoryArrow;
    @BindView(R.id.tv_sort_title)
    TextView tvSortTitle;
    @BindView(R.id.ll_switch_view_arrow)
    ImageView switcharrow;
    @BindView(R.id.iv_sort_arrow)
    ImageView ivSortArrow;
    @BindView(R.id.tv_filter_title)
    TextView tvFilterTitle;
    @BindView(R.id.iv_filter_arrow)
    ImageView ivFilterArrow;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lv_right)
    ListView lvRight;
    @BindView(R.id.ll_head_layout)
    LinearLayout llHeadLayout;
    @BindView(R.id.ll_content_list_view)
    LinearLayout llContentListView;
    @BindView(R.id.view_mask_bg)
    View viewMaskBg;
    @BindView(R.id.lv_left_grid_view)
    FixedGridView gridView;
    @BindView(R.id.ll_switch_view)
    LinearLayout switchview;
    @BindView(R.id.ll_switch_view_title)
    TextView switchtext;

    /**
     * Replaced as a whole by setFilterData. show and the item click both read categories from
     * whichever instance is current.
     */
    private FilterData filterData = new FilterData();
    private boolean isShowing;
    /**
     * Index of the last opened panel. It is kept after hide but only compared while isShowing is
     * true.
     */
    private int shownPosition = -1;
    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterEntity entity);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated into this view itself, so ButterKnife.bind(this) right after it can find the
        // @BindView ids.
        inflate(context, R.layout.view_filter_layout, this);
        ButterKnife.bind(this);
        OnClickListener titleClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterClickListener != null) {
                    // Maps the clicked view to an index: llCategory gives 0, llSort gives 1, and
                    // any other view gives 2 (llFilter).
                    onFilterClickListener.onFilterClick(v == llCategory ? 0 : v == llSort ? 1 : 2);
                }
            }
        };
        llCategory.setOnClickListener(titleClick);
        llSort.setOnClickListener(titleClick);
        llFilter.setOnClickListener(titleClick);
        viewMaskBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the panel before notifying, so the listener sees it already closed.
                hide();
                if (onItemCategoryClickListener != null) {
                    // The position indexes getCategory() directly. This matches because show built
                    // the adapter from that same list in the same order.
                    onItemCategoryClickListener.onItemCategoryClick(filterData.getCategory().get(position));
                }
            }
        });
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        this.filterData = filterData;
    }

    /**
     * 展开 position 对应的面板（0 分类）；它已展开时收起。分类项每次展开时从 FilterData 重新读取。
     */
    public void show(int position) {
        // Toggle: the same index while open closes the panel instead of opening it again.
        if (isShowing && shownPosition == position) {
            hide();
            return;
        }
        List<String> names = new ArrayList<>();
        for (FilterEntity entity : filterData.getCategory()) {
            // Each entity's key is the text shown for its row in item_filter.
            names.add(entity.getKey());
        }
        lvLeft.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_filter, names));
        // Only index 0 shows the category list. For other indices the content area and mask open
        // with the left list hidden.
        lvLeft.setVisibility(position == 0 ? VISIBLE : GONE);
        llContentListView.setVisibility(VISIBLE);
        viewMaskBg.setVisibility(VISIBLE);
        shownPosition = position;
        isShowing = true;
    }

    public void hide() {
        llContentListView.setVisibility(GONE);
        viewMaskBg.setVisibility(GONE);
        // shownPosition is left unchanged here. The isShowing check in show is what decides
        // whether it still counts.
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /** 0 分类、1 排序，其它为筛选的标题。 */
    public TextView getViewByposition(int position) {
        return position == 0 ? tvCategoryTitle : position == 1 ? tvSortTitle : tvFilterTitle;
    }

    public void setTvCategoryTitle(String title) {
        tvCategoryTitle.setText(title);
    }

    /** 搜索页不用切换列表样式的按钮。 */
    public void setIssertch(boolean issertch) {
        switchview.setVisibility(issertch ? GONE : VISIBLE);
    }

    public void setifhideivFilterArrow(boolean hide) {
        ivFilterArrow.setVisibility(hide ? GONE : VISIBLE);
    }

    public ImageView getIvSortArrow() {
        return ivSortArrow;
    }

    public LinearLayout getLlSort() {
        return llSort;
    }

    public LinearLayout getLlFilter() {
        return llFilter;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        onFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        onItemCategoryClickListener = listener;
    }
}
