/*
 * Builds the gift share page from two requests started together in initData: GIFT_DETAIL fills the
 * course, time and count views, and ShareArticleFetcher returns the article whose url becomes both
 * the QR code and the link the share button sends. The header shows the signed-in user from
 * AccountManager. Each callback returns early once the fragment is no longer added.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.GiveRecordDetailBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.util.QrCodeHelper;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticle;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The gift share page: the giver, the gifted course, how many copies are left, and a QR code of the
 * gift's share link; the share button sends that link to a WeChat friend.
 */
public class ShareGiveRecordFragment extends BaseFragment {
    TextView titleTv;
    ImageView backIv;
    RelativeLayout titleRly;
    MaImageView ivHeadPortrait;
    TextView nameTv;
    RelativeLayout headRly;
    MaImageView courseBg;
    TextView courseNameTv;
    TextView authorTv;
    ImageView qrCodeIv;
    TextView nameDesTv;
    TextView timeTv;
    TextView shareTv;
    RelativeLayout contentRLy;
    private ShareArticle shareArticle;

    /**
     * The record id is stored as an int argument under "record_id" and read back in initData.
     */
    public static ShareGiveRecordFragment newInstance(int record_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("record_id", record_id);
        ShareGiveRecordFragment fragment = new ShareGiveRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_share_give_record_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Concatenating with an empty string turns the int into text for both the request and the
        // fetcher; 42 becomes "42".
        String recordId = "" + getArguments().getInt("record_id");
        titleTv.setText("赠送详情");
        // Assumes a signed-in user, whose image and name fill the header and whose id goes to the
        // share fetcher.
        MaUserInfoBean user = AccountManager.getInstance().getUserinfo();
        ImageLoaderManager.displayCircle(user.getImage(), ivHeadPortrait);
        nameTv.setText(user.getName());
        HashMap<String, String> params = new HashMap<>();
        params.put("record_id", recordId);
        HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_DETAIL, params).execute(new DataCallBack<GiveRecordDetailBean>(getContext(), GiveRecordDetailBean.class) {
            @Override
            public void onSuccess(GiveRecordDetailBean bean) {
                super.onSuccess(bean);
                // The reply can arrive after the fragment is detached; returning then keeps the
                // callback off views that are no longer shown.
                if (!isAdded()) return;
                ImageLoaderManager.display(bean.getCourse().getBimage(), courseBg, R.mipmap.default_img);
                courseNameTv.setText(bean.getCourse().getName());
                authorTv.setText(bean.getCourse().getTeacher_name());
                timeTv.setText(bean.getRecord().getCreate_time());
                // For sum 5 and remain 2 this reads 赠送5份，剩余2份.
                nameDesTv.setText("赠送" + bean.getRecord().getSum() + "份，剩余" + bean.getRecord().getRemain() + "份");
            }
        });
        // Runs alongside the detail request; the two fill different views, so either may finish
        // first.
        new ShareArticleFetcher().setShare_article_id(ShareArticleFetcher.ID_GIFT)
                .setUser_id(user.getId())
                .setRecord_id(recordId)
                .setOnGetShareArticleListener(article -> {
                    // Without an article there is no link, so shareArticle stays null and the
                    // share button does nothing.
                    if (article == null || !isAdded()) return;
                    shareArticle = article;
                    // The bitmap callback hops to the main thread before setting qrCodeIv, because
                    // view updates must happen there.
                    new QrCodeHelper().setSize(getResources().getDimensionPixelSize(R.dimen.view_size_140))
                            .setText(article.getUrl())
                            .setOnCreateQrCodeLister(bitmap -> mActivity.runOnMainThread(() -> qrCodeIv.setImageBitmap(bitmap)))
                            .createQrCode();
                })
                .getShareArticle();
    }

    /**
     * Back closes the top fragment; ids other than back and share do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.shareTv:
                // The link is known once the share article has come back.
                if (shareArticle != null) {
                    new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND, shareArticle.getUrl(),
                            shareArticle.getTitle(), shareArticle.getSubtitle(), shareArticle.getImage());
                }
                break;
        }
    }
}
