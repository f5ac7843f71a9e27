package com.selsatec.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、从相册选图、裁剪图片的辅助方法（结果都通过 Activity 的 onActivityResult 返回）。
 */
public class PictureHelper {

    /**
     * 打开相机拍照，照片保存到 outputUri 指向的文件。
     */
    public static void takePhoto(Activity activity, int requestCode, Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册中选择一张图片，选中图片的 Uri 在返回的 Intent.getData() 中。
     */
    public static void choosePhoto2(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用系统裁剪，把 srcUri 指向的图片裁剪为 outputX*outputY 并保存到 outputPath。
     */
    public static void cropImageUri(Activity activity, Uri srcUri, String outputPath, int outputX, int outputY, int requestCode) {
        Uri outputUri = OpenFileUtil.getUri(activity, new File(outputPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
