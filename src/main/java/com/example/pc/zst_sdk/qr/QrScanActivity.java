/*
 * Asks a camera app for a photo and decodes a QR code from the returned bitmap with ZXing. It
 * passes the text on either as a result to the caller or as an EventBus event. The screen has no
 * layout of its own. It closes once the photo comes back, or at once when no camera app exists.
 */
package com.example.pc.zst_sdk.qr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫二维码：请相机应用拍一张照片，识别其中的二维码。extra "sacrType" 为 1 时以结果 extra "cardid" 返回，
 * 否则发出 Event.ScannerSuccess；extra "scantag" 为 1 表示扫的是卡号。
 */
public class QrScanActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture is started only on first creation. After the activity is recreated, the
        // earlier request is still pending, and starting another would open the camera a second
        // time.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToast("没有可用的相机！");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An ACTION_IMAGE_CAPTURE request without EXTRA_OUTPUT returns a small bitmap in the
        // "data" extra. A cancelled capture gives no OK result, so picture becomes null.
        Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String code = picture == null ? null : decode(picture);
        // A cancelled capture closes silently, while a photo without a readable code shows a
        // toast. In both cases no result is set, so the caller sees RESULT_CANCELED.
        if (code == null) {
            if (picture != null) {
                ToastHelper.showToast(getIntent().getIntExtra("scantag", 0) == 1 ? "未识别到卡号二维码，请重拍" : "未识别到二维码，请重拍");
            }
        } else if (getIntent().getIntExtra("sacrType", 0) == 1) {
            setResult(RESULT_OK, new Intent().putExtra("cardid", code));
        } else {
            EventBus.getDefault().post(new Event.ScannerSuccess(code));
        }
        // Reached on every path, so the screen always closes after a single photo.
        finish();
    }

    /** 图片中二维码的文字，没有时为 null */
    private static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // There is one ARGB int per pixel; a 160 by 120 bitmap gives 19,200 entries.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // TRY_HARDER makes the reader spend more time searching the image. A ReaderException means
        // no code was found or it could not be read, and it is reported as null.
        try {
            return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
