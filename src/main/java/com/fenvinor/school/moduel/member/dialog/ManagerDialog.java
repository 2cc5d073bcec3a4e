/*
 * Shows one image, loaded from a URL, in a centered full-width dialog that closes on back press or
 * outside touch. The image view is found in the constructor, so setUrl can run right after
 * construction and pass the URL and view to ImageLoaderManager.
 */
package com.fenvinor.school.moduel.member.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class ManagerDialog extends Dialog {

    private MaImageView miv;
    private String url;

    public ManagerDialog(@NonNull final Context context) {
        super(context, R.style.BottomDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_manager_layout);
        miv = findViewById(R.id.miv);
    }


    public void setUrl(String url) {
        this.url = url;
        ImageLoaderManager.display(url,miv);
    }
}
