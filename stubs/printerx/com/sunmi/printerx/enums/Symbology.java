/* Part of the stand-in for the Sunmi printer SDK (a device): the bar code symbologies the app names. */
package com.sunmi.printerx.enums;

public enum Symbology {
    CODE128
}
