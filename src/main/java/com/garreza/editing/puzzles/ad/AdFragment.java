/*
 * Gives fragments the same ad calls as AdActivity, passing the host activity that BaseFragment
 * stores in onAttach, so the fragment must be attached before calling them.
 */
package com.garreza.editing.puzzles.ad;

import android.view.ViewGroup;

import com.garreza.editing.puzzles.base.BaseFragment;

/**
 * 带广告的碎片基类，广告判断与 AdActivity 相同。
 */
public abstract class AdFragment extends BaseFragment {

    protected void loadFeedAd(ViewGroup container) {
        AdActivity.loadAdInto(activity, container);
    }

    /**
     * 展示插屏广告，广告关闭或失败后执行 onLazyLoad()
     */
    protected void showAd() {
        AdActivity.showFullScreenAd(activity, this::onLazyLoad);
    }

    protected void onLazyLoad() {
    }
}
