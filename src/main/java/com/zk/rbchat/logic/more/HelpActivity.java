/*
 * Shows one help text, chosen by using the help type parsed from the launch intent as an index
 * into the main_help_contents string array.
 */
package com.zk.rbchat.logic.more;

import android.os.Bundle;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 帮助（系统说明）界面：显示打开时所给类型的帮助内容.
 */
public class HelpActivity extends ActivityRoot {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.main_help_titleBar;
        setContentView(R.layout.main_help);
        setTitle(R.string.main_help_title);

        // The type is used unchecked as an array index, so a value outside the array's range
        // throws when the screen opens.
        int helpType = IntentFactory.parseHelpActivityIntent(getIntent());
        ((TextView) findViewById(R.id.main_help_contentView)).setText(getResources().getStringArray(R.array.main_help_contents)[helpType]);
    }
}
