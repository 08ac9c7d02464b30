/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves. It holds only
 * the members the app calls: info, warning, error and success make a real Toast with the text, and
 * Config sets the typeface and the text direction that those toasts use.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds ordinary Android toasts whose view is one padded TextView with white text on a fixed
 * colour for each message kind. The typeface and layout direction come from static fields that
 * Config.apply sets, so only toasts made afterwards pick them up.
 */
public final class Toasty {
    private static Typeface typeface;
    private static boolean rtl;

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFF3F51B5);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF3F51B5);
    }

    public static Toast info(Context context, int message) {
        return info(context, context.getString(message));
    }

    public static Toast warning(Context context, int message) {
        return warning(context, context.getString(message));
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFFFFA900);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFFFA900);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFFD50000);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFD50000);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFF388E3C);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF388E3C);
    }

    /**
     * This stub shows no icon, unlike Toasty, whose default toasts put an icon beside the text.
     */
    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(color);
        text.setPadding(32, 16, 32, 16);
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        text.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        toast.setView(text);
        return toast;
    }

    public static final class Config {
        private Typeface pendingTypeface = typeface;
        private boolean pendingRtl = rtl;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setToastTypeface(Typeface typeface) {
            pendingTypeface = typeface;
            return this;
        }

        public Config setRTL(boolean rtl) {
            pendingRtl = rtl;
            return this;
        }

        public void apply() {
            typeface = pendingTypeface;
            rtl = pendingRtl;
        }
    }
}
