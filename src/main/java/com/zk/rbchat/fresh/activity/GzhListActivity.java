package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ContactListActivityBinding;
import com.xincc.app.R;
import com.zk.rbchat.logic.contact.GzhListFragment;

/**
 * 公众号
 */
public class GzhListActivity extends BaseViewBindingActivity<ContactListActivityBinding> {

    private GzhListFragment fragment;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.contactListActivityTitleBar.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("公众号");
        viewBinding.llSearch.setVisibility(View.VISIBLE);

        // The fragment is created with its letter index bar enabled. replace() swaps out any
        // fragment already in contentLayout.
        fragment = new GzhListFragment().showLetterIndexBar(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();

        // Search opens SearchGzhActivity as a separate screen instead of filtering this list in
        // place.
        viewBinding.llSearch.setOnClickListener(view->{
            Intent intent = new Intent(GzhListActivity.this,SearchGzhActivity.class);
            startActivity(intent);
        });
    }
}
