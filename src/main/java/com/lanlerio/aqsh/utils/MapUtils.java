package com.lanlerio.aqsh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanlerio.aqsh.data.entity.DevicePosition;

/**
 * Map helpers: where to draw a position, and a device's marker.
 */
public final class MapUtils {

    /** {lat, lng} of the position as the map draws it. */
    public static double[] getLatLng(Context context, DevicePosition position) {
        return new double[]{position.lat, position.lng};
    }

    /**
     * A round marker with the device name's first letter: blue when selected, grey otherwise; its
     * ring tells how the watch located itself (green GPS, orange cell towers, purple WiFi).
     */
    public static Bitmap createMarkerIcon(Context context, String name, boolean selected, int datatype) {
        int size = DensityUtils.dp2px(context, 36);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(datatype == 1 ? 0xFF2E7D32 : datatype == 2 ? 0xFFEF6C00 : 0xFF6A1B9A);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(selected ? 0xFF1E88E5 : 0xFF9E9E9E);
        canvas.drawCircle(size / 2f, size / 2f, size * 0.4f, paint);
        if (name != null && !name.isEmpty()) {
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(size * 0.45f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(name.substring(0, 1), size / 2f, size * 0.66f, paint);
        }
        return bitmap;
    }
}
