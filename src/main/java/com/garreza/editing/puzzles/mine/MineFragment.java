/*
 * "My" tab: sets the title, shows the filing-number text when icpText is non-empty, and hands
 * flFeed to loadFeedAd. Three buttons share one click handler, which opens PrivacyActivity with
 * code 1 or 0 or starts AdviceActivity.
 */
package com.garreza.editing.puzzles.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avatar.wallpaper.elf.R;
import com.garreza.editing.puzzles.ad.AdFragment;
import com.garreza.editing.puzzles.common.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    /**
     * An empty value hides tvProvider in initViews instead of showing a blank line.
     */
    private String icpText = "粤ICP备2024187796号-2A";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        // TextUtils.isEmpty is also true for null, so a null icpText hides the line too.
        if (TextUtils.isEmpty(icpText)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(icpText);
        }
        loadFeedAd(flFeed);
    }

    @OnClick({R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View view) {
        // The handler tells the buttons apart by id; the user button passes 1 and the privacy
        // button 0, the same codes PrivacyDialog's links use.
        switch (view.getId()) {
            case R.id.qib_user:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(getContext(),0);
                break;
            case R.id.qib_advice:
                // getActivity supplies the Intent's context, so this click must arrive while the
                // fragment is attached.
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
        }
    }
}
