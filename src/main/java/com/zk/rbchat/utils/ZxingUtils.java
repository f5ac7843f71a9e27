package com.zk.rbchat.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Static helpers that render square QR code bitmaps. A WriterException is printed and the method
 * returns null instead of throwing.
 */
public class ZxingUtils {
    /**
     * Half the side, in pixels, of the centred logo square. It is static and every logo call
     * overwrites it.
     */
    private static int IMAGE_HALFWIDTH = 50;//宽度值，影响中间图片大小
    private static  BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

    public static Bitmap createQRCode( String url) {
        Bitmap bitmap =null ;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();//设定内容编码，防止中文乱码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
             // The size is fixed at 500x500 pixels.
             bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 500, 500,hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成简单二维码
     *
     * @param contents                      内容
     * @param desiredWidth                  宽
     */
    public static Bitmap createQRCode(String contents, int desiredWidth) {
        try {
            // No hints are passed, so the library defaults apply for character set, error
            // correction and margin.
            return barcodeEncoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredWidth);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成简单二维码
     *
     * @param contents                      内容
     * @param desiredWidth                  宽
     * @param margin                  边框
     */
    public static Bitmap createQRCode(String contents, int desiredWidth, int margin) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
             // Negative margins become 1. Zero passes through and gives no blank border.
             if (margin < 0) {
                margin = 1;
            }
            hints.put(EncodeHintType.MARGIN, margin);
            return barcodeEncoder.encodeBitmap(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredWidth,hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成简单带logo二维码
     *
     * @param contents                      内容
     * @param desiredWidth                  宽度
     * @param bp                            logo图片
     */
    public static Bitmap createQRCode(String contents, int desiredWidth, Bitmap bp) {
        // Uses a default margin of 1.
        return createQRCodeWithLogo(contents, desiredWidth,  bp,1);
    }
    /**
     * 生成简单带logo二维码
     *
     * @param contents                      内容
     * @param desiredWidth                  宽度
     * @param bp                            logo图片
     * @param margin                        边框
     */
    public static Bitmap createQRCode(String contents, int desiredWidth, Bitmap bp, int margin) {
        return createQRCodeWithLogo(contents, desiredWidth,  bp,margin);
    }
    /**
     * 生成二维码(中间带logo)
     *
     * @param desiredWidth  宽高  尽量按二维码格式所支持的宽度
     * @param logoBitmap    图片
     * @param m             边框
     */
    private static Bitmap createQRCodeWithLogo(String url, int desiredWidth, Bitmap logoBitmap,int m) {
        try {
            // The logo spans a fifth of the side. For example, 500 gives a half width of 50, so
            // the logo is 100x100.
            IMAGE_HALFWIDTH = desiredWidth / 10;

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();//设定内容编码，防止中文乱码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别 这里选择最高H级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //边框空白
            hints.put(EncodeHintType.MARGIN, m<0 ? 1:m);
            // The highest error correction level lets the code still scan while the logo covers
            // its centre.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, desiredWidth, desiredWidth, hints);
            int width = matrix.getWidth();//实际的宽高，因为上述设定了边框空白
            int height = matrix.getHeight();

            // The logo square is centred on the matrix midpoint. With width 500, the strict bounds
            // below admit x and y from 201 to 299.
            int halfW = width / 2;
            int halfH = height / 2;
            int zoomWidth = width;
            int zoomHeight = height;

            //缩放logo图片，适配二维码中间区域
            Matrix m2 = new Matrix();
            // The logo is stretched to exactly 2*IMAGE_HALFWIDTH on each side, ignoring its aspect
            // ratio.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
            m2.setScale(sx, sy);//设置缩放倍数
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), m2, false);

            int[] pixels = new int[zoomWidth * zoomHeight];
            //遍历每个像素点，对图片进行填充
            for (int y = 0; y < zoomHeight; y++) {
                for (int x = 0; x < zoomWidth; x++) {
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the logo square, each module becomes opaque black or opaque
                        // white.
                        if (matrix.get(x, y)) {//如果有黑块点，记录信息
                            pixels[y * zoomWidth + x] = 0xff000000;//记录黑块信息
                        } else {
                            pixels[y * zoomWidth + x] = 0xffffffff; //空白
                        }

                    }
                }
            }
            // ARGB_8888 keeps the logo's own alpha, so transparent logo pixels stay transparent.
            Bitmap bitmap = Bitmap.createBitmap(zoomWidth, zoomHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, zoomWidth, 0, 0, zoomWidth, zoomHeight);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
