/*
 * Builds map data from positions: a coordinate pair, and a text marker bitmap that is sized to the
 * nickname and coloured by location type.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanlerio.aqsh.data.entity.DevicePosition;

public final class MapUtils {

    /** {latitude, longitude} of a position. */
    public static double[] getLatLng(Context context, DevicePosition position) {
        // Plain copy of the position's coordinates; no conversion between coordinate systems is
        // done here.
        return new double[]{position.lat, position.lng};
    }

    /**
     * A marker: the nickname on a rounded label, grey unless selected, when its colour tells the
     * location type (1 GPS green, 2 base station orange, 3 WiFi blue).
     */
    public static Bitmap createMarkerIcon(Context context, String nickname, boolean selected, int datatype) {
        // All sizes scale with density. At density 2 the text is 28 px and the padding 16 px, so
        // the marker is the text width + 32 by 60 px.
        float density = context.getResources().getDisplayMetrics().density;
        // A null nickname draws an empty label that is only the padding, 2*pad square.
        String text = nickname == null ? "" : nickname;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * density);
        int pad = Math.round(8 * density);
        int width = Math.round(paint.measureText(text)) + 2 * pad;
        int height = Math.round(paint.getTextSize()) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Every datatype other than 1 or 2, including 3, gets blue.
        paint.setColor(!selected ? Color.GRAY : datatype == 1 ? Color.rgb(46, 160, 67) : datatype == 2 ? Color.rgb(245, 124, 0) : Color.rgb(30, 136, 229));
        // The corner radius equals the padding, so the ends are rounded to the text's inset.
        canvas.drawRoundRect(0, 0, width, height, pad, pad, paint);
        paint.setColor(Color.WHITE);
        // The baseline sits descent above the bottom padding, so letters with descenders still fit
        // inside the label.
        canvas.drawText(text, pad, height - pad - paint.descent(), paint);
        return bitmap;
    }
}
