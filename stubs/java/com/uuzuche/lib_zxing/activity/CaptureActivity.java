// Stand-in for lib_zxing's CaptureActivity (QR scanner): no camera; returns the text of the setting "QR_SCAN_TEXT" (SharedPreferences "stubs") as lib_zxing returns a scan.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** lib_zxing's result keys (CodeUtils): the result type (1 = success) and the scanned text. */
    public static final String RESULT_TYPE = "result_type", RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No camera opens: the stored text comes back at once, where lib_zxing's activity waits
        // for a camera scan.
        String text = getSharedPreferences("stubs", MODE_PRIVATE).getString("QR_SCAN_TEXT", null);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(RESULT_TYPE, RESULT_SUCCESS);
            result.putExtra(RESULT_STRING, text);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
