/*
 * Update prompt built on MmDialog that shows a version's HTML introduction with a close icon and
 * an update button. newInstance stores the VersionBean in the arguments Bundle, onCreate reads it
 * back, and onViewCreated binds the views and wires the buttons. Each button reports to the
 * IUpdateUi set through setUpdateUi, if there is one, and then dismisses with state loss allowed.
 */
package com.fenvinor.school.moduel.mine.update;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.moduel.mine.entity.VersionBean;

public class MmUpdateDialog extends MmDialog {

    private ImageView iv_close;
    private TextView tv_desc;
    private Button btn_update;

    private void bindViews(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_desc = view.findViewById(R.id.tv_desc);
        btn_update = view.findViewById(R.id.btn_update);
    }

    private VersionBean versionBean;

    /**
     * Use this rather than the constructor: the VersionBean travels in the arguments and the
     * dialog is made non-cancelable.
     */
    public static MmUpdateDialog newInstance(VersionBean versionBean) {
        MmUpdateDialog fragment = new MmUpdateDialog();
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("VersionBean", versionBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();

        // With no arguments, as when built without newInstance, versionBean stays null.
        if (bundle != null) {
            this.versionBean = bundle.getParcelable("VersionBean");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // The close icon is wired even without a VersionBean, so the dialog can always be closed.
        iv_close.setOnClickListener(v -> {
            if (null != this.updateUi) {
                this.updateUi.onCloseDialog();
            }

            dismissAllowingStateLoss();
        });
        
        // Without a VersionBean the description stays empty and the update button gets no
        // listener.
        if (null != this.versionBean) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which matches the one-argument form used on
            // older versions.
            if (Build.VERSION.SDK_INT >= 24) {
                tv_desc.setText(Html.fromHtml(this.versionBean.getVersionIntroduction(), 0));
            } else {
                tv_desc.setText(Html.fromHtml(this.versionBean.getVersionIntroduction()));
            }

            btn_update.setOnClickListener(v -> {
                Log.i("ysc", "VVVVVV");
                
                if (null != this.updateUi) {
                    this.updateUi.onClickUpdate();
                }
                dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Kept only in this field, not in the arguments, so each new instance needs setUpdateUi; until
     * it is set, the buttons only dismiss.
     */
    private IUpdateUi updateUi;

    /**
     * Returns this so it can be chained after newInstance.
     */
    public MmUpdateDialog setUpdateUi(IUpdateUi updateUi) {
        this.updateUi = updateUi;
        return this;
    }

    public interface IUpdateUi {
        void onClickUpdate();

        void onCloseDialog();
    }
}
