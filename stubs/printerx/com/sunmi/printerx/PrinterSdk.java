/*
 * Stand-in for the Sunmi PrinterX SDK: the printer is a device, so this plain replacement finds one
 * printer and writes what it is given into the app's files, in the folder "printer": each printed
 * bitmap as a numbered PNG, and each QR code's content and each cut as a line of printed.txt, so
 * that what was printed can be looked at. Only the members the app calls are here.
 */
package com.sunmi.printerx;

import android.content.Context;
import android.graphics.Bitmap;

import com.sunmi.printerx.style.BitmapStyle;
import com.sunmi.printerx.style.QrStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    public void getPrinter(Context context, PrinterListen listen) {
        Printer printer = new Printer(new File(context.getFilesDir(), "printer"));
        List<Printer> printers = new ArrayList<>();
        printers.add(printer);
        listen.onDefPrinter(printer);
        listen.onPrinters(printers);
    }

    public void destroy() {
    }

    public static final class Printer {
        private final LineApi lineApi;

        Printer(File folder) {
            lineApi = new LineApi(folder);
        }

        public LineApi lineApi() {
            return lineApi;
        }
    }

    public static final class LineApi {
        private final File folder;

        LineApi(File folder) {
            this.folder = folder;
        }

        public synchronized void printBitmap(Bitmap bitmap, BitmapStyle style) {
            folder.mkdirs();
            String[] done = folder.list((dir, file) -> file.endsWith(".png"));
            String name = String.format(Locale.ROOT, "%04d.png", done == null ? 0 : done.length);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            log("bitmap " + name);
        }

        public synchronized void printQrCode(String content, QrStyle style) {
            log("qr " + content);
        }

        public synchronized void autoOut() {
            log("cut");
        }

        private void log(String line) {
            folder.mkdirs();
            try (FileWriter out = new FileWriter(new File(folder, "printed.txt"), true)) {
                out.write(line + "\n");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
