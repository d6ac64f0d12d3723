/*
 * Builds the current device's share code from its did and didId and shows it as text. It also
 * renders the code as a QR image, writing each module of the ZXing bit matrix as one black or
 * white pixel of an ARGB bitmap.
 */
package com.lanlerio.aqsh.ui.fun.deviceinfo.bind;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

/**
 * The current watch's code "did-sign" as text and as a code image; another parent binds the watch
 * with it.
 */
@Router("device/qrCode")
public class QrDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_qr_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Device device = getApp().getCurrentDevice();
        // BindDevicePresenter splits this code at its first '-', so the did part must be free of
        // '-'.
        String code = device.did + "-" + device.didId;
        ((TextView) findViewById(R.id.tv_code)).setText(code);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are in row-major order: with width 400, i = 401 maps to x = 1, y = 1.
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On failure the text code is still shown and no bitmap is set.
            Logger.warn(e);
        }
    }
}
