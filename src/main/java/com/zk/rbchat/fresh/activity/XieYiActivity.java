/*
 * Shows a text document from the app's assets under the title passed in the intent. A type of 0
 * loads lianghao.txt and any other type loads user_privacy.txt. Each file is read into a string
 * with UriPathUtil and placed in the TextView.
 */
package com.zk.rbchat.fresh.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.utils.UriPathUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用户协议
 */
public class XieYiActivity extends ActivityRoot {

    private TextView tvContent;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.ct_title;
        setContentView(R.layout.activity_user_clause);
        String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is missing, which selects lianghao.txt.
        type = getIntent().getIntExtra("type", 0);
        setTitle(title);
        tvContent = findViewById(R.id.tv_clause);
        setAgentText(title);
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(v -> {
            finish();
        });
    }

    private void setAgentText(String title) {
        try {
            String res = null;
            // If the asset cannot be opened, the IOException is logged and the text view stays
            // empty.
            if (type == 0) {
                InputStream is = getAssets().open("lianghao.txt");
                res = UriPathUtil.getString(is);
            } else {
                InputStream is = getAssets().open("user_privacy.txt");
                res = UriPathUtil.getString(is);
            }
            tvContent.setText(res);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
