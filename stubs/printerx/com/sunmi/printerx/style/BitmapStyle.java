/* Part of the stand-in for the Sunmi printer SDK (a device): the style a printed bitmap takes. */
package com.sunmi.printerx.style;

public final class BitmapStyle {
    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }
}
