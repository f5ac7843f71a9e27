package com.zk.rbchat.fresh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsatec.android.widget.BaseViewBindingFragment;
import com.renvovan.rbchat.databinding.FragmentInformationBinding;
import com.zk.bean.ArticleCategoryBean;
import com.zk.rbchat.fresh.adapter.ArticleAdapter;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list screen. Its adapter reports taps back through this fragment's onclick.
 */
public class InformationFragment extends BaseViewBindingFragment<FragmentInformationBinding> implements OnRecyclerMultipleClickListener {
    private static final String TAG = InformationFragment.class.getSimpleName();
    private ArticleAdapter adapter;
    private List<ArticleCategoryBean> categoryBeanList = new ArrayList<>();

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
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment is passed as the click listener, so list taps arrive at onclick below.
        adapter = new ArticleAdapter(this,getContext());
        viewBinding.rv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
    }

    @Override
    public void onclick(int position, int params) {
    }
}
