/*
 * Reads the image at the launching Intent's data Uri, crops it to the largest centred square and
 * shows it. On confirm it writes the square as a JPEG into the cache directory and returns that
 * file's Uri with RESULT_OK. A read or decode failure finishes at once with RESULT_FIRST_USER, and
 * every click handled here ends in finish().
 */
package com.example.pc.zst_sdk.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：取 Intent 的 Uri 所指图片的中间正方形，确定后保存并以结果 Intent 的 Uri 返回
 */
public class ClipImgActivity extends BaseActivity {
    private Bitmap mClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_img);
        Bitmap source = null;
        // try-with-resources closes the stream. RuntimeException is caught too, so a runtime
        // failure while opening or decoding reaches the same null check below.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // BitmapFactory.decodeStream returns null for data it cannot decode, so this branch covers
        // that case as well as the caught exceptions.
        if (source == null) {
            ToastHelper.showToast("图片读取失败！");
            setResult(RESULT_FIRST_USER);
            finish();
            return;
        }
        // Crop offset example: a 400x300 image gives side 300 and offset ((400-300)/2,
        // (300-300)/2) = (50, 0), which keeps the centre.
        int side = Math.min(source.getWidth(), source.getHeight());
        mClip = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.clip_img)).setImageBitmap(mClip);
        findViewById(R.id.clip_ok).setOnClickListener(this);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.clip_ok) {
            // The timestamp in the name gives each confirm its own file in the cache directory.
            File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality 90 on the 0–100 JPEG scale. The result Uri is set only after compress
                // has written into the open stream.
                mClip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (IOException e) {
                ToastHelper.showToast("图片保存失败！");
                setResult(RESULT_FIRST_USER);
            }
        }
        finish();
    }
}
