/*
 * Shows a course invitation card for the course id passed to newInstance. It fills in the user's
 * avatar and name, then posts the course and user ids to the distribution endpoint. On success it
 * shows the course, the teacher, the expiry, a 20% earning figure and a QR code built from the
 * returned URL; initData also sizes the card from the window width. Tapping share renders the card
 * into a bitmap, saves it to external storage, and either sends it to a WeChat target or announces
 * it to the media scanner. The tuition row opens an explanatory dialog.
 */
package com.fenvinor.school.moduel.invite.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.invite.MoneyDesDialog;
import com.fenvinor.school.moduel.invite.bean.DistributionBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.ImageUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.bottomdialog.Item;
import com.fenvinor.school.widget.bottomdialog.OnItemClickListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Hashtable;

public class InviteFragment extends BaseFragment {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareTv)
    TextView shareTv;

    @BindView(R.id.avatarMiv)
    MaImageView avatarMiv;
    @BindView(R.id.headerTv1)
    TextView headerTv1;
    @BindView(R.id.headerTv2)
    TextView headerTv2;
    @BindView(R.id.circleIv)
    ImageView circleIv;
    @BindView(R.id.fireworksIv)
    ImageView fireworksIv;

    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.tuitionTv)
    TextView tuitionTv;
    @BindView(R.id.tuitionLLy)
    LinearLayout tuitionLLy;
    @BindView(R.id.studyTv)
    TextView studyTv;

    @BindView(R.id.qrcodeBg)
    ImageView qrcodeBg;
    @BindView(R.id.qrcodeMiv)
    MaImageView qrcodeMiv;

    @BindView(R.id.teacherLly)
    LinearLayout teacherLly;
    @BindView(R.id.teacherNameTv)
    TextView teacherNameTv;
    @BindView(R.id.teacherDesTv)
    TextView teacherDesTv;
    @BindView(R.id.contentLLy)
    PercentRelativeLayout contentLLy;
    /**
     * Set in onCreateView and released in onDestroyView; it is null before the view is created.
     */
    Unbinder unbinder;
    @BindView(R.id.headerLLy)
    LinearLayout headerLLy;

    /**
     * The id stored here is read back in initData through getArguments when the request is built.
     */
    public static InviteFragment newInstance(String course_id) {
        Bundle args = new Bundle();
        args.putString("course_id",course_id);
        InviteFragment fragment = new InviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView() {
        // Inflates the invitation card layout with no parent.
        return View.inflate(getContext(), R.layout.invite_layout, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding runs after the base class returns the root, so the bound fields stay
        // null until this point.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void initData() {
        super.initData();
        titleTv.setText("赚学费");
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), avatarMiv);
        headerTv1.setText(AccountManager.getInstance().getUserinfo().getName());


        // The request carries the course id from the fragment arguments and the logged-in user's
        // id.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id",getArguments().getString("course_id"));
        hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send("http://school-api.example:3344/distribution_course",hashMap).execute(new DataCallBack<DistributionBean>(getContext(), DistributionBean.class) {
            @Override
            public void onSuccess(DistributionBean result) {
                super.onSuccess(result);
                // The callback can arrive after the fragment has left its activity; returning
                // early avoids touching views then.
                if (getActivity() == null){
                    return;
                }
                // The earning figure is 20% of the course price, formatted to two decimals: a
                // price of "199" gives 39.8 and shows as 39.80 inside the text. An empty price
                // leaves the view as laid out, and a non-numeric price throws
                // NumberFormatException from Double.valueOf.
                if (!TextUtils.isEmpty(result.getCourse().getPrice())) {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    double money = Double.valueOf(result.getCourse().getPrice().trim()) * 0.2;
                    tuitionTv.setText("赚" + df.format(money) + "元");
                }
                courseNameTv.setText(result.getCourse().getName());
                teacherNameTv.setText(result.getTeachder().getName());
                // The title's <br> tags become line breaks for the TextView.
                teacherDesTv.setText(result.getTeachder().getTitle().replace("<br>", "\n"));
                // Appending "000" to the seconds value before parsing turns it into milliseconds;
                // for example, 1500 becomes 1500000.
                timeTv.setText("有效期截止"+ DateUtil.getDateFromMillisecondsWithoutTime(Long.valueOf(result.getExpire_ts()+"000")));
                try {
                    // The 1000-pixel QR bitmap is set as the view's background, not its image. An
                    // encoding failure is only logged, and the view is left as it was.
                    Bitmap bitmap = createQRCode(result.getQrcode_url(), 1000);
                    qrcodeMiv.setBackground(ImageUtils.bitmapToDrawable(bitmap));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

            }
        });
        // This cast holds only while contentLLy's parent is a LinearLayout. The width is 3/4 of
        // the window width. The height is that width scaled by 1334/750, keeping a 750x1334
        // aspect, with the multiplication done before the division.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLLy.getLayoutParams();
        linearParams.width = DeviceUtil.getWindowWidth(getContext())*3/4;
        // For a 1080-pixel window this gives a width of 810 and a height of 810*1334/750 = 1440
        // after integer division.
        linearParams.height = linearParams.width*1334/750;
        contentLLy.setLayoutParams(linearParams);

        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) circleIv.getLayoutParams();
        // The circle is a square 9/10 of the card width, e.g. 729 for an 810 card, placed 50dp
        // from the top. The same params object is then given to fireworksIv, so both views share
        // one size and position.
        params.width = linearParams.width*9/10;
        params.height = params.width;
        params.setMargins(0, DensityUtil.dp2px(getContext(),50),0,0);
        circleIv.setLayoutParams(params);
        fireworksIv.setLayoutParams(params);


        PercentRelativeLayout.LayoutParams avatarP = (PercentRelativeLayout.LayoutParams) avatarMiv.getLayoutParams();
        // The avatar is a fixed 50dp square placed 55dp down, so its top sits 5dp below the
        // circle's top margin.
        avatarP.width = DensityUtil.dp2px(getContext(),50);
        avatarP.height = avatarP.width;
        avatarP.setMargins(0, DensityUtil.dp2px(getContext(),55),0,0);
        avatarMiv.setLayoutParams(avatarP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.backIv, R.id.shareTv, R.id.tuitionLLy})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.shareTv:
               BottomDialog dialog = new BottomDialog(getContext());
                // Builds a horizontal menu from menu_share. Each item click dismisses the dialog,
                // captures the card, saves it using the current time in milliseconds as the file
                // name, and shares the saved file under the item's title.
                BottomDialog mBottomDialog1 = dialog.title("").orientation(LinearLayout.HORIZONTAL).inflateMenu(R.menu.menu_share, new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                        dialog.dismiss();
                        Bitmap bitmap = getViewBitmap(contentLLy);
                        String fileName = System.currentTimeMillis() + "";
                        ImageUtils.savePhotoToSDCard(bitmap, "/sdcard/phjr", fileName);
                        // The path is built to match the directory passed to savePhotoToSDCard,
                        // with a .png suffix added to the file name.
                        share(item.getTitle(), "/sdcard/phjr/" + fileName + ".png");

                        onResume();
                    }
                });
                // Dialog instances are shown through the analytics agent's showDialog; anything
                // else is shown directly.
                if (!((Object) mBottomDialog1 instanceof Dialog)) {
                    mBottomDialog1.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) mBottomDialog1);
                }
                // Both callbacks are empty, so touching outside or cancelling takes no action
                // here.
                dialog.setListener(new DialogListener() {
                    @Override
                    public void touchOutside() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.tuitionLLy:
                MoneyDesDialog desDialog = new MoneyDesDialog(getContext());
                // Routed the same way as the share dialog.
                if (!(desDialog instanceof Dialog)) {
                    desDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) desDialog);
                }
                break;
        }
    }

    /**
     * Renders a view through its drawing cache and returns an independent copy, or null if the
     * cache cannot be built. The view's cache flag and background color are changed for the
     * capture and restored after the copy is made.
     */
    private Bitmap getViewBitmap(View v) {
        // Clearing focus and pressed state keeps highlight drawing out of the capture.
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache drawn over a non-transparent background is dropped, so the rebuild uses the
        // transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The copy is needed because destroyDrawingCache below recycles the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Dispatches on the menu item title. The two WeChat titles each build an image-share request
     * for the saved file on the matching platform. Any other title shows a saved toast and
     * broadcasts a media scan for the file path.
     */
    public void share(String name, String path) {
        switch (name) {
            case "微信好友":
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(path);
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.share(sp);
                break;
            case "朋友圈":
                Platform.ShareParams np = new Platform.ShareParams();
                np.setShareType(Platform.SHARE_IMAGE);
                np.setImagePath(path);

                Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
                moment.share(np);
                break;
            default:
                ToastUtils.showToast(mActivity, "已保存到相册");
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                break;
        }
    }


    /**
     * 生成一个二维码
     *
     * @param url          地址
     * @param widthAndHeight 大小
     * @return the bitmap
     * @throws WriterException the writer exception
     */
    public static Bitmap createQRCode(String url, int widthAndHeight) throws WriterException {
        // The UTF-8 hint lets non-ASCII characters in the URL be encoded.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = multiFormatWriter.encode(url,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The matrix's actual dimensions are read back rather than assumed from the requested
        // size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels start at 0, which is fully transparent, and only set modules become opaque black,
        // so the code sits on a transparent background.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Uses row-major indexing: x=3, y=2 in a 1000-wide matrix lands at index 2003.
                    pixels[y * width + x] = 0xff000000;
                }

            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
