/*
 * Shows a course share card for the current user and lets them send a snapshot of it to WeChat.
 * newInstance stores the course id in the arguments, and initData reads it, fills in the user's
 * avatar and name, and requests DISTRIBUTION_COURSE. On success it fills in the course, teacher,
 * expiry date, projected earning and QR code, then slides in the share panel. The panel appears
 * only once the fragment is resumed; showShareUI polls for that every 50 ms. Tapping a share
 * target draws the whole scroll content into a bitmap and shares it, and also saves it to external
 * storage when the checkbox is ticked.
 */
package com.fenvinor.school.moduel.invite.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.MoneyDesDialog;
import com.fenvinor.school.moduel.invite.bean.DistributionBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.BitmapSaver;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.ImageUtils;
import com.fenvinor.school.util.QrCodeHelper;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 奖学金分享页面
 */
public class EarnScholarshipFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_desc;
    private SelectableRoundedImageView miv_img;
    private SelectableRoundedImageView miv_head;
    private TextView tv_name;
    private MaImageView miv_teacher_head;
    private TextView tv_teacher_name;
    private TextView tv_teacher_titles;
    private ImageView iv_qr;
    private TextView tv_date;
    private CheckBox saveLocalCk;
    private ScrollView scrollView;
    private View rl_share;
    private TextView tuitionTv;

    /**
     * Created on first use by setQrCode and reused for later codes.
     */
    private QrCodeHelper qrCodeHelper;
    /**
     * Holds the last generated QR image. setQrCode shows it right away as a background while a new
     * one is built.
     */
    private Bitmap qrBitmap;
    /**
     * initData reads course_id from these arguments, so the fragment should be created through
     * this method.
     */
    public static EarnScholarshipFragment newInstance(String course_id) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        EarnScholarshipFragment fragment = new EarnScholarshipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.scrollView);
        miv_head = view.findViewById(R.id.miv_head);
        tv_name = view.findViewById(R.id.tv_name);
        miv_img = view.findViewById(R.id.miv_img);
        tv_desc = view.findViewById(R.id.tv_desc);
        miv_teacher_head = view.findViewById(R.id.miv_teacher_head);
        tv_teacher_name = view.findViewById(R.id.tv_teacher_name);
        tv_teacher_titles = view.findViewById(R.id.tv_teacher_titles);
        iv_qr = view.findViewById(R.id.iv_qr);
        tv_date = view.findViewById(R.id.tv_date);
        saveLocalCk = view.findViewById(R.id.saveLocalCk);
        tuitionTv = view.findViewById(R.id.tuitionTv);
        rl_share = view.findViewById(R.id.rl_share);

        view.findViewById(R.id.weChatIv).setOnClickListener(this);
        view.findViewById(R.id.momentShareIv).setOnClickListener(this);
        view.findViewById(R.id.cancelTv).setOnClickListener(this);
        view.findViewById(R.id.tuitionLLy).setOnClickListener(this);

        // After the first layout pass, the cover height is fixed at width × 418 / 558 using
        // integer division. For example, a width of 1080 gives 451440 / 558 = 809 px. The listener
        // removes itself, so this runs once.
        miv_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                miv_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = miv_img.getWidth();
                int height = width * 418 / 558;
                miv_img.setMaxHeight(height);
                miv_img.setMinimumHeight(height);
                ViewGroup.LayoutParams lp = miv_img.getLayoutParams();
                lp.height = height;
                miv_img.requestLayout();
            }
        });
        final View fl_0 = view.findViewById(R.id.fl_0);
        // The two coin images become visible only after fl_0 has finished its first layout. This
        // listener also removes itself after running.
        fl_0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.findViewById(R.id.iv_coin_left).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_coin_right).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_earn_scholarship, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The avatar and name come straight from the stored user info, before any network reply.
        Glide.with(getActivity()).load(AccountManager.getInstance().getUserinfo().getImage()).into(miv_head);
        tv_name.setText(AccountManager.getInstance().getUserinfo().getName());
        HashMap<String, String> params = new HashMap<>();
        // Both ids are sent together, and the reply drives every course-related view below.
        params.put("course_id", getArguments().getString("course_id"));
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_COURSE, params)
                .execute(new DataCallBack<DistributionBean>(getContext(), DistributionBean.class) {

                    @Override
                    public void onSuccess(DistributionBean response) {
                        super.onSuccess(response);
                        // Drops the reply and leaves the views untouched when isAvailable() is
                        // false.
                        if (!isAvailable()) {
                            return;
                        }
                        // Shows 20% of the course price with two decimals. For example, " 99 " is
                        // trimmed to 99, times 0.20 gives 19.8, and the format prints "19.80". An
                        // empty price leaves tuitionTv unchanged.
                        if (!TextUtils.isEmpty(response.getCourse().getPrice())) {
                            DecimalFormat df = new DecimalFormat("######0.00");
                            double earning = Double.valueOf(response.getCourse().getPrice().trim()) * 0.20;
                            tuitionTv.setText(getString(R.string.earn__rmb, df.format(earning)));
                        }
                        tv_desc.setText(response.getCourse().getName());
                        tv_teacher_name.setText(response.getTeachder().getName());
                        // Title text uses <br> as a separator, and each one is turned into a real
                        // line break for the TextView.
                        tv_teacher_titles.setText(response.getTeachder().getTitle().replace("<br>","\n"));
                        // Appending "000" to the text multiplies expire_ts by 1000 (for example,
                        // "1234" becomes 1234000), so the date helper can read it as milliseconds.
                        tv_date.setText(getString(R.string.expired_at__,
                                DateUtil.getDateFromMillisecondsWithoutTime(Long.valueOf(response.getExpire_ts() + "000"))));
                        // The QR code is requested before the share panel is scheduled to slide
                        // in.
                        setQrCode(response.getQrcode_url());
                        showShareUI();
                        Glide.with(getActivity()).load(response.getCourse().getImage2()).into(miv_img);
                        ImageLoaderManager.displayCircle(response.getTeachder().getHead(), miv_teacher_head);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                    }
                });
    }

    /**
     * Both guards return early if the panel view is missing or the fragment reports it is not
     * available.
     */
    private void showShareUI() {
        if (rl_share == null) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        // After 50 ms the guards are checked again. If the lifecycle has not reached RESUMED,
        // showShareUI is called again, which posts a new 50 ms check. This repeats until the
        // fragment is resumed or a guard stops it. Each retry is a new posted message, so the call
        // stack does not grow.
        rl_share.postDelayed(
                () -> {
                    if (rl_share == null) {
                        return;
                    }
                    if (!isAvailable()) {
                        return;
                    }
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {//RESUMED,onResume以后
                        rl_share.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                        // setDuration overrides any duration set in the slide_up resource, so the
                        // panel always takes 600 ms to slide in.
                        anim.setDuration(600);
                        rl_share.startAnimation(anim);
                    } else {
                        showShareUI();//过50毫秒再判断是否切换到onResume以后
                    }
                }, 50);
    }

    private void setQrCode(final String qrcodeStr) {
        Log.i("ysc", qrcodeStr + "___");
        // A bitmap kept from an earlier call is shown at once as a background, so the QR slot is
        // not empty while the new code is generated.
        if (qrBitmap != null) {
            runOnMainThread(() -> iv_qr.setBackground(ImageUtils.bitmapToDrawable(qrBitmap)));
        }
        if (qrCodeHelper == null) {
            qrCodeHelper = new QrCodeHelper();
        }
        // WRAP_CONTENT and MATCH_PARENT are negative values, so in those cases the size falls back
        // to the view_size_75 dimension. A fixed width is used as it is.
        int preWidth = iv_qr.getLayoutParams().width;
        int curWidth = preWidth > 0 ? preWidth : getResources().getDimensionPixelSize(R.dimen.view_size_75);
        qrCodeHelper
                .setCrop(true)
                .setSize(curWidth)
                .setText(qrcodeStr)
                .setOnCreateQrCodeLister(qrBitmap -> {
                    // The generated bitmap replaces the stored one and is set as the image on the
                    // main thread, but only while the fragment is still available.
                    if (!isAvailable()) {
                        return;
                    }
                    EarnScholarshipFragment.this.qrBitmap = qrBitmap;
                    if (EarnScholarshipFragment.this.qrBitmap != null) {
                        runOnMainThread(() -> iv_qr.setImageBitmap(EarnScholarshipFragment.this.qrBitmap));
                    }
                })
                .createQrCode();
    }


    @Override
    public void onClick(View view) {
        // The two share buttons differ only in their target. Cancel closes the top fragment, and
        // the tuition row opens an explanation dialog.
        switch (view.getId()) {
            case R.id.weChatIv:
                shareTo(MmShare.Target.WECHAT_FRIEND);
                break;
            case R.id.momentShareIv:
                shareTo(MmShare.Target.WECHAT_MOMENTS);
                break;
            case R.id.cancelTv:
                finishTopFragment();
                break;
            case R.id.tuitionLLy:
                new MoneyDesDialog(getContext()).show();
                break;

        }
    }

        private void shareTo(MmShare.Target target) {
            // The same bitmap is shared and, when the checkbox is ticked, also saved, so both
            // match exactly.
            Bitmap viewBitmap = getBitmapByView(scrollView);
            new MmShare().shareImage(target, viewBitmap);
            if (saveLocalCk.isChecked()) {
                saveToLocal(viewBitmap);
            }
    }

    /**
     * Captures a view through its drawing cache. It turns caching on for the moment, copies the
     * cache, then restores the view's own cache flag and background colour.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A non-zero earlier background colour means an old cache may have been drawn with it, so
        // that cache is destroyed to force a rebuild with colour 0.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The cache is copied because destroyDrawingCache below frees the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
    /**
     * Sums the heights of the scroll view's children so the bitmap covers all content, not just
     * the visible part. RGB_565 uses 2 bytes per pixel with no alpha; for example, 1080 × 3000
     * needs 6,480,000 bytes.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }




    private void saveToLocal(Bitmap viewBitmap){
        // The file name is the current time in milliseconds. The folder sits under the external
        // storage root.
        String filename = System.currentTimeMillis() + "";
        String path = Environment.getExternalStorageDirectory() + "/phjr";
        // Results are posted through runOnUiThread, so the success or failure toast shows on the
        // main thread whichever thread reports it.
        new BitmapSaver(getActivity(),viewBitmap, path, filename).setOnSaveImageListener(isSuccess -> mActivity.runOnUiThread(() -> {
            if(isSuccess){
                Toast.makeText(mActivity, R.string.tip_saved_to_image_album, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, R.string.tip_save_image_failed, Toast.LENGTH_SHORT).show();
            }
        })).savePhotoToSDCard();
    }

}
