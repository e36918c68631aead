/*
 * Gives the items of a sectioned grid equal-width cells with even gaps between columns, restarting
 * the column count after every section header. getItemOffsets adopts the RecyclerView's adapter on
 * first use and registers a SectionDataObserver on it, so rebuildSections recomputes the sections
 * whenever the data changes. The dp settings are turned into pixels once, on the first data item
 * measured, and header items get no offsets.
 */
package com.garreza.editing.puzzles.space;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private BaseSectionQuickAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Inclusive ranges of data positions that hold no header entry, rebuilt from scratch on each
     * data change.
     */
    private List<Section> sections;

    // -1 until computeSizes has converted the dp settings
    private int spacingPx = -1;
    private int topGapPx = -1;
    private int sideMarginPx;
    /**
     * Total left plus right offset given to every item, so all columns in a row end up the same
     * width.
     */
    private int cellWidth;
    private int rowGapPx;

    private float sectionSpacingDp;
    private float sectionTopGapDp;
    private float sectionSideMarginDp;
    private float sectionRowGapDp;

    public GridSectionAverageGapItemDecoration(float sectionSpacingDp, float sectionTopGapDp, float sectionSideMarginDp, float sectionRowGapDp) {
        this.sectionSpacingDp = sectionSpacingDp;
        this.sectionTopGapDp = sectionTopGapDp;
        this.sectionSideMarginDp = sectionSideMarginDp;
        this.sectionRowGapDp = sectionRowGapDp;
        dataObserver = new SectionDataObserver(this::rebuildSections);
        sections = new ArrayList<>();
    }

    private Section findSection(int pos) {
        for (Section section : sections) {
            if (section.contains(pos)) {
                return section;
            }
        }
        // 未找到时返回null
        return null;
    }

    /**
     * 是否是最后的一行上，通过获取当前项及当前所有项
     */
    private boolean isInLastRow(int pos, int spanCount, int itemCount) {
        // item总数对列数取余，根据余数来判断最后一行的个数，再判断当前项是不是在最后这几个中
        int md = itemCount % spanCount;
        // pos counts from 1 within the section. With 7 items in 3 columns md is 1, so only pos 7
        // is in the last row; with 6 items md is 0, and pos 4 to 6 are.
        return pos > itemCount - (md == 0 ? spanCount : md);
    }

    private void rebuildSections() {
        if (null == adapter) {
            return;
        }
        // 每次重建需要清空列表
        sections.clear();
        // Items before the first header form a section starting at position 0.
        Section currSection = new Section();
        // Data positions only: header and footer views hold no entry
        int itemCount = adapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            SectionEntity item = (SectionEntity) adapter.getItem(i);
            if (item != null && item.isHeader()) {
                // 重置 section
                if (i != 0) {
                    currSection.endPos = i - 1;
                    sections.add(currSection);
                }
                currSection = new Section();
                currSection.startPos = i + 1;
            } else {
                currSection.endPos = i;
            }
        }
        // 添加最后的 section
        if (!sections.contains(currSection)) {
            // Appends the section still open at the end of the data; with no data it is the range
            // 0 to 0.
            sections.add(currSection);
        }
    }

    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);
        // Rebuild now, since the observer reports only changes made from here on.
        rebuildSections();
    }

    /**
     * 将 dp 尺寸换算为 px
     */
    private void computeSizes(RecyclerView parent, int spanCount) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(dm);
        }
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSpacingDp, dm);
        topGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionTopGapDp, dm);
        sideMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSideMarginDp, dm);
        rowGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionRowGapDp, dm);
        // 每个item分摊到的左右间距之和
        cellWidth = (sideMarginPx * 2 + spacingPx * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            // 只处理GridLayoutManager 与使用了 BaseSectionQuickAdapter 类型的adapter
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter =
                    (BaseSectionQuickAdapter) parent.getAdapter();

            // Identity check: a different adapter instance moves the observer to it and rebuilds
            // the sections.
            if (this.adapter != adapter) {
                setAdapter(adapter);
            }

            int spanCount = layoutManager.getSpanCount();
            // Subtracting the header views turns the adapter position into a data index, the
            // positions the sections use.
            int pos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();// 要减去头部
            SectionEntity item = adapter.getItemOrNull(pos);
            if (item == null || item.isHeader()) {
                // 空项与section item不做处理
                outRect.set(0, 0, 0, 0);
                return;
            }
            Section section = findSection(pos);
            // 每列宽度计算
            if (spacingPx < 0 || topGapPx < 0) {
                // Conversion happens once, with this call's span count; later span or display
                // changes keep the old pixel values.
                computeSizes(parent, spanCount);
            }
            // 所有item都要有顶部高度
            outRect.top = topGapPx;
            outRect.bottom = 0;

            // For a section starting at data position 4, item 4 is count 1 and item 6 is count 3.
            int posInSection = pos + 1 - section.startPos;// 从1开始，充当行列规则的count值
            int mod = posInSection % spanCount;
            // With side margin 16, spacing 8 and 3 columns, cellWidth is (32 + 16) / 3 = 16.
            // Column one gets 16 left and 0 right, column two 8 and 8, and column three 0 and 16,
            // so each inner gap is 8 and every cell loses 16.
            if (mod == 1) {
                // 第一列
                outRect.left = sideMarginPx;
                outRect.right = cellWidth - outRect.left;
            } else if (mod == 0) {
                // 最后列
                outRect.left = cellWidth - sideMarginPx;
                outRect.right = sideMarginPx;
            } else {
                // 中间列，spacingPx - (cellWidth - sideMarginPx):中间距=全间距-(列宽-静态边距)
                outRect.left = spacingPx - (cellWidth - sideMarginPx);
                outRect.right = cellWidth - outRect.left;
            }
            if (posInSection - spanCount <= 0) {
                // 第一行
                outRect.top = rowGapPx;
            }
            // The last row is judged by the section's own item count, not the adapter's.
            if (isInLastRow(posInSection, spanCount, section.size())) {
                // 最后一行
                outRect.bottom = rowGapPx;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 分区信息
     */
    private class Section {
        public int startPos;
        public int endPos;

        public Section() {
            startPos = 0;
            endPos = 0;
        }

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
