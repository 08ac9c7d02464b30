/* Part of the stand-in for the Sunmi printer SDK (a device): size and alignment of a printed QR code. */
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public final class QrStyle {
    public int width;
    public int height;
    public Align align = Align.LEFT;

    public static QrStyle getStyle() {
        return new QrStyle();
    }

    public QrStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    public QrStyle setHeight(int height) {
        this.height = height;
        return this;
    }

    public QrStyle setAlign(Align align) {
        this.align = align;
        return this;
    }
}
