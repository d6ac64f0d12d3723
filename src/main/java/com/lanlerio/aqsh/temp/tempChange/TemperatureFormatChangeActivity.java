/*
 * Stores the temperature display format, 0 or 1, in preferences and converts between Celsius and
 * that format for the other temperature screens.
 */
package com.lanlerio.aqsh.temp.tempChange;

import android.content.Context;
import android.widget.RadioGroup;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import java.util.Locale;

/** Chooses how temperatures are shown (param: the current format, 0 Celsius, 1 Fahrenheit). */
@Router(value = "tempFormat", intParams = "param")
public class TemperatureFormatChangeActivity extends BaseActivity {
    private static final String KEY = "temp_format";

    public static int getFormat(Context context) {
        return SharedPrefs.getInstance(context).getInt(KEY, 0);
    }

    /** A Celsius value in the chosen format. */
    public static double toFormat(int format, double celsius) {
        // Example: 37 °C in format 1 is 37 × 9 / 5 + 32 = 98.6. Any other format leaves the value
        // unchanged.
        return format == 1 ? celsius * 9 / 5 + 32 : celsius;
    }

    public static double toCelsius(int format, double value) {
        return format == 1 ? (value - 32) * 5 / 9 : value;
    }

    public static String format(Context context, double celsius) {
        int format = getFormat(context);
        // Locale.US keeps a dot as the decimal separator, so 37 shows as "37.0°C", or "98.6°F" in
        // format 1.
        return String.format(Locale.US, "%.1f%s", toFormat(format, celsius), format == 1 ? "°F" : "°C");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_temp_format;
    }

    @Override
    protected void initViews() {
        RadioGroup group = findViewById(R.id.format);
        // The check is made before the listener is set, so the initial selection neither saves nor
        // closes the screen.
        group.check(getIntent().getIntExtra("param", 0) == 1 ? R.id.fahrenheit : R.id.celsius);
        group.setOnCheckedChangeListener((g, id) -> {
            SharedPrefs.getInstance(this).putInt(KEY, id == R.id.fahrenheit ? 1 : 0);
            finish();
        });
    }
}
