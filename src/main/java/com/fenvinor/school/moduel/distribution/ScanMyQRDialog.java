/*
 * Shows a dialog with a QR code for the text passed to newInstance. When the view is created, the
 * text and a pixel size go to a QrCodeHelper, and the bitmap it returns through its listener is
 * kept in qrBitmap and shown on the main thread.
 */
package com.fenvinor.school.moduel.distribution;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.util.QrCodeHelper;

public class ScanMyQRDialog extends MmDialog {

    public static ScanMyQRDialog newInstance(String qrContent) {
        ScanMyQRDialog smQrDialog = new ScanMyQRDialog();
        Bundle args = new Bundle();
        args.putString("qrContent", qrContent);
        smQrDialog.setArguments(args);
        return smQrDialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_scan_my_qr, container, false);
    }

    private ImageView iv_qr;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_qr = view.findViewById(R.id.iv_qr);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // Missing arguments or empty content build no code and leave the image as laid out.
        String qrContent = null;
        Bundle args = getArguments();
        if (args != null) qrContent = args.getString("qrContent");
        if (!TextUtils.isEmpty(qrContent)) setQrCode(qrContent);
    }

    private void setQrCode(String qrContent) {
        // A bitmap kept from an earlier build is shown at once while the new one is made.
        if (qrBitmap != null) runOnMainThread(() -> iv_qr.setImageBitmap(qrBitmap));
        // Created on first use and reused afterwards.
        if (qrCodeHelper == null) qrCodeHelper = new QrCodeHelper();
        // Layout widths such as wrap_content (-2), match_parent (-1) or 0 are not pixel sizes, so
        // any of them falls back to view_size_140.
        int viewWidth = iv_qr.getLayoutParams().width;
        if (viewWidth <= 0) viewWidth = getResources().getDimensionPixelSize(R.dimen.view_size_140);
        qrCodeHelper.setSize(viewWidth)
                .setText(qrContent)
                .setOnCreateQrCodeLister(qrBitmap -> {
                    // The callback may arrive after the dialog has closed; otherwise the bitmap is
                    // kept and set on the main thread, whatever thread the helper used.
                    if (!isAvailable()) return;
                    this.qrBitmap = qrBitmap;
                    if (this.qrBitmap != null) runOnMainThread(() -> iv_qr.setImageBitmap(this.qrBitmap));
                }).createQrCode();
    }

    /**
     * Last generated code, shown first by later calls to setQrCode.
     */
    private Bitmap qrBitmap;
    private QrCodeHelper qrCodeHelper;
}
