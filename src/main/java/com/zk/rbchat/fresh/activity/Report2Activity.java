package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import coil.base.R;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zk.rbchat.fresh.adapter.DynamicPostAdapter;
import com.zk.rbchat.fresh.bean.DynamicPostBean;
import com.zk.rbchat.fresh.bean.ReportBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Complaint form, or feedback form when the "type" extra is 4. The grid holds the picked media
 * plus a trailing add tile of type -1.
 */
public class Report2Activity extends BaseNewActivity {

    private MyGridView myGridView;
    private DynamicPostAdapter adapter;
    private ArrayList<DynamicPostBean> imagePathsList =new ArrayList<>();
    /**
     * 最多上传图片数量
     */
    private static final int INT_MAXSIZE_IMG = 6;
    private String picUrl;
    private List<String> stringImgList;
    private boolean mImgSuc;
    private EditText etContent, etPhone;
    private TextView tvNum, tvType;
    private ReportBean reportBean;
    private int type;
    private String id,destType;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_feedback;
    }

    @Override
    public void init() throws Exception {

        getCustomeTitleBar().setText("投诉");
        myGridView = findViewById(com.xincc.app.R.id.myGridView);
        id = getIntent().getStringExtra("id");
        destType = getIntent().getStringExtra("destType");
        reportBean = (ReportBean)getIntent().getSerializableExtra("reportBean");
        // Defaults to 1 when the extra is absent, as it is when coming from Report1Activity; any
        // value but 4 takes the complaint path in commit.
        type = getIntent().getIntExtra("type",1);
        if(type==4){
            getCustomeTitleBar().setText("意见反馈");
        }
        // Starts with only the add tile, so the grid offers picking.
        imagePathsList.add(new DynamicPostBean(-1));
        etContent = findViewById(com.xincc.app.R.id.etContent);
        tvNum = findViewById(com.xincc.app.R.id.tvNum);
        etPhone = findViewById(com.xincc.app.R.id.etPhone);
        tvType = findViewById(com.xincc.app.R.id.tvType);

        if(reportBean!=null) tvType.setText(reportBean.getContent());

        adapter = new DynamicPostAdapter(imagePathsList, this);
        adapter.setActionListenter(new DynamicPostAdapter.ActionListenter() {

            @Override
            public void onDelecteComplete() {

            }
        });

        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener((adapterView, view, i, l) -> {
            Object itemAtPosition = adapterView.getItemAtPosition(i);
            if (((DynamicPostBean) itemAtPosition).getType() == -1) {
                PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(Report2Activity.this, new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // The list counts the add tile, so 7 is six slots plus one. E.g. with two
                        // pictures the size is 3 and four more may be picked; with none, six.
                        chooseImageAndVideo(7 - imagePathsList.size(), false, true);
                    }
                }, null);
            }
        });

        findViewById(com.xincc.app.R.id.tvSure).setOnClickListener(v -> {
            if(StringUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort("描述内容不能为空");
                return;
            }
            uploadFile();
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvNum.setText(editable.toString().length()+"/500");
            }
        });
    }

    private void uploadFile() {

        // Rebuilt on every submit so paths from an earlier attempt aren't sent again.
        if (stringImgList == null) {
            stringImgList = new ArrayList<>();
        } else {
            stringImgList.clear();
        }

        // Only type 1 entries are uploaded. The add tile (-1) and type 2 entries are skipped.
        for (DynamicPostBean bean : imagePathsList) {
            if (bean.getType() == 1)
                stringImgList.add(bean.getUrl());
        }
        List<File> fileImgList = new ArrayList<>();

        if (stringImgList != null && stringImgList.size() > 0) {

            for (String filePath : stringImgList) {
                fileImgList.add(new File(filePath));
            }
            HttpUtil.commonFileUploadBatch(fileImgList, "android", Tag, new HttpCallback(this, true) {

                @Override
                public void onSuccess(int responseCode, String msg, String t) {
                    // The server answers with the stored URLs as a JSON string array, which is
                    // passed on to commit.
                    List<String> listImg = JSONArray.parseArray(t, String.class);
                    commit(listImg);
                }

                @Override
                public void onFinish() {

                }
            });
        }else{
            // No pictures: submit with a null list.
            commit(null);
        }

    }

    private void commit(List<String> listImg) {

        // Feedback needs both content and a contact. The complaint path sends the chosen reason
        // text along with them.
        if(type==4){
            if(StringUtils.isEmpty(etContent.getText().toString())){
                ToastUtils.showShort("请输入情况说明");
                return;
            }
            if(StringUtils.isEmpty(etPhone.getText().toString())){
                ToastUtils.showShort("请输入联系方式");
                return;
            }
            opinionCenterAdd(etContent.getText().toString(),etPhone.getText().toString(),listImg);
        }else{
            reportingCenterAdd(reportBean.getContent(),etContent.getText().toString(),etPhone.getText().toString(),listImg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //获取选择器返回的数据
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Picker results under request code 1002 are appended to the grid.
                case 1002:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    updateGridView(selectList, selectList);
                    break;
            }
        }
    }

    @Override
    public void initToolbar() throws Exception {
    }
    /**
     * 把选择结果转成列表项，先去掉末尾的添加项
     */
    private void asDynamicPostList(List<LocalMedia> images, List<LocalMedia> videos) {
        //如果没有数据 就直接创建对象
        if(imagePathsList==null){
            imagePathsList = new ArrayList<>();
        }else { //否则就先做预处理
            int oldIndex = imagePathsList.size()-1;
            if(oldIndex>=0){
                DynamicPostBean imagePath = imagePathsList.get(oldIndex);
                if(imagePath.getType()== -1){ //如果是有最后一个是ADD
                    imagePathsList.remove(oldIndex); //就移除，因为不移除再添加必然就多了个ADD数据
                }
            }
        }
        if (images != null) {
            for (LocalMedia localMedia : images) {
                // Mime types containing "video" become type 2; everything else becomes type 1.
                int type=localMedia.getMimeType().contains("video")?2:1;
                imagePathsList.add( new  DynamicPostBean(type,localMedia.getRealPath()));
            }
        }else if(videos != null){
            imagePathsList.add( new  DynamicPostBean(1,videos.get(0).getRealPath()));
        }

    }

    private void updateGridView(List<LocalMedia> images, List<LocalMedia> videos) {

        asDynamicPostList(images, videos);

        int curSize = imagePathsList.size();
        boolean noHave = false;
        // A video in the first slot means no add tile is appended.
        if (curSize > 0 && imagePathsList.get(0).getType()==2) { //只能选择一个视频
            noHave = true;
        }
        // Below six entries an add tile is appended so more can be picked; at six the grid stays
        // full.
        if (!noHave && curSize < INT_MAXSIZE_IMG) { //小于 6 就往后补一个
            imagePathsList.add(new DynamicPostBean(-1));
        }

        if (adapter == null) {
            adapter = new DynamicPostAdapter(imagePathsList, this);
            myGridView.setAdapter(adapter);
        } else {
            // The adapter is created in init, so this is the usual branch.
            adapter.setList(imagePathsList);
        }
    }

    private void opinionCenterAdd(String s, String s1, List<String> listImg) {
        HttpUtil.opinionCenterAdd(u.getUser_uid(), s, s1,listImg, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String msg, String t) {
                ToastUtils.showShort("提交成功");
                Report2Activity.this.finish();
            }
        });
    }

    private void reportingCenterAdd(String s, String s1, String s2, List<String> listImg) {
        HttpUtil.reportingCenterAdd(u.getUser_uid(),destType, id,s, s1, s2,listImg,Tag, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String msg, String t) {
                ToastUtils.showShort("提交成功");
                Report2Activity.this.finish();
            }
        });
    }
}
