/* Part of the stand-in for the Sunmi printer SDK (a device): the style of a printed bar code. */
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.Symbology;

public final class BarcodeStyle {
    public int barHeight;
    public Align align = Align.LEFT;
    public Symbology symbology = Symbology.CODE128;

    public static BarcodeStyle getStyle() {
        return new BarcodeStyle();
    }

    public BarcodeStyle setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        return this;
    }

    public BarcodeStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    public BarcodeStyle setSymbology(Symbology symbology) {
        this.symbology = symbology;
        return this;
    }
}
