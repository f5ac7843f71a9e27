/*
 * Lets the user enter a company identifier, checks it with the server through HttpUtil.getCompany,
 * and on success returns it to the calling screen under the key companyCode. The field is
 * prefilled from the incoming intent's extra stored under the same key.
 */
package com.zk.rbchat.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

/**
 * 企业帐号登录时选择企业：输入企业标识，经服务端确认该企业存在后，
 * 把企业标识（key 为 "companyCode"）作为结果返回给登录界面.
 */
public class LoginIDActivity extends ActivityRoot {

    /**
     * The same key is used both to read the prefilled value and to return the result.
     */
    private static final String KEY_COMPANY_CODE = "companyCode";

    private EditText txtCompanyCode = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.login_id_activity_titleBar;
        setContentView(R.layout.login_id_activity);
        setTitle("选择企业");

        txtCompanyCode = findViewById(R.id.login_id_activity_companyCodeEdit);
        // 预填登录界面当前使用的企业标识
        String companyCode = getIntent().getStringExtra(KEY_COMPANY_CODE);
        if (!TextUtils.isEmpty(companyCode))
            txtCompanyCode.setText(companyCode);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.login_id_activity_okBtn).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and sends no
            // request.
            final String companyCode = String.valueOf(txtCompanyCode.getText()).trim();
            if (TextUtils.isEmpty(companyCode)) {
                ToastUtils.showShort("请输入企业标识");
                return;
            }
            HttpUtil.getCompany(companyCode, Tag, new HttpCallback(LoginIDActivity.this, true) {
                @Override
                public void onSuccess(int code, String message, String data) {
                    // The result is set only from onSuccess; otherwise the screen stays open and
                    // nothing is returned.
                    setResult(RESULT_OK, new Intent().putExtra(KEY_COMPANY_CODE, companyCode));
                    finish();
                }
            });
        });
    }
}
