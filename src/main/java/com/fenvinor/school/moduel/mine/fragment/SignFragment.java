/*
 * Builds a daily check-in card that the user can share to WeChat as an image. initView binds the
 * card views and routes the two share buttons and cancel to onClick. initData fills the date and
 * study counters from the cached account user info, then getPoint asynchronously loads the
 * background, keyword image and a QR code onto the same card. A share click renders the shareRly
 * view to a bitmap, hands it to MmShare for a friend or moments share, and then saves the image
 * locally unless the checkbox has turned isSave off.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.PointBean;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.ImageUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

public class SignFragment extends BaseFragment implements View.OnClickListener {
    TextView nameTv;
    TextView timeTv;
    TextView continuityTimeTv;
    TextView allTimeTv;
    TextView totalDayTv;
    TextView courseCountTv;
    MaImageView signBg;
    MaImageView avatarMiv;
    MaImageView keyWordImg;
    RelativeLayout shareRly;
    TextView cancelTv;
    CheckBox saveLocalCk;
    ImageView momentShareIv;
    ImageView weChatIv;
    MaImageView qrCodeIv;
    LinearLayout dataLly;
    /**
     * Starts true; the checkbox listener stores the inverse of its checked state, so a checked box
     * means the shared image is not written to storage.
     */
    private boolean isSave = true;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.new_sign_dialog_layout, null);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
        continuityTimeTv = (TextView) view.findViewById(R.id.continuityTimeTv);
        allTimeTv = (TextView) view.findViewById(R.id.allTimeTv);
        totalDayTv = (TextView) view.findViewById(R.id.totalDayTv);
        courseCountTv = (TextView) view.findViewById(R.id.courseCountTv);
        signBg = (MaImageView) view.findViewById(R.id.sign_bg);
        avatarMiv = (MaImageView) view.findViewById(R.id.avatarMiv);
        keyWordImg = (MaImageView) view.findViewById(R.id.keyWordImg);
        avatarMiv = (MaImageView) view.findViewById(R.id.avatarMiv);
        shareRly = (RelativeLayout) view.findViewById(R.id.shareRly);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        saveLocalCk = (CheckBox) view.findViewById(R.id.saveLocalCk);
        momentShareIv = (ImageView) view.findViewById(R.id.momentShareIv);
        weChatIv = (ImageView) view.findViewById(R.id.weChatIv);
        qrCodeIv = (MaImageView) view.findViewById(R.id.qrCodeIv);
        dataLly = (LinearLayout) view.findViewById(R.id.dataLly);
        weChatIv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Alpha 0 makes the root view's background drawable fully transparent.
        mRootView.getBackground().setAlpha(0);
        getPoint();
        timeTv.setText(DateUtil.getCurrentDate("yyyy/MM/dd") + "  今日关键词");
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), avatarMiv);
        nameTv.setText(AccountManager.getInstance().getUserinfo().getName());
        courseCountTv.setText(AccountManager.getInstance().getUserinfo().getLearn_count() + "");
        continuityTimeTv.setText(AccountManager.getInstance().getUserinfo().getLearn_streak() + "");
        // Learning time arrives as a string of seconds; when it is empty the label keeps its
        // layout text instead of being parsed.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getLearn_time_second())) {
            allTimeTv.setText(formatDuring(Long.parseLong(AccountManager.getInstance().getUserinfo().getLearn_time_second())) + "");
        }
        totalDayTv.setText(AccountManager.getInstance().getUserinfo().getLearn_total() + "");
        saveLocalCk.setOnCheckedChangeListener((buttonView, isChecked) -> isSave = !isChecked);
    }

    @Override
    public void onClick(View v) {
        // Created per click and used only for the share-type analytics attribute.
        HashMap<String, String> paramsMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.cancelTv:// 取消
                finishTopFragment();
                break;
            case R.id.momentShareIv://微信朋友圈分享
                paramsMap.put("share_type", "朋友圈");
                AnalyticsUtils.onEventValue(getContext(), "study_checkin_share", paramsMap, 1);
                // The image is the current on-screen rendering of shareRly, so everything loaded
                // into the card at click time is included.
                Bitmap bitmap = getViewBitmap(shareRly);
                MmShare mShare = new MmShare();
                mShare.shareImage(MmShare.Target.WECHAT_MOMENTS, bitmap);
                MmShare.mission_complete(mShare, 1009);
                // Saving runs after the share call and respects the isSave flag set by the
                // checkbox.
                save(bitmap);
                break;

            case R.id.weChatIv://微信分享
                paramsMap.put("share_type", "微信好友");
                AnalyticsUtils.onEventValue(getContext(), "study_checkin_share", paramsMap, 1);
                bitmap = getViewBitmap(shareRly);
                mShare = new MmShare();
                mShare.shareImage(MmShare.Target.WECHAT_FRIEND, bitmap);
                MmShare.mission_complete(mShare, 1009);
                save(bitmap);
                break;
        }
    }

    private void getPoint() {
        PersonalController.INSTANCE.getPoint(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<PointBean>(getActivity(), PointBean.class) {

            @Override
            public void onSuccess(PointBean data) {
                super.onSuccess(data);
                // The response may arrive after the fragment is no longer available, so views are
                // only touched while it still is.
                if (!SignFragment.this.isAvailable())
                    return;
                ImageLoaderManager.display(data.getImage(), signBg);
                ImageLoaderManager.display(data.getKeyword_image(), keyWordImg);
                if (!TextUtils.isEmpty(data.getQrcode_url())) {
                    try {
                        // The code is generated at 80dp in pixels and then shrunk by getbitmap
                        // before display.
                        Bitmap bitmap = createQRCode(data.getQrcode_url(), DeviceUtil.dip2px(SignFragment.this.getContext(), 80));
                        qrCodeIv.setImageBitmap(getbitmap(bitmap));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Copies the view's drawing cache into an independent bitmap, temporarily enabling caching
     * with a transparent background and restoring both settings afterwards; returns null when no
     * cache could be built.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        // The original caching flag is remembered so the view's behaviour is restored at the end.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // An existing cache drawn over a non-transparent colour is discarded so the rebuild uses
        // the transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // A copy is needed because the cache bitmap belongs to the view and is destroyed right
        // below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    private void save(Bitmap bitmap) {
        if (isSave) {
            // Written to a fixed directory with the current time in milliseconds as the file name,
            // so repeated saves do not overwrite each other.
            ImageUtils.savePhotoToSDCard(bitmap, "/sdcard/phjr", System.currentTimeMillis() + "");
        }
    }


    /**
     * Renders the given text as a black-on-transparent QR code bitmap of the given size.
     */
    public static Bitmap createQRCode(String text, int widthAndHeight)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The UTF-8 hint lets non-ASCII text be encoded; the matrix is requested square at the
        // given pixel size.
        BitMatrix matrix = new MultiFormatWriter().encode(text,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: module (x, y) maps to index y * width + x, and entries left at 0 stay
        // fully transparent.
        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap,具体参考api
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * Converts seconds to hours with one decimal; US symbols guarantee a '.' separator that
     * Double.valueOf can parse. Example: 5400 gives 1.5 and "1.5"; 1800 formats as ".5", parses to
     * 0.5 and returns "0.5".
     */
    public static String formatDuring(long mss) {
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format((double) mss / 3600)) + "";
    }


    /**
     * Scales the bitmap uniformly so its width becomes half of 60dp in pixels. Example: with
     * newWidth 120 px, a 160 px square gives scale 60 / 160 = 0.375 and a 60 x 60 result.
     */
    public Bitmap getbitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = DeviceUtil.dip2px(getContext(), 60);
        // 计算缩放比例
        float scaleWidth = ((float) newWidth / 2) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the QR code square and undistorted.
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap2;
    }
}
