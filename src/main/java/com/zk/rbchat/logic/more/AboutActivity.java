/*
 * Screen that shows the app's version, read from the package manager, in a text view. Two buttons
 * open UserClauseActivity for either the terms text or the privacy text, passing the chosen title
 * in the "title" extra.
 */
package com.zk.rbchat.logic.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.fresh.activity.UserClauseActivity;

/**
 * 关于界面：显示应用名称和版本号，可查看用户协议和隐私协议.
 */
public class AboutActivity extends ActivityRoot {
    private static final String TAG = AboutActivity.class.getSimpleName();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.main_about_titleBar;
        setContentView(R.layout.main_about);
        setTitle("关于");

        TextView viewVersion = findViewById(R.id.main_about_versionView);
        try {
            // Reads versionName of this app's own package; if the lookup fails, the version view
            // keeps its layout text and only a warning is logged.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            viewVersion.setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void initListeners() {
        // The terms button passes a localized string resource as the title, while the privacy
        // button passes a fixed literal; this title is the only extra put in the intent.
        findViewById(R.id.main_about_termsBtn).setOnClickListener(v -> showClause($$(R.string.main_about_terms_conditions)));
        findViewById(R.id.main_about_privacyBtn).setOnClickListener(v -> showClause("隐私协议"));
    }

    /**
     * 打开协议界面（按标题显示用户协议或隐私协议）.
     */
    private void showClause(String title) {
        Intent intent = new Intent(self(), UserClauseActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
