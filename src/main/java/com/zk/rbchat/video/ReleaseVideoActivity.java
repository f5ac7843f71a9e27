package com.zk.rbchat.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;
import com.renvovan.rbchat.databinding.ActivityReleaseVideoBinding;
import com.xincc.app.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhongjh.albumcamerarecorder.listener.OnResultCallbackListener;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.albumcamerarecorder.settings.RecorderSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zk.mall.Utility;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.Glide4Engine;
import com.zk.rbchat.utils.GlideRoundedCornersTransform;
import com.zk.rbchat.utils.LocationUtils;
import com.zk.rbchat.utils.MediaFileUtil;
import com.zk.rbchat.utils.Obs;
import com.zk.rbchat.video.dialog.BottomPopDialog;
import com.zk.rbchat.video.dialog.WaitDialog;
import com.zk.rbchat.video.model.VideoCommitResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ReleaseVideoActivity extends BaseViewBindingActivity<ActivityReleaseVideoBinding> {
    /**
     * Evaluated while the activity is still being constructed, before its own context is attached,
     * which is why the files directory comes from the application instance.
     */
    public final String PICTURE_DIR = getStorageDir() + "/picture/";
    private double Longitude;
    private double Latitude;
    /**
     * Holds the file id the server returns after the video upload. It stays empty until that
     * upload succeeds, and publishing is refused while it is empty.
     */
    private String isVideo = "";
    private String isVideoUrl = "";
    private String isVideos = "";
    private String isVideoUrls = "";
    /**
     * Zero means no category has been picked yet. The picker stores the chosen index plus one, so
     * the first option becomes 1 and the second becomes 2.
     */
    private int FeiLeiId = 0;
    private List<String> options1Position;//分类
    private OptionsPickerView pvOptions;
    boolean hasShoot;
    boolean hasLocation;
    boolean hasStorage;
    boolean isGranted;
    /**
     * One dialog is shared by the upload chain and the publish request. It is created on first use
     * and reused afterwards.
     */
    WaitDialog waitDialog;

    public String getStorageDir() {
        return MyApplication.getInstance2().getFilesDir().getAbsolutePath();
    }

    @Override
    public void init() {
        initView();
    }


    private void initView() {
        viewBinding.widgetTitleLeftBackBtn.setOnClickListener(view -> finish());
        viewBinding.releaseVideo.setOnClickListener(view -> {
            goMediaPicker();
        });
        viewBinding.jzVideoSc.setOnClickListener(view -> {
            // Clearing the id forces a new upload before publish can pass its first check. The
            // preview is hidden and the add button shown again.
            isVideo = "";
            viewBinding.jzVideoLayout.setVisibility(View.GONE);
            viewBinding.releaseVideo.setVisibility(View.VISIBLE);
        });

        viewBinding.fenLei.setOnClickListener(view -> {
            // The list is built only on the first tap. Its order fixes the category number, since
            // the picker sends index plus one.
            if (options1Position == null) {
                options1Position = new ArrayList<>();
                options1Position.add("\u63a8\u8350");
                options1Position.add("\u9644\u8fd1");
            }
            initPickerView(options1Position, "\u5206\u7c7b", viewBinding.fenLeiText);
        });

        viewBinding.btn.setOnClickListener(view -> {
            // Both checks must pass before anything is sent: a finished upload (a non-empty file
            // id) and a picked category (not zero).
            if (TextUtils.isEmpty(isVideo)) {
                ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u89c6\u9891");
                return;
            }
            if (FeiLeiId == 0) {
                ToastUtils.showShort("\u8bf7\u9009\u62e9\u5206\u7c7b");
                return;
            }
            String user_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
            String nickname = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname();
            String content = viewBinding.releaseEdit.getText().toString();
            String userAvatarFileName = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUserAvatarFileName();
            Log.e("releaseVideoPublish", "releaseVideoPublish--------" + isVideo);
            Log.e("releaseVideoPublish", "releaseVideoPublish--------" + userAvatarFileName);
            if (waitDialog == null) {
                waitDialog = new WaitDialog(this);
            }
            waitDialog.setNotDismiss();
            waitDialog.show();
            HttpParams params = new HttpParams();
            params.put("content", content);
            params.put("userId", user_uid);
            params.put("nickname", nickname);
            params.put("avatarUrl", userAvatarFileName);
            params.put("videoId", isVideo);
            params.put("category", String.valueOf(FeiLeiId));

            // Sends the video file id from the upload step and the category number together with
            // the local user's details.
            HttpUtil.releaseVideoPublish(content, user_uid, nickname, userAvatarFileName, isVideo, String.valueOf(FeiLeiId), "video_commit", new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String body) {
                    // The dialog is dismissed for every server code, but the page only closes when
                    // the code is 200.
                    waitDialog.dismiss();
                    if (code == 200) {
                        ToastUtils.showShort("\u4e0a\u4f20\u6210\u529f");
                        Obs.newMessage(100000);
                        finish();
                    }
                }


                @Override
                public void onError(int code, String e) {
                    super.onError(code, e);
                    waitDialog.dismiss();
                }
            });
        });

        initLoad();
    }


    private void initLoad() {
        // The coordinates are not taken from the raw location. They are filled in by setAddress
        // once the lookup started below calls back.
        LocationUtils.getInstance(this).getLocation(new LocationUtils.LocationCallBack() {
            @Override
            public void setLocation(Location location) {
                if (location != null) {
                    LocationUtils.getInstance(ReleaseVideoActivity.this).getAddress(location.getLatitude(), location.getLongitude());

                    Log.e("initLoad", "initLoad--00000-----");
                }
            }

            @Override
            public void setAddress(Address address) {
                Latitude = address.getLatitude();
                Longitude = address.getLongitude();
            }
        });
    }

    /**
     * Returns an empty string when the video is 30 seconds or shorter, and a message when it is
     * longer. For example, 95000 ms gives 95 s, which is 0 h, 1 min and 35 s. Because minutes is
     * greater than zero, the message is returned. 25000 ms gives 25 s, and the result is empty.
     */
    private String getImgPath(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        long duration1;
        try {
            // The empty header map adds no extra request headers to the source.
            mmr.setDataSource(path, new HashMap<String, String>());

            // The metadata duration is in milliseconds and is cut down to whole seconds. A file
            // with no duration gives null here, and Long.parseLong throws NumberFormatException
            // on null.
            duration1 = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long hours = duration1 / 3600;
        long minutes = (duration1 - hours * 3600) / 60;
        long seconds1 = duration1 - hours * 3600 - minutes * 60;
        String hoursValue = String.valueOf(hours);
        if (hoursValue.length() == 1) {
            hoursValue = "0" + hoursValue;
        }
        String minutesValue = String.valueOf(minutes);
        if (minutesValue.length() == 1) {
            minutesValue = "0" + minutesValue;
        }
        String secondValue = String.valueOf(seconds1);
        if (secondValue.length() == 1) {
            secondValue = "0" + secondValue;
        }
        if (hours > 0) {
            return "\u89c6\u9891\u65f6\u95f4\u4e0d\u80fd\u8d85\u8fc730\u79d2";
        }
        if (minutes > 0) {
            return "\u89c6\u9891\u65f6\u95f4\u4e0d\u80fd\u8d85\u8fc730\u79d2";
        }
        if (seconds1 > 30) {
            return "\u89c6\u9891\u65f6\u95f4\u4e0d\u80fd\u8d85\u8fc730\u79d2";
        }
        return "";
    }

    @SuppressLint("CheckResult")
    private void goMediaPicker() {
        BottomPopDialog dialog = new BottomPopDialog(ReleaseVideoActivity.this);
        dialog.show();
        dialog.getMainView().menu3.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.getMainView().menu1.setText("\u62cd\u6444");
        dialog.getMainView().menu2.setText("\u76f8\u518c");
        dialog.getMainView().menu1.setOnClickListener(v -> {
            // hasShoot only becomes true after a grant. The first granted tap opens the recorder
            // configured below, and later taps open ShootActivity directly.
            if (hasShoot) {
                shootLauncher.launch(new Intent(ReleaseVideoActivity.this, ShootActivity.class));
            } else {
                String[] permissions = new String[]{Permission.CAMERA, Permission.RECORD_AUDIO};
                if (Build.VERSION.SDK_INT >= 30) {
                    permissions = new String[]{Permission.CAMERA, Permission.CAMERA, Permission.RECORD_AUDIO};
                }
                XXPermissions.with(ReleaseVideoActivity.this)
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                hasShoot = true;
                                CameraSetting cameraSetting = new CameraSetting();
                                cameraSetting.mimeTypeSet(MimeType.ofVideo());
                                cameraSetting.duration(15);//视频最大15秒
                                cameraSetting.minDuration(1000); //视频最小1秒
                                RecorderSetting recorderSetting = new RecorderSetting();
                                GlobalSetting globalSetting = MultiMediaSetting.from(ReleaseVideoActivity.this).choose(MimeType.ofAll());
                                globalSetting.cameraSetting(cameraSetting);
                                globalSetting.recorderSetting(recorderSetting);
                                globalSetting.isImageEdit(false);
                                globalSetting.allStrategy(new SaveStrategy(true, getApplication().getPackageName() + ".provider", "__saveDir__"))
                                        .imageEngine(new Glide4Engine())
                                        .maxSelectablePerMediaType(null, 1, 1, 1, 0,
                                                0, 1).forResult(new OnResultCallbackListener() {
                                    @Override
                                    public void onResult(List<? extends LocalFile> result) {
                                        // Assumes the result list holds at least one file.
                                        LocalFile data = result.get(0);
                                        String fileUrl = data.getPath();
                                        if (MediaFileUtil.isImageType(fileUrl)) {
                                            ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u89c6\u9891");
                                        }
                                        // A file that is neither image nor video type is ignored
                                        // without any message.
                                        if (MediaFileUtil.isVideoType(fileUrl)) {
                                            viewBinding.releaseVideo.setVisibility(View.GONE);
                                            viewBinding.jzVideoLayout.setVisibility(View.VISIBLE);
                                            // Corner radius is 5 dp, converted to pixels for the
                                            // current screen.
                                            RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(Utility.dip2px(ReleaseVideoActivity.this, 5), GlideRoundedCornersTransform.CornerType.ALL));

                                            Glide.with(ReleaseVideoActivity.this).load(fileUrl).apply(options) //圆角
                                                    .into(viewBinding.jzVideo);
                                            // Loads the same source a second time as a bitmap so a
                                            // cover image can be written to PICTURE_DIR. The
                                            // upload starts only after that write.
                                            Glide.with(ReleaseVideoActivity.this)
                                                    .asBitmap()
                                                    .load(fileUrl).into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                            String picturePath = MediaFileUtil.saveBitmap(Bitmap.createBitmap(bitmap), PICTURE_DIR);
                                                            setDataHttp(fileUrl, picturePath);
                                                        }
                                                    });
                                            viewBinding.jzVideo.setOnClickListener(v -> {
                                                startActivity(new Intent(ReleaseVideoActivity.this, PreviewActivity.class).putExtra("media_url", fileUrl).putExtra("first_frame", ""));
                                            });
                                        }
                                    }

                                    @Override
                                    public void onResultFromPreview(List<? extends MultiMedia> result, boolean isEdit) {

                                    }

                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                            }
                        });
            }
            // The menu is dismissed right after the tap, without waiting for the permission
            // result.
            dialog.dismiss();
        });
        dialog.getMainView().menu2.setOnClickListener(view -> {
            // Only videos are listed, and only one can be selected. The result comes back through
            // captureLaunchers.
            Matisse.from(ReleaseVideoActivity.this)
                    .choose(com.zhihu.matisse.MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(1)
                    .showSingleMediaType(true)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(captureLaunchers);
            dialog.dismiss();
        });
    }

    /**
     * 拍摄
     */
    private final ActivityResultLauncher<Intent> shootLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            // Assumes RESULT_OK always comes with result data that carries "fileUrl".
            String fileUrl = result.getData().getStringExtra("fileUrl");
            if (MediaFileUtil.isImageType(fileUrl)) {
                ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u89c6\u9891");
            }
            if (MediaFileUtil.isVideoType(fileUrl)) {
                viewBinding.releaseVideo.setVisibility(View.GONE);
                viewBinding.jzVideoLayout.setVisibility(View.VISIBLE);
                String firstFrameUrl = result.getData().getStringExtra("firstFrameUrl");
                RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(Utility.dip2px(ReleaseVideoActivity.this, 5), GlideRoundedCornersTransform.CornerType.ALL));

                Glide.with(ReleaseVideoActivity.this).load(firstFrameUrl).apply(options) //圆角
                        .into(viewBinding.jzVideo);
                Glide.with(ReleaseVideoActivity.this)
                        .asBitmap()
                        .load(firstFrameUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                String picturePath = MediaFileUtil.saveBitmap(Bitmap.createBitmap(bitmap), PICTURE_DIR);
                                setDataHttp(fileUrl, picturePath);
                            }
                        });
                viewBinding.jzVideo.setOnClickListener(v -> {
                    startActivity(new Intent(ReleaseVideoActivity.this, PreviewActivity.class).putExtra("media_url", fileUrl).putExtra("first_frame", ""));
                });
            }
        }
    });


    /**
     * 相册
     */
    private final ActivityResultLauncher<Intent> captureLaunchers = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            List<String> files = Matisse.obtainPathResult(result.getData());
            // An empty selection does nothing: there is no toast and the preview stays unchanged.
            if (files.size() > 0) {
                if (MediaFileUtil.isVideoType(files.get(0))) {//判断是否是视频
                    viewBinding.releaseVideo.setVisibility(View.GONE);
                    viewBinding.jzVideoLayout.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(Utility.dip2px(ReleaseVideoActivity.this, 5), GlideRoundedCornersTransform.CornerType.ALL));

                    Glide.with(ReleaseVideoActivity.this).load(files.get(0)).apply(options) //圆角
                            .into(viewBinding.jzVideo);
                    Glide.with(ReleaseVideoActivity.this)
                            .asBitmap()
                            .load(files.get(0)).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    String picturePath = MediaFileUtil.saveBitmap(Bitmap.createBitmap(bitmap), PICTURE_DIR);
                                    setDataHttp(files.get(0), picturePath);
                                }
                            });
                    viewBinding.jzVideo.setOnClickListener(v -> {
                        startActivity(new Intent(ReleaseVideoActivity.this, PreviewActivity.class).putExtra("media_url", files.get(0)).putExtra("first_frame", ""));
                    });
                } else {
                    ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u89c6\u9891");
                }
            }
        }
    });

    /**
     * 上传视频
     *
     * @param path 文件的路径
     */
    private void setDataHttp(String path, String firstFamePath) {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.setNotDismiss();
        waitDialog.show();
        // Reads the local user again, so an upload started after a user change is sent under the
        // new uid.
        String user_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();

        HttpParams params = new HttpParams();
        params.put("file", new File(path));
        params.put("user_uid", user_uid);
        // The name is made unique per upload from the current millisecond time.
        params.put("name", "VID_" + System.currentTimeMillis());
        params.put("fileId  ", "");
        HttpUtil.releaseVideoUploader(params, "video_commit", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // A non-200 code reaches onSuccess, dismisses the dialog and stores no id.
                if (code == 200) {
                    Log.e("onSuccess", "onSuccess----------" + body);
                    Gson gson = new Gson();
                    VideoCommitResponse userBeanList = gson.fromJson(body, VideoCommitResponse.class);
                    if (!TextUtils.isEmpty(userBeanList.getFileId())) {
                        isVideo = userBeanList.getFileId();
                        isVideoUrl = userBeanList.getFileUrl();
                        setDataHttp1(firstFamePath, isVideo);
                    } else {
                        waitDialog.dismiss();
                    }
                    Log.e("onSuccess", "onSuccess----------" + userBeanList.getFileId());
                } else {
                    waitDialog.dismiss();
                }
            }


            @Override
            public void onError(int code, String e) {
                super.onError(code, e);
                waitDialog.dismiss();
                Log.e("onSuccess", "onSuccess----------" + code + e);
            }
        });
    }

    /**
     * 上传视频楞封面和id
     *
     * @param path    封面地址
     * @param videoId 视频的id
     */
    private void setDataHttp1(String path, String videoId) {
        String user_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();

        HttpParams params = new HttpParams();
        params.put("file", new File(path));
        params.put("user_uid", user_uid);
        params.put("name", "VID_" + System.currentTimeMillis());
        params.put("fileId  ", videoId);
        HttpUtil.releaseVideoUploader(params, "image_commit", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.e("onSuccess", "onSuccess----------" + code);
                Log.e("onSuccess", "onSuccess----------" + msg);
                Log.e("onSuccess", "onSuccess----------" + body);
                // The dialog is dismissed here for every code, and in either onError.
                waitDialog.dismiss();
            }


            @Override
            public void onError(int code, String e) {
                super.onError(code, e);
                waitDialog.dismiss();

            }
        });
    }

    /**
     * getFrameAtTime() with no argument lets the retriever choose any representative frame. An
     * invalid path makes setDataSource throw.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Measures with UNSPECIFIED so the view takes its own wanted size instead of a parent's
     * limits. It is then laid out at the origin so the drawing cache has that size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * A new picker is built on every call. Selecting an option updates both the label and
     * FeiLeiId.
     */
    private void initPickerView(List<String> options1ItemsList, String Tittle, TextView name) {
        pvOptions = new OptionsPickerBuilder(ReleaseVideoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1ItemsList.get(options1);
                FeiLeiId = options1 + 1;
                name.setText(tx);
            }
        }).setDividerColor(getResources().getColor(R.color.a_AEAEAE)).setTitleText(Tittle).setTitleBgColor(Color.WHITE).setTextColorCenter(Color.BLACK).setBgColor(Color.WHITE).setContentTextSize(16).setSubCalSize(18).setSubmitColor(getResources().getColor(R.color.a_333333)).setCancelColor(getResources().getColor(R.color.a_333333)).isRestoreItem(true).build();
        pvOptions.setPicker(options1ItemsList);//一级选择器
        pvOptions.show();
    }

    @Override
    public void initToolbar() throws Exception {

    }

    /**
     * FutureTarget.get() blocks until the download finishes, and Glide rejects that call on the
     * main thread. Returns null when the download fails or the wait is interrupted. 120 by 120 is
     * the size requested from Glide.
     */
    private String getImgPathFromCache(String url) {
        FutureTarget<File> target = Glide.with(this).load(url).downloadOnly(120, 120);

        File file = null;
        try {
            file = target.get();
            return file.getAbsolutePath();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        return null;

    }
}
