/*
 * Shows the professional membership page. getData fetches the monthly-pay details; on success it
 * uses slot 3 of vip_remain_list for the expiry line and the get_$3 URL for the banner, whose
 * height is set from its w and h before loading. Fetches happen in initData and on every visible
 * hint, so views from initView must exist before a response arrives.
 */
package com.fenvinor.school.moduel.member.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.MonthlyPayDetailBean;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.Map;

public class MaProfessionalFragment extends BaseFragment{
    private MaImageView desMiv;
    private TextView tv_date;

    @Override
    public void initData() {
        super.initData();
        getData();

    }

    @Override
    protected View initView() {
        View root = View.inflate(mActivity, R.layout.fragment_professional, null);
        tv_date = root.findViewById(R.id.tv_date);
        desMiv = root.findViewById(R.id.desMiv);
        return root;
    }

    /**
     * A new request on each visible hint keeps this page in step with the server when it is swiped
     * back into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            getData();
        }
    }

    public void getData(){
        PersonalController.INSTANCE.getMonthlyPayList(new DataCallBack<MonthlyPayDetailBean>(mActivity,MonthlyPayDetailBean.class) {

            @Override
            public void onSuccess(MonthlyPayDetailBean monthlyPayDetailBean) {
                super.onSuccess(monthlyPayDetailBean);
                // When the slot holds zero, the date line is hidden. Otherwise
                // DateUtil.getNextDate derives the expiry date from today's yyyy-MM-dd date and
                // this count.
                int remainDate = monthlyPayDetailBean.getVip_remain_list().get(3);
                if(remainDate==0){
                    tv_date.setVisibility(View.GONE);
                }else{
                    tv_date.setVisibility(View.VISIBLE);
                    tv_date.setText("您的会员于"+
                            DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"),
                                    remainDate,
                                    5,
                                    "yyyy-MM-dd")+"到期");
                }
                // The parsed banner URL has to provide w and h entries holding the image's pixel
                // dimensions.
                Map<String, String> map = CRequestUtil.URLRequest(monthlyPayDetailBean.getBg_list().get_$3());

                int width = Integer.parseInt(map.get("w"));
                int height = Integer.parseInt(map.get("h"));
                // Example: on a 1080-wide window with w=1080 and h=540, the height is
                // 1080*540/1080 = 540. Multiplying first avoids losing the fraction when h is not
                // a multiple of w.
                FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) desMiv.getLayoutParams();
                // scale the height to the screen width, keeping the image's aspect ratio
                para.height = DeviceUtil.getWindowWidth(getContext()) * height / width;
                para.width = FrameLayout.LayoutParams.MATCH_PARENT;
                desMiv.setLayoutParams(para);
                desMiv.requestLayout();
                ImageLoaderManager.display(monthlyPayDetailBean.getBg_list().get_$3(),desMiv);
            }
        });
    }
}
