package com.zk.rbchat.logic.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.king.zxing.CameraScan;
import com.king.zxing.util.CodeUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows a QR code card either for adding the local user as a friend or for joining a group, chosen
 * by the scheme in the launching intent. The rendered card can be saved to DCIM/Camera or shared
 * through WeChat or QQ.
 */
public class QRCodeGenerateActivity extends ActivityRoot {
    private static final String TAG = QRCodeGenerateActivity.class.getSimpleName();

    private ViewGroup layoutContent = null;
    private ImageView viewAvatar = null;
    private ImageView viewAvatarLogo = null;
    private ImageView viewQrcode = null;

    private TextView viewQrBottomDesc = null;

    private View layoutQrLogo = null;

    private TextView nameTextView, descView;
    private ImageView sexView;
    private Button btnMore = null;
    private MorePopWindow menuWindow = null;

    private String schemeFromIntent = null;
    private String idFromIntent = null;
    Tencent mTencent = null;

    @Override
    protected void initDataFromIntent() {
        // Index 0 is the scheme and index 1 is the user or group id. Neither read is
        // bounds-checked, so the parsed list must hold at least two entries.
        ArrayList<String> values = IntentFactory.parseQRCodeGenerateIntent(getIntent());
        this.schemeFromIntent = values.get(0);
        this.idFromIntent = values.get(1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.qrcode_generate_activity_titleBar;
        setContentView(R.layout.qrcode_generate_activity);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        btnMore = getCustomeTitleBar().getRightGeneralButton(R.drawable.common_title_btn_more);

        layoutContent = (ViewGroup) findViewById(R.id.qrcode_generate_activity_contentLayout);

        nameTextView = (TextView) findViewById(R.id.qrcode_generate_activity_nickNameView);
        sexView = (ImageView) findViewById(R.id.qrcode_generate_activity_sexView);
        descView = (TextView) findViewById(R.id.qrcode_generate_activity_descView);

        viewAvatar = (ImageView) findViewById(R.id.qrcode_generate_activity_adavarIv);
        viewAvatarLogo = (ImageView) findViewById(R.id.qrcode_generate_activity_avartarLogoIv);
        viewQrcode = (ImageView) findViewById(R.id.qrcode_generate_activity_qrIv);
        viewQrBottomDesc = (TextView) findViewById(R.id.qrcode_generate_activity_qrBottomDescTv);

        layoutQrLogo = findViewById(R.id.qrcode_generate_activity_qrLogoLayout);


        // 加载界面数据
        refreshDatas();
        loadAvatar();

        findViewById(R.id.tvSave).setOnClickListener(v -> {
            // When the permission is missing, this tap only starts the request and shows a toast.
            // The user must tap again after granting it before anything is saved.
            if (checkAndRequestStoragePermission()) {
                doSaveQrcode();
            }
        });

        findViewById(R.id.tvCopy).setOnClickListener(v -> {
            showDialog(this);
        });

    }

    @Override
    protected void initListeners() {
        btnMore.setOnClickListener(v -> showMenuWindow());
    }

    /**
     * All texts and visibilities are reset first so no view keeps a value from an earlier call. An
     * unknown scheme shows an error dialog whose OK button finishes the activity, and no QR code
     * is generated.
     */
    private void refreshDatas() {
        nameTextView.setText("");
        descView.setText("");
        sexView.setVisibility(View.GONE);
        layoutQrLogo.setVisibility(View.VISIBLE);

        // 如果是二维码是来自于添加好友
        if (QRCodeScheme.isAddUserQRCode(schemeFromIntent)) {
            RosterElementEntityNew re = (RosterElementEntityNew) lu();
            if (re != null) {
                nameTextView.setText(re.getNickname());
                descView.setText(ToolKits.i18n(self(), R.string.qrcode_generate_activity_user_id, re.getAccountNumber()));
            }
            setTitle($$(R.string.qrcode_generate_activity_title1));
            viewQrBottomDesc.setText("使用  " + getString(R.string.app_name2) + "APP  扫描二维码，加我好友");
        }
        // 如果是二维码来自于群聊邀请
        else if (QRCodeScheme.isJoinGroupQRCode(schemeFromIntent)) {
            GroupEntity group = MyApplication.getInstance2().getIMClientManager()
                    .getGroupsProvider().getGroupInfoByGid(idFromIntent);
            if (group != null) {
                nameTextView.setText(group.getG_name());
                descView.setText(ToolKits.i18n(self(),
                        R.string.qrcode_generate_activity_group_create_since, group.getCreate_time()));
            }
            // Only group codes hide the centre logo. It was made visible above, so user codes
            // always show it.
            layoutQrLogo.setVisibility(View.GONE);
            setTitle($$(R.string.qrcode_generate_activity_title2));
            viewQrBottomDesc.setText("使用  " + getString(R.string.app_name2) + "APP  扫描二维码，加入群聊");
        }
        // 二维码来源无效
        else {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.general_error))
                    .setMessage("无效的schemeFromIntent=" + schemeFromIntent)
                    .setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> this.self().finish())
                    .show();
            // Stops here so the QR image stays empty while the error dialog is shown.
            return;
        }

        // 显示二维码
        try {
            // Group codes also embed the uid from lu(), or an empty uid when lu() returns null.
            // User codes combine only the scheme and the id.
            String code = QRCodeScheme.isJoinGroupQRCode(this.schemeFromIntent) ?
                    QRCodeScheme.constructJoinGroupCodeStr(this.idFromIntent,
                            (lu() != null ? lu().getUser_uid() : "")) :
                    QRCodeScheme.constructCodeStr(this.schemeFromIntent, this.idFromIntent);

            // 生成二维码图片
            Bitmap qrBitmap = CodeUtils.createQRCode(code, WidgetUtils.dip2px(this, 230.0F), null);
            // The code is rendered at 230dp converted to pixels. A null bitmap leaves the image
            // view unchanged, and generation exceptions are only logged.
            if (qrBitmap != null) {
                viewQrcode.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * 加载头像.
     */
    public void loadAvatar() {
        // 加载二维码中心的小头像
        if (QRCodeScheme.isAddUserQRCode(this.schemeFromIntent)) {
            RosterElementEntity re = (RosterElementEntity) lu();
            if (re != null) {
                // Without an avatar file name neither avatar view is loaded, so both keep what the
                // layout gives them.
                if (CommonUtils.isStringEmpty(re.getUserAvatarFileName(), true))
                    return;

                ImageCacheLoader.loadAvatarImgWithGlide(this,
                        re.getUser_uid(), re.getUserAvatarFileName(), this.viewAvatar, 6,
                        R.drawable.default_avatar_yuan_70_3x, false, false);

                ImageCacheLoader.loadAvatarImgWithGlide(this,
                        re.getUser_uid(), re.getUserAvatarFileName(), this.viewAvatarLogo, 7,
                        R.drawable.default_avatar_for_contact_40dp_21pxround, false, false);
            }
        }
        // 如果邀请方类型是加群
        else if (QRCodeScheme.isJoinGroupQRCode(this.schemeFromIntent)) {
            // For groups only the large avatar is loaded, because refreshDatas hides the centre
            // logo layout.
            ImageCacheLoader.loadGroupImgWithGlide(Glide.with(this),
                    this.idFromIntent, this.viewAvatar, 7, false, -1);
        }
    }

    /**
     * 更多按钮内的弹窗界面.
     */
    public void showMenuWindow() {
        // 顶部功能按钮弹窗界面
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                // 先隐藏本弹窗
                menuWindow.dismiss();

                switch (v.getId()) {
                    // 保存二维码到相册
                    case R.id.qrcode_generator_activity_popmenu_dialog_btn_save: {
                        // Unlike the tvSave button, this path calls doSaveQrcode without checking
                        // storage permission first.
                        doSaveQrcode();
                        break;
                    }
                    // 进入用户扫二维吗界面
                    case R.id.qrcode_generator_activity_popmenu_dialog_btn_scan: {
                        QRCodeScanActivity.gotoQrCodeScan(self());
                        break;
                    }
                    // 显示分享方式菜单
                    case R.id.qrcode_generator_activity_popmenu_dialog_btn_share: {
                        BottomMenu.show(new String[]{"微信", "QQ", "微信朋友圈"}, new OnMenuItemClickListener<BottomMenu>() {
                            @Override
                            public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                return false;
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // 创建自定义实现的 PopupWindow
        menuWindow = new MorePopWindow(this, itemsOnClick);
        // 显示PopupWindow
        menuWindow.showAtLocation(findViewById(R.id.qrcode_generate_activity_MainLL), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns true only when write permission is already granted. Otherwise it requests both read
     * and write with request code 1001, shows a toast right away and returns false.
     */
    private boolean checkAndRequestStoragePermission() {
        // 检查是否有存储权限
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求权限 - 同时请求读写权限
            this.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    1001);
            ToastUtils.showShort("需要存储权限才能保存二维码图片");
            return false;
        }
        return true;
    }

    /**
     * 执行二维码图片的保存至相册操作。
     */
    private void doSaveQrcode() {
        // Renders the whole content layout (name, description, avatar, QR image and caption), not
        // just the QR bitmap. The result is null when the view cannot be drawn.
        Bitmap bmp = WidgetUtils.generateBitmap(layoutContent);
        if (bmp != null) {
            // 保存到相册
            this.saveMyBitmap(this, "qrcode", bmp, 0);
        } else {
            Log.w(TAG, "将2维码保存到相册时失败了，从view生成Bitmap对象失败，生成后的bmp=null!");
            WidgetUtils.showToastLong(this.self(),
                    $$(R.string.qrcode_generate_activity_qr_generate_fail), WidgetUtils.ToastType.WARN);
        }
    }

    /**
     * Writes the bitmap as DCIM/Camera/<bitName>.png on a new background thread, and every toast
     * is posted back to the UI thread. With type 1 the saved file is then shared to WeChat; any
     * other type only shows a success toast. A directory that cannot be created ends the save with
     * a toast.
     */
    public void saveMyBitmap(final Context context, final String bitName, final Bitmap mBitmap, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取外部储存目录 既 SDCard
                try {
                    String path = Environment.getExternalStorageDirectory().getPath();

                    File file = new File(path + "/DCIM/Camera");
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            runOnUiThread(() -> ToastUtils.showShort("无法创建保存目录"));
                            return;
                        }
                    }

                    // The name is fixed by the caller, so each save overwrites the previous image
                    // with the same name.
                    File outFile = new File(file, bitName + ".png");
                    FileOutputStream out = null;

                    try {
                        out = new FileOutputStream(outFile);
                        // PNG is lossless, so the quality value 100 has no effect.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        // Also closed in the finally block; closing a FileOutputStream a second
                        // time does nothing.
                        out.close();

                        // 通知媒体扫描器更新
                        Uri uri = Uri.fromFile(outFile);
                        // Asks the media scanner to index the new file so it shows up in the
                        // gallery.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                        // 在主线程显示成功消息
                        runOnUiThread(() -> {
                            if (type == 1) {
                                shareToWeChat(outFile);
                            } else {
                                ToastUtils.showShort("保存成功");
                            }
                        });

                    } catch (Exception e) {
                        runOnUiThread(() -> {
                            ToastUtils.showShort("保存图片失败：" + e.getMessage());
                        });
                        Log.e(TAG, "保存图片失败", e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                Log.e(TAG, "关闭流失败", e);
                            }
                        }
                    }

                } catch (Exception e) {
                    final Exception finalE = e;
                    runOnUiThread(() -> ToastUtils.showShort("保存失败：" + finalE.getMessage()));
                    Log.e(TAG, "保存二维码失败", e);
                }
            }
        }).start();
    }

    /**
     * Decodes the saved PNG back into a bitmap and sends it to WeChat as an image message. Any
     * exception is logged and shown as a toast.
     */
    private void shareToWeChat(File imgfile) {
        try {
            WXImageObject imageObject = new WXImageObject(BitmapFactory.decodeFile(imgfile.getAbsolutePath()));
            IWXAPI api = WXAPIFactory.createWXAPI(this, "");

            // 创建消息对象
            WXTextObject textObject = new WXTextObject();
            textObject.text = "嗨，我在使用新 CCAPP。加入我们吧，在这里下载：www.example.com";
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = "嗨，我在使用新 CCAPP。加入我们吧，在这里下载：www.example.com";

            // 设置图片
            msg.mediaObject = imageObject;

            // 创建请求对象
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A fresh timestamp per request gives each send its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = 0; // 0 分享到微信, 1 分享到朋友圈

            // 发送请求
            api.sendReq(req);
        } catch (Exception e) {
            Log.e(TAG, "分享到微信失败", e);
            ToastUtils.showShort("分享失败：" + e.getMessage());
        }
    }

    /**
     * Same save flow as saveMyBitmap, but type 1 shares to QQ and no media scanner broadcast is
     * sent.
     */
    public void saveMyBitmap2(final Context context, final String bitName, final Bitmap mBitmap, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = Environment.getExternalStorageDirectory().getPath();

                    File file = new File(path + "/DCIM/Camera");
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            runOnUiThread(() -> ToastUtils.showShort("无法创建保存目录"));
                            return;
                        }
                    }

                    File f = new File(file, bitName + ".png");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(f);
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 1) {
                                    shareToQQ(f);
                                } else {
                                    ToastUtils.showShort("保存成功");
                                }
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(() -> ToastUtils.showShort("保存图片失败：" + e.getMessage()));
                        Log.e(TAG, "保存图片失败", e);
                    } finally {
                        if (fOut != null) {
                            try {
                                fOut.close();
                            } catch (IOException e) {
                                Log.e(TAG, "关闭流失败", e);
                            }
                        }

                    }
                } catch (Exception e) {
                    final Exception finalE = e;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("保存失败：" + finalE.getMessage());
                        }
                    });
                    Log.e(TAG, "保存二维码失败", e);
                }
            }
        }).start();


    }

    /**
     * Shares the local file as an image only. SDK errors reported through onError are toasted;
     * complete, cancel and warning are only logged.
     */
    private void shareToQQ(File file) {
        try {
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", file.getAbsolutePath());
            params.putString("appName", "新 CC");
            // 纯图片分享
            params.putInt("req_type", 5);
            params.putInt("cflag", 2);

            mTencent.shareToQQ(this, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.d(TAG, "QQ 分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e(TAG, "QQ 分享错误：" + uiError.errorMessage);
                    // Posted with runOnUiThread so the toast works whichever thread delivers the
                    // callback.
                    runOnUiThread(() -> ToastUtils.showShort("QQ 分享失败：" + uiError.errorMessage));
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "QQ 分享取消");
                }

                @Override
                public void onWarning(int i) {
                    Log.d(TAG, "QQ 分享警告");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "分享到 QQ 失败", e);
            runOnUiThread(() -> ToastUtils.showShort("分享失败：" + e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1016 that carries data is parsed and handed
        // to the scan processor.
        if (resultCode == RESULT_OK && data != null && requestCode == 1016) {
            String result = CameraScan.parseScanResult(data);
            Log.v(TAG, "2维码扫码结果：" + result);

            // 处理2维码扫码结果
            QRCodeScanActivity.processQRCodeScanResult(this, result);
        }

    }

    /**
     * Popup with save, scan, share and cancel. Save, scan and share all use the activity's
     * listener, which switches on the view id; cancel uses the base class listener.
     */
    private class MorePopWindow extends ChoiceItemPopWindow {
        private Button btnSave, btnScan, btnCancel, btnShare;

        public MorePopWindow(Activity context, View.OnClickListener itemsOnClick) {
            super(context
                    , itemsOnClick
                    , R.layout.qrcode_generate_activity_popmenu_dialog
                    , R.id.qrcode_generator_activity_popmenu_dialog_pop_layout);
        }

        @Override
        protected void initContentViewComponents(View contentView) {
            btnSave = (Button) contentView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_save);
            btnScan = (Button) contentView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_scan);
            btnCancel = (Button) contentView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_cancel);
            btnShare = (Button) contentView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_share);


            // 设置按钮监听
            btnCancel.setOnClickListener(createCancelClickListener());
            // 设置按钮监听器
            btnSave.setOnClickListener(mItemsOnClick);
            btnScan.setOnClickListener(mItemsOnClick);
            btnShare.setOnClickListener(mItemsOnClick);
        }
    }

    /**
     * 显示二维码分享对话框
     *
     * @param context 上下文
     */
    private void showDialog(Context context) {
        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_qr_share) {
            TextView tv1, tv2, tv3;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                tv1 = v.findViewById(R.id.tv1);
                tv2 = v.findViewById(R.id.tv2);
                tv3 = v.findViewById(R.id.tv3);

                // tv1 saves the card and shares it to WeChat, tv2 copies the invite text, and tv3
                // saves the card and shares it to QQ. When the card cannot be rendered, tv1 and
                // tv3 do nothing.
                tv1.setOnClickListener(view -> {
                    Bitmap bmp = WidgetUtils.generateBitmap(layoutContent);
                    if (bmp != null) {
                        // 保存并分享到微信
                        saveMyBitmap(QRCodeGenerateActivity.this, "qrcode", bmp, 1);
                    }
                });


                tv2.setOnClickListener(view -> {
                    OtherUtil.copy(context, "嗨，我在使用新CCAPP。加入我们吧，在这里下载：www.example.com");


                });

                tv3.setOnClickListener(view -> {
                    Bitmap bmp = WidgetUtils.generateBitmap(layoutContent);
                    if (bmp != null) {
                        // 保存并分享到QQ
                        saveMyBitmap2(QRCodeGenerateActivity.this, "qrcode", bmp, 1);
                    }

                });


            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM);
    }

    /**
     * @param bmp           获取的bitmap数据
     * @param needRecycle   是否回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // Draws the source into an RGB_565 copy of the same size, which drops any alpha, then
        // compresses it as JPEG at quality 60. With needRecycle true the source bitmap is recycled
        // after drawing, so the caller must not use it afterwards.
        int i = bmp.getWidth();
        int j = bmp.getHeight();

        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            if (needRecycle) {
                bmp.recycle();
            }
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 60, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }
    }

    public Bitmap createViewBitmap2(View view) {
        // Uses the view's current size. A view that has not been laid out has width or height 0,
        // and Bitmap.createBitmap throws IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap createViewBitmap(View v) {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The view is measured at exactly the screen width, with height at most the screen height,
        // then laid out so getWidth and getHeight are set before drawing. For example, a 1080x2340
        // screen gives width 1080 and height up to 2340.
        v.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        // The result is padded to a 1.25:1 width-to-height ratio.
        return drawWXMiniBitmap(bmp);
    }


    /**
     * 绘制微信要求的图片1.25：1图片
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap) {
        // Landscape input keeps its width and sets height = width / 1.25, so 1000x600 becomes
        // 1000x800. Square or portrait input keeps its height and sets width = height * 1.25, so
        // 600x800 becomes 1000x800. The int cast truncates: a width of 1001 gives a height of 800.
        boolean isHeng;
        int width, height;
        isHeng = bitmap.getWidth() > bitmap.getHeight();
        if (isHeng) { // 横图
            width = bitmap.getWidth();
            height = (int) (width / 1.25);
        } else { // 竖图
            height = bitmap.getHeight();
            width = (int) (height * 1.25);
        }
        Bitmap bg = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Canvas canvas = new Canvas(bg);
        // White fill, so the area around the centred source stays white.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        canvas.drawBitmap(bg, 0, 0, paint);
        // The offsets centre the source on the target. 600x800 gives borderWidth 200 and
        // borderHeight 0. A landscape source narrower than 1.25:1, such as 1000x900, gets a target
        // height of 800 and borderHeight -50, so 50px at the top and at the bottom fall outside.
        float borderWidth = (width - bitmap.getWidth()) / 2.0F;
        float borderHeight = (height - bitmap.getHeight()) / 2.0F;

        canvas.drawBitmap(bitmap, borderWidth, borderHeight, paint);
        canvas.save();
        canvas.restore();
        return bg;
    }

}
