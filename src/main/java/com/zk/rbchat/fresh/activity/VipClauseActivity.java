package com.zk.rbchat.fresh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.utils.UriPathUtil;

import java.io.IOException;

public class VipClauseActivity extends ActivityRoot {
    private int type = 0;//0=只查看协议，其他=倒计时后需勾选同意
    private TextView tvContent, tvSure;
    private CheckBox ck;
    private RelativeLayout rl;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.ct_title;
        setContentView(R.layout.activity_new_user_clause);
        final String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent, which hides the agreement row and only shows the
        // text.
        type = getIntent().getIntExtra("type", 0);
        userName = getIntent().getStringExtra("userName");
        setTitle(title);
        tvContent = (TextView) findViewById(R.id.tv_clause);
        ck = (CheckBox) findViewById(R.id.ck);
        tvSure = (TextView) findViewById(R.id.tvSure);
        rl = (RelativeLayout) findViewById(R.id.rl);
        setAgentText(title);
        if (type == 0) {
            rl.setVisibility(View.GONE);
        } else {
            // Both labels are the same text, so the button reads "下一步(4s)" during the countdown
            // and plain "下一步" once it ends.
            mGetCode = "下一步";
            mGetCodeAgain = "下一步";
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // With TOTAL = 5 the first message arrives at once and shows 4s. Then 3, 2, 1
                    // follow a second apart, and at 0 the button is enabled and mCount resets to
                    // 5.
                    mCount--;
                    if (mCount > 0) {
                        tvSure.setText(mGetCodeAgain + "(" + mCount + "s)");
                        tvSure.setEnabled(false);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }

                    } else {
                        tvSure.setText(mGetCode);
                        tvSure.setEnabled(true);
                        tvSure.setTextColor(getColor(R.color.white));
                        mCount = TOTAL;
                    }

                }
            };
            // Clears any pending ticks so only one countdown chain runs.
            mHandler.removeCallbacksAndMessages(null);
            if (mHandler != null) {
                tvSure.setEnabled(false);
                mHandler.sendEmptyMessage(0);
            }
        }
        // Closing requires the checkbox. No result is returned to the caller.
        tvSure.setOnClickListener(v -> {
            if (!ck.isChecked()) {
                ToastUtils.showShort("请阅读并勾选协议");
                return;
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private String mGetCode;
    private String mGetCodeAgain;
    private Handler mHandler;
    private final static int TOTAL = 5;
    private int mCount = TOTAL;

    /**
     * Content always comes from the asset user_vip.txt. If reading fails, the view keeps its
     * layout text.
     */
    private void setAgentText(String title) {
        try {
            String text = UriPathUtil.getString(getAssets().open("user_vip.txt"));
            tvContent.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
