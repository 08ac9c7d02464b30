/* Part of the stand-in for the Sunmi printer SDK (a device): the alignments the app names. */
package com.sunmi.printerx.enums;

public enum Align {
    LEFT, CENTER, RIGHT
}
