/*
 * Shows either the terms or the privacy text from app assets. The title extra picks the file, and
 * the text goes into one text view. Two buttons close the screen.
 */
package com.zk.rbchat.fresh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.utils.UriPathUtil;

import java.io.IOException;

/**
 * 用户协议 / 隐私政策
 */
public class UserClauseActivity extends ActivityRoot {
    private TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_clause);
        String title = getIntent().getStringExtra("title");
        tvContent = findViewById(R.id.tv_clause);
        setAgentText(title);
        findViewById(R.id.web_tc).setOnClickListener((view) -> {
            finish();
        });
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener((view) -> {
            finish();
        });
    }

    private void setAgentText(String title){
        try {
            // A title equal to the main_about_terms_conditions string loads user_clause.txt, and
            // any other title loads user_privacy.txt. If the asset cannot be read, the exception
            // is printed and the text view's content is not replaced.
            String value = title.equals(getString(R.string.main_about_terms_conditions))?UriPathUtil.getString(this.getAssets().open("user_clause.txt")):UriPathUtil.getString(this.getAssets().open("user_privacy.txt"));
            tvContent.setText(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
