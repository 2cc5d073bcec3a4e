/*
 * Shows the signed-in user's profile card, sign-in streak and menu entries, and reloads profile
 * and point data from the server each time the screen resumes. onResume first draws from the
 * account data held by AccountManager through showUserInfo. Then requestData asks
 * PersonalController for profile details, writes them into the cached user info and starts
 * getPoint. pointBean and todayPoint carry the latest point response between getPoint, the sign
 * button handler, signRequest and refreshPointUI. Taps on menu rows send a signed-out user to
 * login and otherwise open the matching screen, and some taps are also logged as analytics events.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.course.activity.CollectionActivity;
import com.fenvinor.school.moduel.course.activity.CourseCollectionActivity;
import com.fenvinor.school.moduel.invite.activity.ScholarshipActivity;
import com.fenvinor.school.moduel.member.activity.MemberActivity;
import com.fenvinor.school.moduel.member.dialog.ManagerDialog;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.activity.AboutMeActivity;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.activity.PointActivity;
import com.fenvinor.school.moduel.mine.activity.SettingActivity;
import com.fenvinor.school.moduel.mine.dialog.PointPopupWindowDialog;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.MineBean;
import com.fenvinor.school.moduel.mine.entity.PointBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.umeng.analytics.MobclickAgent;

public class NewMineFragment extends BaseFragment {
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    /**
     * Holds the ButterKnife binding made in initView. onDestroyView releases it, which sets the
     * bound view fields back to null; the null checks in the callbacks below rely on this.
     */
    Unbinder unbinder;
    @BindView(R.id.settingIv)
    ImageView settingIv;
    @BindView(R.id.signActionTv)
    TextView signActionTv;
    @BindView(R.id.signTv)
    TextView signTv;
    @BindView(R.id.userAvatarMiv)
    MaImageView userAvatarMiv;
    @BindView(R.id.loginRly)
    RelativeLayout loginRly;
    @BindView(R.id.noLoginTv)
    TextView noLoginTv;
    @BindView(R.id.myCourseRly)
    RelativeLayout myCourseRly;
    @BindView(R.id.collectionRly)
    RelativeLayout collectionRly;
    @BindView(R.id.cardRly)
    RelativeLayout cardRly;
    @BindView(R.id.inviteRly)
    RelativeLayout inviteRly;
    @BindView(R.id.signRly)
    RelativeLayout signRly;
    @BindView(R.id.isLoginLly)
    LinearLayout isLoginLly;
    @BindView(R.id.honorRly)
    RelativeLayout honorRly;
    @BindView(R.id.aboutRly)
    RelativeLayout aboutRly;
    @BindView(R.id.vipIv)
    ImageView vipIv;
    @BindView(R.id.leftTimeMiv)
    MaImageView leftTimeMiv;
    /**
     * Point value from the check-in data of the last getPoint response, 0 until one arrives. It is
     * handed to the popup shown after signing.
     */
    private int todayPoint;
    /**
     * Latest point response, null until getPoint or signRequest receives one. onClick reads its
     * status to decide whether a check-in is still needed, and refreshPointUI expects it to be
     * set.
     */
    PointBean pointBean;

    @Override
    protected View initView() {
        // Inflated without a parent. Binding right after fills every @BindView field from this
        // tree before it is returned.
        View itemView = View.inflate(getContext(), R.layout.fragment_mine_new_layout, null);
        unbinder = ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userNameTv is null before initView binds and after unbind, so this check keeps the
        // refresh away from unbound views. Only signed-in users are redrawn here; onResume handles
        // the signed-out layout.
        if (isVisibleToUser && userNameTv != null) {
            if (AccountManager.getInstance().isLogin()) {
                showUserInfo();
            }
        }
    }

    private void showUserInfo() {
        if (AccountManager.getInstance().isLogin()) {
            isLoginLly.setVisibility(View.VISIBLE);
            noLoginTv.setVisibility(View.GONE);
            // Falls back to the phone number when the name is empty or null, so a user with no
            // name set sees their phone number as the title.
            String name = AccountManager.getInstance().getUserinfo().getName();
            userNameTv.setText(TextUtils.isEmpty(name) ? AccountManager.getInstance().getUserinfo().getPhone() : name);
            // Only the exact string "1" counts as VIP. Any other value, including null, gives the
            // regular title colour.
            if ("1".equals(AccountManager.getInstance().getUserinfo().getIsVip())) {
                userNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                userNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
            }
            ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), userAvatarMiv);
            settingIv.setVisibility(View.VISIBLE);
        } else {
            isLoginLly.setVisibility(View.GONE);
            settingIv.setVisibility(View.GONE);
            noLoginTv.setVisibility(View.VISIBLE);
            ImageLoaderManager.display("", userAvatarMiv, R.mipmap.ico_defaultpic_my);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached account data is drawn first so the card is filled at once. requestData then
        // replaces parts of it with server values.
        showUserInfo();
        requestData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, callbacks that arrive late find the view fields null and return early.
        unbinder.unbind();
    }


    @OnClick({R.id.signActionTv, R.id.settingIv, R.id.aboutRly, R.id.allPointRly, R.id.cardRly, R.id.loginRly,
            R.id.inviteRly, R.id.collectionRly, R.id.myCourseRly, R.id.signRly, R.id.vipIv})
    public void onClick(View view) {
        // Most rows follow one pattern: goLogin for a signed-out user, the target screen for a
        // signed-in one. aboutRly and settingIv open without a login check.
        switch (view.getId()) {
            case R.id.loginRly:
                // Acts only while signed out; a tap on the card by a signed-in user does nothing.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.vipIv:
                MobclickAgent.onEvent(getContext(), "me_member");
                if (AccountManager.getInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getContext(), MemberActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.aboutRly:
                MobclickAgent.onEvent(getContext(), "me_about");
                getActivity().startActivity(new Intent(getContext(), AboutMeActivity.class));
                break;
            case R.id.signActionTv:
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(mActivity);
                    return;
                }
                // pointBean is null before the first getPoint response, and that counts as not
                // signed, so a check-in request is sent. When the latest data already shows today
                // as signed, only the button image is switched to the signed state.
                if (pointBean != null && pointBean.isStatus()) {
                    signActionTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_signed_my));
                } else {
                    signRequest();
                }
                break;
            case R.id.settingIv:
                getActivity().startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.cardRly:
                MobclickAgent.onEvent(getContext(), "me_coupon");
                if (AccountManager.getInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getContext(), CardCouponsActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.myCourseRly:
                MobclickAgent.onEvent(getContext(), "me_my_course");
                if (AccountManager.getInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getContext(), CourseCollectionActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.collectionRly:
                if (AccountManager.getInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getContext(), CollectionActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.inviteRly:
                MobclickAgent.onEvent(getContext(), "me_earnings");
                if (AccountManager.getInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getContext(), ScholarshipActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }

                break;
            case R.id.signRly:
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(mActivity);
                } else {
                    getActivity().startActivity(new Intent(getContext(), PointActivity.class));
                }
                break;
        }
    }

    private void requestData() {
        if (AccountManager.getInstance().isLogin()) {
            MaUserInfoBean maUserInfoBean = AccountManager.getInstance().getUserinfo();

            PersonalController.INSTANCE.getUserInfoDetail(maUserInfoBean.getId(), new DataCallBack<MineBean>(getActivity(), MineBean.class) {
                @Override
                public void onSuccess(MineBean bean) {
                    super.onSuccess(bean);
                    // isLoginLly is null once the view has been unbound while the request was
                    // pending. In that case the response is dropped without touching views or the
                    // cached user info.
                    if (isLoginLly == null) {
                        return;
                    }
                    AccountManager accountManager = AccountManager.getInstance();
                    MaUserInfoBean userinfo = accountManager.getUserinfo();
                    // The popup image shows only when the response has lifetime data with a
                    // non-empty popup image whose discount differs from the stored one. The
                    // discount is written to userinfo further down, so this compares against the
                    // value held before this response.
                    if (bean.getLifetime() != null && userinfo.getDiscount() != bean.getLifetime().getDiscount() && !TextUtils.isEmpty(bean.getLifetime().getPopimg())) {
                        ManagerDialog managerDialog = new ManagerDialog(getContext());
                        managerDialog.setUrl(bean.getLifetime().getPopimg());
                        managerDialog.setCanceledOnTouchOutside(true);
                        VdsAgent.showDialog(managerDialog);
                    }

                    if (bean.getLifetime() != null) {
                        // The icon stays clickable and reopens the same popup on any tap, whatever
                        // the result of the discount check above.
                        ImageLoaderManager.display(bean.getLifetime().getIcon(), leftTimeMiv);
                        leftTimeMiv.setOnClickListener(v -> {
                            ManagerDialog managerDialog = new ManagerDialog(getContext());
                            managerDialog.setUrl(bean.getLifetime().getPopimg());
                            managerDialog.setCanceledOnTouchOutside(true);
                            VdsAgent.showDialog(managerDialog);
                        });
                    }
                    UserBean userBean = bean.getUser();
                    isLoginLly.setVisibility(View.VISIBLE);
                    // 第0项剩余值大于0视为VIP用户
                    if (bean.getMonthly_remain().get(0) > 0) {
                        // isVip is set only to "1" here. A zero remainder changes the background
                        // but leaves the stored flag as it was.
                        userinfo.setIsVip("1");
                        loginRly.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_vip_user_my));
                    } else {
                        loginRly.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_user_my));
                    }
                    // Server values overwrite the cached learning stats and WeChat ids. Lifetime
                    // fields are copied only when present, so earlier values survive a response
                    // without them.
                    userinfo.setLearn_count(bean.getLearn_count());
                    userinfo.setLearn_streak(bean.getLearn_streak());
                    userinfo.setLearn_total(bean.getLearn_total());
                    userinfo.setLearn_time(bean.getLearn_time());
                    userinfo.setWxOpenId(bean.getUser().getWx_openid());
                    userinfo.setWxUnionId(bean.getUser().getWx_unionid());
                    if (bean.getLifetime() != null) {
                        userinfo.setDiscount(bean.getLifetime().getDiscount());
                    }
                    userinfo.setLearn_time_second(bean.getLearn_time_second());
                    if (bean.getLifetime() != null) {
                        userinfo.setIcon(bean.getLifetime().getIcon());
                        userinfo.setPopimg(bean.getLifetime().getPopimg());
                    }
                    userinfo.setToday_learn_time(bean.getToday_learn_time());
                    // Saving the changed object back keeps AccountManager's copy in step with the
                    // values just read.
                    accountManager.setUserinfo(userinfo);
                    ImageLoaderManager.displayCircle(userBean.getImage(), userAvatarMiv, R.mipmap.ic_mine_head_new2);
                }

            });
            // Issued right after the profile request starts, whatever that request returns, and
            // only while signed in.
            getPoint();
        }
    }

    void signRequest() {
        MobclickAgent.onEvent(getContext(), "index_sign_click");
        // Checks in first, then reads the points again so that the streak and the popup show the
        // state after signing.
        PersonalController.INSTANCE.pointCheckin(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<BaseEntity>(mActivity, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity bean) {
                super.onSuccess(bean);
                PersonalController.INSTANCE.getPoint(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<PointBean>(getActivity(), PointBean.class) {
                    @Override
                    public void onSuccess(PointBean bean) {
                        super.onSuccess(bean);
                        // Stored before the view check so that onClick still sees the signed
                        // status if the view is gone.
                        pointBean = bean;
                        if (signTv == null) {
                            return;
                        }
                        // The streak text changes only when the response reports today as signed.
                        if (pointBean.isStatus()) {
                            signTv.setText("连续签到" + bean.getCheckin().getStreak() + "天");
                        }
                        // todayPoint comes from the last getPoint call, not from this response.
                        // The listener passed in runs refreshPointUI to redraw the sign button.
                        PointPopupWindowDialog pointPopupWindowDialog = new PointPopupWindowDialog(getActivity(), signTv, mActivity, todayPoint, pointBean,
                                (View v) -> {
                                    refreshPointUI();
                                }
                        );
                        pointPopupWindowDialog.create();
                    }
                });
            }
        });
    }

    /**
     * Picks the button image from pointBean's status: btn_signed_my when signed, otherwise
     * btn_sign_my. Callers assign pointBean first, because it is read here without a null check.
     */
    private void refreshPointUI() {
        if (pointBean.isStatus()) {
            signActionTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_signed_my));
        } else {
            signActionTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_sign_my));
        }
    }

    private void getPoint() {

        PersonalController.INSTANCE.getPoint(AccountManager.getInstance().getUserinfo().getId(),
                new DataCallBack<PointBean>(getActivity(), PointBean.class) {
                    @Override
                    public void onSuccess(PointBean bean) {
                        super.onSuccess(bean);
                        // Both values are kept before the view check so that a later sign-in popup
                        // still has them after the view goes away.
                        pointBean = bean;
                        todayPoint = bean.getCheckin().getPoint();
                        if (signTv == null) {
                            return;
                        }
                        // Unlike signRequest, this shows the streak whatever the status, and the
                        // button image then follows the status.
                        signTv.setText("连续签到" + bean.getCheckin().getStreak() + "天");
                        refreshPointUI();
                    }
                });

    }
}
