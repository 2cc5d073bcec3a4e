/*
 * Produces a QR code Bitmap on a background thread and caches it on disk. Callers set the text,
 * size, crop flag and listener through the chained setters, then call createQrCode. The worker
 * thread reads those fields when it runs, so they must be set before the call and left alone until
 * the result arrives. The thread first tries a PNG in the app cache directory named after an MD5
 * of text, size and crop; otherwise it encodes a new code with ZXing through createQRCode. It
 * saves the bitmap to the cache and passes it, or null on failure, to the listener.
 */
package com.fenvinor.school.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fenvinor.school.base.SchoolApplication;

import java.io.File;
import java.util.Hashtable;

public class QrCodeHelper {

    private int size;
    private String text;
    private boolean crop;
    private OnCreateQrCodeLister onCreateQrCodeLister;

    public QrCodeHelper() {
    }

    public void createQrCode(){
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                File cacheDir = SchoolApplication.getInstance().getCacheDir();
                String md5 = Md5Utils.md5(text + "_" + size + "_" + crop);
                String path = null;
                // The cache file name depends on text, size and crop, so each combination
                // is cached separately.
                if (cacheDir != null)
                    path = cacheDir + "/" + md5 + ".png";
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    bitmap = createQRCode(text, size);
                }

                // This save also runs after a cache hit, so the cached file is rewritten on every
                // call.
                if (cacheDir != null){
                    ImageUtils.savePhotoToPath(bitmap, cacheDir.getAbsolutePath(), md5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every outcome and on the worker thread, so a listener must post to the
                // main thread before touching views. The bitmap is null when neither the cache nor
                // the encoder produced one, and it is still delivered when only the save step
                // threw.
                if (onCreateQrCodeLister != null){
                    onCreateQrCodeLister.onQrCodeResult(bitmap);
                }
            }
        },"QrCodeHelper$createQRCode").start();
    }

    /**
     * 创建二维码
     *
     * @param string 要编码的内容
     * @param width  二维码图片的宽
     * @throws WriterException
     */
    private Bitmap createQRCode(String string, int width) throws WriterException {
        int height = width;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = multiFormatWriter.encode(string, BarcodeFormat.QR_CODE, width, height, hints);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Unset entries stay 0 (fully transparent) and dark modules become opaque black, so the
        // code is drawn on a transparent background.
        int[] pixels = new int[matrixWidth * matrixHeight];
        // -666 marks that no dark module has been seen yet; border becomes the row of the first
        // dark module, which is the size of the blank margin.
        int border = -666;
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {
                    if (-666 == border) {
                        border = y;
                    }
                    pixels[y * matrixWidth + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        if (crop){
            // Trims border pixels from every side, then scales back to the full size. For example,
            // a 300-pixel matrix whose first dark row is 24 is cut to 252x252 starting at (24,24),
            // then enlarged to 300x300.
            bitmap = Bitmap.createBitmap(bitmap, border, border, matrixWidth - 2 * border, matrixHeight - 2 * border);
            bitmap = ImageUtils.zoomBitmap(bitmap, matrixWidth, matrixHeight);
        }
        return bitmap;
    }

    public QrCodeHelper setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public QrCodeHelper setSize(int size) {
        this.size = size;
        return this;
    }

    public QrCodeHelper setText(String text) {
        this.text = text;
        return this;
    }

    public QrCodeHelper setOnCreateQrCodeLister(OnCreateQrCodeLister onCreateQrCodeLister) {
        this.onCreateQrCodeLister = onCreateQrCodeLister;
        return this;
    }

    public interface OnCreateQrCodeLister {
        public void onQrCodeResult(Bitmap bitmap);
    }
}
