package com.zk.rbchat.fresh.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsatec.android.widget.BaseViewBindingFragment;
import com.renvovan.rbchat.databinding.FragmentGroupChainBinding;

/**
 * Screen with three tabs, exactly one checked, and a pull-to-refresh that loads nothing.
 */
public class GroupChainFragment extends BaseViewBindingFragment<FragmentGroupChainBinding> {
    private static final String TAG = GroupChainFragment.class.getSimpleName();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateAfter() {

    }

    @Override
    protected void initListeners() {
        // Each tab checks itself and unchecks the other two. After any click exactly one tab stays
        // checked.
        viewBinding.tvTab1.setOnClickListener(view -> {
            viewBinding.tvTab1.setChecked(true);
            viewBinding.tvTab2.setChecked(false);
            viewBinding.tvTab3.setChecked(false);

        });

        viewBinding.tvTab2.setOnClickListener(view -> {
            viewBinding.tvTab2.setChecked(true);
            viewBinding.tvTab1.setChecked(false);
            viewBinding.tvTab3.setChecked(false);

        });
        viewBinding.tvTab3.setOnClickListener(view -> {
            viewBinding.tvTab3.setChecked(true);
            viewBinding.tvTab1.setChecked(false);
            viewBinding.tvTab2.setChecked(false);

        });

        viewBinding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because no data is reloaded.
                viewBinding.swipeRefreshView.setRefreshing(false);
            }
        });

    }
}
