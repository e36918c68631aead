/*
 * Main screen with four fragment pages in a non-swipeable pager, a bottom tab segment, and an
 * optional banner ad. initViews sets the fade transition first, then builds the four tabs, then
 * creates the pages and links the segment to the pager, and finally sets up the banner. Tabs and
 * pages pair by index, so tab order (home, puzzle, drawing, mine) must match the page list order.
 * The three view fields come from MainActivity_ViewBinding and must be bound before initViews
 * touches them.
 */
package com.garreza.editing.puzzles;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdActivity;
import com.garreza.editing.puzzles.ad.AdConfig;
import com.garreza.editing.puzzles.ad.AdManager;
import com.garreza.editing.puzzles.base.BaseFragment;
import com.garreza.editing.puzzles.mine.MineFragment;
import com.garreza.editing.puzzles.ui.page.Page1Fragment;
import com.garreza.editing.puzzles.ui.page.Page2Fragment;
import com.garreza.editing.puzzles.ui.page.Page3Fragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主入口
 */
public class MainActivity extends AdActivity {

    /**
     * Filled by initPager and handed by reference to the adapter, so this list's order is the page
     * order and index i pairs with the i-th tab added in initTabs.
     */
    private ArrayList<BaseFragment> baseFragments;

    /**
     * Bound by MainActivity_ViewBinding from the view ids tabs, pager and bannerView; they stay
     * null until that binding has run.
     */
    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Runs first in initViews so the fade animations apply to the screen's entry.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Tabs are added here before initPager links the segment to the pager.
        initTabs();

        initPager();

        initBanner();
    }

    private void initPager() {
        baseFragments = new ArrayList<>();
        baseFragments.add(new Page1Fragment());
        baseFragments.add(new Page2Fragment());
        baseFragments.add(new Page3Fragment());
        baseFragments.add(new MineFragment());

        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), baseFragments));
        // With swiping off, pages change only through tab selection or code.
        pager.setSwipeable(false);
        tabs.setupWithViewPager(pager, false);
    }

    private void initTabs() {
        // A single builder is reused for every tab, and nothing resets it between builds, so the
        // bold typeface, 12sp text and icon scale of 1 set here carry into all four tabs; only
        // icons and text change per tab.
        QMUITabBuilder builder = tabs.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        // Normal and selected text get the same 12sp size, so a label keeps its size when its tab
        // is selected.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.main1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.main1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.main2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.main2_sel));
        builder.setText("拼图");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.main3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.main3_sel));
        builder.setText("绘画");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.main5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.main5_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab5 = builder.build(this);

        // Add order fixes tab indexes 0 to 3, matching Page1Fragment, Page2Fragment, Page3Fragment
        // and MineFragment in initPager; notifyDataChanged then refreshes the segment.
        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tabs.addTab(tab3);
        tabs.addTab(tab5);
        tabs.notifyDataChanged();
    }

    private void initBanner() {
        // When ads are disabled the method returns at once, so no banner is loaded.
        if (AdConfig.adDisabled) return;
        // For ad type 2 the shared AdManager gets this activity and is switched off before the
        // banner loads; other types go straight to loadBanner.
        if (AdConfig.adType == 2) {
            AdManager adManager = AdManager.getInstance();

            adManager.setActivity(this);
            adManager.setEnabled(false);
        }

        loadBanner(bannerView);
    }

    /**
     * Serves the fragments by position. getCount is the list size, so adding a page to the list
     * also needs a matching tab in initTabs.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built instance for a position rather than creating a new
            // fragment.
            return fragments.get(position);
        }
    }
}
