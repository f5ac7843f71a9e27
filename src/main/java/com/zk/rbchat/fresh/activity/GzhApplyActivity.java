package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovan.rbchat.databinding.ActivityGzhApplyBinding;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Official account application form. The three pictures are uploaded one by one as picked. Submit
 * needs the three text fields plus all three uploaded URLs.
 */
public class GzhApplyActivity extends BaseViewBindingActivity<ActivityGzhApplyBinding> {
    /**
     * Slot for the next upload: 0 is the ID front, 1 the ID back and 2 the business licence. It is
     * read when the upload finishes, not when the picture is picked.
     */
    private int selectPicIndex = 0;

    /**
     * Server results of the uploads. They stay null until the matching upload succeeds.
     */
    private String url0, url1, url2;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("申请公众号");

        viewBinding.ivPic1.setOnClickListener(view -> {
            selectPicIndex = 0;
            chooseImageAndVideo(1,false,true);
        });
        viewBinding.ivPic2.setOnClickListener(view -> {
            selectPicIndex = 1;
            chooseImageAndVideo(1,false,true);
        });
        viewBinding.ivPic3.setOnClickListener(view -> {
            selectPicIndex = 2;
            chooseImageAndVideo(1,false,true);
        });

        viewBinding.submit.setOnClickListener(view -> {
            if(StringUtils.isEmpty(viewBinding.etName.getText().toString())){
                ToastUtils.showShort("请输入企业名称");
                return;
            }
            if(StringUtils.isEmpty(viewBinding.etAccount.getText().toString())){
                ToastUtils.showShort("请输入法人姓名");
                return;
            }
            if(StringUtils.isEmpty(viewBinding.etPhone.getText().toString())){
                ToastUtils.showShort("请输入法人手机号");
                return;
            }
            if(StringUtils.isEmpty(url0)){
                ToastUtils.showShort("请上传法人身份证正面");
                return;
            }
            if(StringUtils.isEmpty(url1)){
                ToastUtils.showShort("请上传法人身份证反面");
                return;
            }
            if(StringUtils.isEmpty(url2)){
                ToastUtils.showShort("请上传上传营业执照");
                return;
            }
            // Text fields are sent exactly as typed, with no trimming or format check beyond
            // non-empty.
            HttpUtil.officialApply(u.getUser_uid(), viewBinding.etName.getText().toString(), viewBinding.etAccount.getText().toString(), viewBinding.etPhone.getText().toString() , url0, url1, url2,
                    Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String content) {
                            ToastUtils.showShort("申请成功，等待后台审核");
                            finish();
                        }
                    });
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==  1002&& data!= null){
            ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            // Only the first selected item is uploaded, from its real file path.
            File file = new File(result.get(0).getRealPath());
            upPic(file);
        }
    }

    private void upPic(File file){
        HttpUtil.commonFileUpload(file, "android", Tag, new HttpCallback(this,true) {
            @Override
            public void onSuccess(int code, String msg, String content) {
                // The response content is kept as the slot's URL. The preview shows the local
                // file, not the uploaded one.
                if (selectPicIndex == 0){
                    url0 = content;
                    GlideUtil.display(GzhApplyActivity.this,file,viewBinding.ivPic1);
                }
                if(selectPicIndex == 1){
                    url1 = content;
                    GlideUtil.display(GzhApplyActivity.this,file,viewBinding.ivPic2);
                }
                if(selectPicIndex == 2){
                    url2 = content;
                    GlideUtil.display(GzhApplyActivity.this,file,viewBinding.ivPic3);
                }
            }
        });

    }
}
