package com.zk.rbchat.fresh.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.x.XToolKits;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rbchat.databinding.ActivityReleaseCircleBinding;
import com.zk.bean.NewDataBean;
import com.zk.rbchat.fresh.adapter.DynamicPostAdapter;
import com.zk.rbchat.fresh.bean.DynamicPostBean;
import com.zk.rbchat.fresh.circle.widget.VideoPreviewDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Composes and publishes a circle post: plain text, up to nine images, or one video, each checked
 * via messages/messageCheck before it is published.
 */
public class ReleaseCircleActivity extends BaseViewBindingActivity<ActivityReleaseCircleBinding> {

    private static final int INT_MAXSIZE_IMG = 9;//最多可选择的图片数
    private DynamicPostAdapter adapter;
    private ArrayList<DynamicPostBean> imagePathsList = new ArrayList<>();
    private boolean hasSelectImg;//当前选择是否为图片
    private ArrayList<LocalMedia> list;//选择后的图片后视频列表
    private List<String> stringImgList = new ArrayList<>();//图片路径实体类
    private int type = 3;//1.多图 2.视频 3.纯文本
    private String videoWidth = "";//视频宽
    private String videoHeight = "";//视频高
    private String gId = "";
    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);
    }
    @Override
    public void init() throws Exception {
        gId = getIntent().getStringExtra("gId");
       viewBinding.tvClose.setOnClickListener(v -> finish());
        // A type -1 entry is the "add" tile; tapping it opens the picker, and the list code keeps
        // it as the last entry.
        imagePathsList.add(new DynamicPostBean(-1));
        adapter = new DynamicPostAdapter(imagePathsList, this);
        adapter.setActionListenter(() -> {

        });
        viewBinding.myGridView.setAdapter(adapter);
        viewBinding.myGridView.setOnItemClickListener((parent, view, position, id) -> {
            DynamicPostBean item = (DynamicPostBean) parent.getItemAtPosition(position);
            if (item.getType() == -1) {
                chooseImageAndVideo(INT_MAXSIZE_IMG - (imagePathsList.size() - 1), true, true);
            } else {
                if (item.getType() == 2) {
                    String url = item.getUrl();
                    VideoPreviewDialog videoPreviewDialog = new VideoPreviewDialog();
                    // Deleting the previewed video resets the grid to just the add tile.
                    videoPreviewDialog.setActionListener(() -> {
                        imagePathsList.clear();
                        imagePathsList.add(new DynamicPostBean(-1));
                        adapter.setList(imagePathsList);
                    });
                    Bundle bundle = new Bundle();
                    if (url != null) bundle.putString("url", url);
                    bundle.putBoolean("delete", false);//不显示删除按钮
                    videoPreviewDialog.setArguments(bundle);
                    videoPreviewDialog.show(getSupportFragmentManager(), "VideoPreviewDialog");
                } else {
                    List<String> imgsList = new ArrayList<>();
                    for (int i = 0; i < imagePathsList.size(); i++) {
                        if (imagePathsList.get(i).getType() != -1) {
                            imgsList.add(imagePathsList.get(i).getUrl());
                        }
                    }
                    // The grid position is used as the preview index; this matches imgsList only
                    // while the add tile is the last entry.
                    ImagePreview.getInstance()
                            .setContext(ReleaseCircleActivity.this)
                            .setIndex(position)
                            .setLongPicDisplayMode(ImagePreview.LongPicDisplayMode.FillWidth)
                            .setImageList(imgsList)
                            .start();
                }
            }
        });
        viewBinding.tvRelease.setOnClickListener(v -> {
            String content = viewBinding.dynamicEditTxt.getText().toString();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort("请填写内容");
                return;
            }
            // Compares String.length(), so the 2000 limit counts UTF-16 units, not visible
            // characters.
            if (content.length() > 2000) {
                ToastUtils.showShort("文字过长，最多2000字");
                return;
            }
            // Rebuilt on every tap so a second press does not send the same image paths twice.
            if (stringImgList == null) {
                stringImgList = new ArrayList<>();
            } else {
                stringImgList.clear();
            }
            for (DynamicPostBean pb : imagePathsList) {
                if (pb.getType() == 1) {
                    //图片
                    stringImgList.add(pb.getUrl());
                }
            }

            // Any type 1 entry makes this an image post, and all image paths go out in one upload.
            if (stringImgList != null && stringImgList.size() > 0) {
                List<File> files = new ArrayList<>();
                for (String s : stringImgList) {
                    files.add(new File(s));
                }
                type = 1;
                uploadFile(stringImgList, 1);
            }
            if (type != 0) {
                //视频上传
                if (imagePathsList != null && imagePathsList.size() > 0) {
                    DynamicPostBean pb = imagePathsList.get(0);
                    // An empty path on the first entry means there is no media, so the post falls
                    // back to text only.
                    if (!StringUtils.isEmpty(pb.getUrl())) {
                        if (pb.getType() == 2) {
                            type = 2;
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
// 设置视频文件的路径或 URL
                            retriever.setDataSource(pb.getUrl());

// 获取视频的宽度和高度
                            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int bitrate = 0;
                            if (!StringUtils.isEmpty(bitrateStr)) {
                                bitrate = Integer.parseInt(bitrateStr);
                            }
                            String mergeVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + "/" + "temporary.mp4";
                            List<String> fList = new ArrayList<>();
                            fList.add(pb.getUrl());
                            try {
                                // The cover is made before uploading, so fList is [video, cover];
                                // this call also sets videoWidth and videoHeight, which release
                                // reads.
                                File cover = createVideoCoverImage(pb.getUrl());
                                if (cover == null) {
                                    ToastUtils.showShort("视频封面生成失败");
                                    return;
                                }
                                fList.add(cover.getPath());
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            uploadFile(fList, 2);
                        }
                    } else {
                        type = 3;
                    }
                }
            }
            if (type == 3) {
                //纯文本上传
                JSONObject j = new JSONObject();
                j.put("type", 1);
                j.put("content", viewBinding.dynamicEditTxt.getText().toString());
                String json = j.toJSONString();
                PostRequest post = HttpClient.getInstance().post("messages/messageCheck", "TAG");
                // Text-only posts are checked first and released with no media list, so release
                // sends a null json.
                post.upJson(new Gson().toJson(new NewDataBean(json))).execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        release(null,"");
                    }
                });

            }
        });
    }

    /**
     * The text is always checked first (check type 1); files go to OSS only after that check
     * succeeds.
     */
    private void uploadFile(List<String> pathList, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 1);
        jsonObject.put("content", viewBinding.dynamicEditTxt.getText().toString());
        String cJson = jsonObject.toJSONString();

        PostRequest post = HttpClient.getInstance().post("messages/messageCheck", "TAG");
        post.upJson(new Gson().toJson(new NewDataBean(cJson))).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                WaitDialog.show("上传中...").setCancelable(true);
                ArrayList<String> fileUrl = new ArrayList<>();
                // Each path is handed to uploadFiles, and the URLs come back in uploadSuccess.
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> list, List<String> list1) {
                        if (type == 1) {
                            JSONObject ts = new JSONObject();
                            // Check type 2 sends all image URLs joined into one string.
                            ts.put("type", 2);
                            ts.put("content", OtherUtil.strListToString(list));
                            String tsJson = ts.toJSONString();

                            PostRequest post1 = HttpClient.getInstance().post("messages/messageCheck", "TAG");
                            post1.upJson(new Gson().toJson(new NewDataBean(tsJson))).execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String data) {
                                    release(list,"");
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    // If the check rejects the content, the second list from
                                    // uploadSuccess is passed to deleteFile.
                                    AliOssUtils.getInstance().deleteFile(list1);

                                }
                            });
                        } else if (type == 2) {
                            // The order of the two URLs is not assumed; the one containing ".jpg"
                            // is taken as the cover and the other is checked.
                            String content = list.get(0);
                            if (list.get(0).contains(".jpg")) {
                                content = list.get(1);
                            }
                            JSONObject ts = new JSONObject();
                            ts.put("type", 3);
                            ts.put("content", content);
                            String tsJson = ts.toJSONString();

                            PostRequest post1 = HttpClient.getInstance().post("messages/messageCheck", "TAG");
                            post1.upJson(new Gson().toJson(new NewDataBean(tsJson))).execute(new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String data) {
                                    String or = list.get(0);
                                    String last = list.get(1);
                                    List<String> li = new ArrayList<>();
                                    // release gets the ".jpg" URL in its list and the other URL as
                                    // its second argument.
                                    if (or.contains(".jpg")) {
                                        li.add(or);
                                        release(li,last);
                                    } else {
                                        li.add(last);
                                        release(li,or);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    AliOssUtils.getInstance().deleteFile(list1);

                                }
                            });
                        }

                        // This runs as soon as the check request is posted, not when it finishes,
                        // so the dialog is gone while the check is in flight.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void uploadFailed(String s) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(String s, long l, long l1) {

                    }
                }, pathList, fileUrl);
            }
        });
    }

    /**
     * pList null or empty leaves json null; a non-empty list is sent as a JSON array string.
     */
    private void release(List<String> pList,String videoCover) {
        JSONArray jsonArray = null;
        String json = null;
        if (pList != null && pList.size() > 0) {
            jsonArray = new JSONArray();
            for (String s : pList) {
                jsonArray.add(s);
            }
            json = jsonArray.toJSONString();
        }
        String widthS = "";
        String heightS = "";
        if (type == 1) {
            // A size is sent only for a single image, taken from the first picker result;
            // multi-image posts send empty strings.
            if (pList.size() == 1) {
                widthS = list.get(0).getWidth() + "";
                heightS = list.get(0).getHeight() + "";
            }
        } else if (type == 2) {
            // Video size comes from the cover frame's bitmap, so it is empty unless
            // createVideoCoverImage decoded a frame.
            widthS = videoWidth;
            heightS = videoHeight;
        }
        HttpUtil.releaseCircle(u.getUser_uid(), type, viewBinding.dynamicEditTxt.getText().toString(),
                json, videoCover, widthS, heightS,gId, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("上传成功");
                        EventBusUtil.post("朋友圈发布成功");
                        // The event is posted before finish so listeners learn of the new post as
                        // this screen closes.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data; the grid stays as it was.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    list = new ArrayList<>();
                    // Replaces the picker result list that release reads for a single image's
                    // width and height.
                    list = (ArrayList<LocalMedia>) PictureSelector.obtainSelectorList(data);
                    updateGridView(list, list);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 更新GridView
     */
    private void updateGridView(List<LocalMedia> selectMedia, List<LocalMedia> localMedia) {
        asDynamicPostList(selectMedia, localMedia);
        // Counted after asDynamicPostList removed the old add tile, so size counts only media
        // entries.
        int size = imagePathsList.size();
        boolean isSelectVideo = false;
        if (size > 0 && imagePathsList.get(0).getType() == 2) {
            isSelectVideo = true;
        }
        // The add tile comes back only for images below the limit; for example, 3 images give 4
        // tiles and 9 images give 9 tiles with no add tile.
        if (!isSelectVideo && size < INT_MAXSIZE_IMG) {
            imagePathsList.add(new DynamicPostBean(-1));
        }
        hasSelectImg = !isSelectVideo;
        if (adapter == null) {
            adapter = new DynamicPostAdapter(imagePathsList, this);
            viewBinding.myGridView.setAdapter(adapter);
        } else {
            adapter.setList(imagePathsList);
        }
    }

    /***
     * 设置对象链表集合
     */
    private void asDynamicPostList(List<LocalMedia> selectMedia, List<LocalMedia> localMedia) {
        if (imagePathsList == null) {
            imagePathsList = new ArrayList<>();
        } else {
            int index = imagePathsList.size();
            // The trailing add tile is removed before new items are appended, then re-added by
            // updateGridView so it stays last.
            if (index > 0 && imagePathsList.get(index - 1).getType() == -1) {
                //判断集合链表中上次添加的最后一个图片数据是否为空，若是为空则去除并重新添加新数据
                imagePathsList.remove(index - 1);
            }
        }
        if (selectMedia != null) {
            for (LocalMedia media : selectMedia) {
                // Any MIME type containing "video" becomes a type 2 entry; all others count as
                // images.
                imagePathsList.add(new DynamicPostBean(media.getMimeType().contains("video") ? 2 : 1, media.getRealPath()));
            }
        } else {
            if (localMedia != null)
                imagePathsList.add(new DynamicPostBean(1, localMedia.get(0).getRealPath()));
        }
    }
    private File createVideoCoverImage(String videoPath) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // 获取第一帧图像的bitmap对象
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }

        // If no frame could be decoded, null is returned and no file is written.
        if (bitmap == null) {
            return null;

        }

        // 将bitmap保存为文件
        String coverPath = videoPath.replace(".mp4", ".jpg");
        if (coverPath.equals(videoPath)) {
            coverPath = videoPath + ".jpg";
        }
        File file = new File(coverPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                // The size must be read here, before the bitmap is recycled below.
                videoWidth = "" + bitmap.getWidth();
                videoHeight = "" + bitmap.getHeight();

            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            file = null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 释放资源
        if (bitmap != null) {
            // The bitmap is freed once it is written to the JPEG; it is not used after this.
            bitmap.recycle();
        }

        return file;
    }
}
