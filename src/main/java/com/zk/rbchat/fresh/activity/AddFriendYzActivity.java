package com.zk.rbchat.fresh.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import coil.base.R;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.request.PostRequest;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.AddFriendYzBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Friend-request verification settings: a question, an answer and an on/off switch, all stored on
 * the server under friend/question.
 */
public class AddFriendYzActivity extends BaseNewActivity {
    private TextView tvContent;
    private TextView tvQuestion,tvSetQuestion;
    private SwitchButton ck;
    private AddFriendYzBean bean;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_add_friend_yz;
    }

    @Override
    public void init() throws Exception {
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        getCustomeTitleBar().setText("好友验证");
        tvContent = findViewById(com.xincc.app.R.id.tvContent);
        tvQuestion = findViewById(com.xincc.app.R.id.tvQuestion);
        tvSetQuestion = findViewById(com.xincc.app.R.id.tvSetQuestion);
        ck = findViewById(com.xincc.app.R.id.ck);
        tvSetQuestion.setOnClickListener((v)->{
            // Both dialogs use the same layout. Only the title and the field that gets uploaded
            // differ.
            CustomDialog.show(new OnBindView<CustomDialog>(com.xincc.app.R.layout.dialog_zidonghuifu) {
                TextView dialogCancel;
                TextView dialogTitle;
                TextView dialogSure;
                EditText dialogContent;
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    dialogContent = v.findViewById(com.xincc.app.R.id.dialogContent);
                    dialogContent.setText("");
                    dialogCancel = v.findViewById(com.xincc.app.R.id.dialogCancel);
                    dialogTitle = v.findViewById(com.xincc.app.R.id.dialogTitle);
                    dialogTitle.setText("设置验证问题");
                    dialogSure = v.findViewById(com.xincc.app.R.id.dialogSure);

                    dialogCancel.setOnClickListener((v1)->{
                        dialog.dismiss();
                    });

                    dialogSure.setOnClickListener((v1)->{
                        dialog.dismiss();
                        // The text is sent as typed; an empty entry is uploaded as an empty
                        // string.
                        upQuestion(dialogContent.getText().toString());
                    });
                }
            }).setMaskColor(Color.parseColor("#26000000"));
        });
        findViewById(com.xincc.app.R.id.tvSet).setOnClickListener((v)->{
            CustomDialog.show(new OnBindView<CustomDialog>(com.xincc.app.R.layout.dialog_zidonghuifu) {
                TextView dialogCancel;
                TextView dialogTitle;
                TextView dialogSure;
                EditText dialogContent;
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    dialogContent = v.findViewById(com.xincc.app.R.id.dialogContent);
                    dialogTitle = v.findViewById(com.xincc.app.R.id.dialogTitle);
                    dialogTitle.setText("设置验证答案");
                    dialogContent.setText("");
                    dialogCancel = v.findViewById(com.xincc.app.R.id.dialogCancel);
                    dialogSure = v.findViewById(com.xincc.app.R.id.dialogSure);

                    dialogCancel.setOnClickListener((v1)->{
                        dialog.dismiss();
                    });

                    dialogSure.setOnClickListener((v1)->{
                        dialog.dismiss();
                        upAutomaticReply(dialogContent.getText().toString());
                    });
                }
            }).setMaskColor(Color.parseColor("#26000000"));
        });
        ck.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to status 1, unchecked to 0.
                setSwitch(isChecked?1:0);
            }
        });
        loadData();
    }

    /**
     * Fetches the current settings and fills the views. A non-zero status means verification is
     * on. It runs again after every successful question or answer update, so the views show the
     * server's values.
     */
    private void loadData() {
        HttpClient.getInstance().get("friend/question/get", Tag).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                bean = JSONObject.parseObject(data, AddFriendYzBean.class);
                tvQuestion.setText(bean.getQuestion());
                tvContent.setText(bean.getAnswer());
                ck.setChecked(bean.getStatus() !=0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Each update posts only its own field to the shared update endpoint; the other fields are not
     * sent.
     */
    private void upAutomaticReply(String answer){
        JSONObject map = new JSONObject();
        map.put("answer", answer);
        PostRequest<String> stringPostRequest = HttpClient.getInstance().post("friend/question/update", Tag).upJson(map.toJSONString());
        stringPostRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                loadData();
            }
        });
    }
    /**
     * The parameter carries the question text; it is sent under the "question" key.
     */
    private void upQuestion(String answer){
        JSONObject map = new JSONObject();
        map.put("question", answer);
        PostRequest<String> stringPostRequest = HttpClient.getInstance().post("friend/question/update", Tag).upJson(map.toJSONString());
        stringPostRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                loadData();
            }
        });
    }
    /**
     * Unlike the text updates, there is no reload on success; the switch keeps its local state.
     */
    private void setSwitch(int status){
        JSONObject map = new JSONObject();
        map.put("status", status);
        PostRequest<String> stringPostRequest = HttpClient.getInstance().post("friend/question/update", Tag).upJson(map.toJSONString());
        stringPostRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {

            }
        });
    }
    @Override
    public void initToolbar() throws Exception {

    }
}
