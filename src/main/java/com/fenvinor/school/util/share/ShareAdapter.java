/*
 * Binds ShareBean entries into item_share views for the share grid. Binding an item starts a
 * network fetch of its share article, and a tap shares that article as a web page to the bean's
 * target through a new MmShare. A tap before the fetch returns, or after it failed, does nothing.
 */
package com.fenvinor.school.util.share;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class ShareAdapter extends RecyclerArrayAdapter<ShareBean> {

    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(parent, R.layout.item_share);
    }

    /**
     * Static holder whose three views are looked up once by id in the constructor.
     */
    static class MyViewHolder extends BaseViewHolder<ShareBean> {
        LinearLayout root;
        MaImageView iv;
        TextView tv;

        public MyViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            root = $(R.id.ll_popup_share);
            iv = $(R.id.iv_share);
            tv = $(R.id.tv_share);
        }

        @Override
        public void setData(ShareBean s) {
            super.setData(s);
            if (s != null) {
                iv.setImageResource(s.getImgResId());
                tv.setText(s.getName());
                // The one-element array lets the fetch callback store the article where the click
                // lambda can read it later; each bind makes a fresh array, so a rebind starts
                // empty.
                final ShareArticle[] article = new ShareArticle[1];
                // A request is sent on every bind, including rebinds of the same item.
                new ShareArticleFetcher()
                        .setShare_article_id(s.getShare_article_id())
                        .setUser_id(AccountManager.getInstance().getUserinfo().getId())
                        .setGroup_id(s.getGroup_id())
                        .setOnGetShareArticleListener(new ShareArticleFetcher.OnGetShareArticleListener() {
                            @Override
                            public void onShareArticleGet(ShareArticle shareArticle) {
                                article[0] = shareArticle;
                            }
                        }).getShareArticle();

                root.setOnClickListener(view -> {
                    ShareArticle mShareArticle = article[0];
                    String url = "";
                    if (mShareArticle != null) {
                        // When getUrl_type reads as true the server's URL is used; otherwise the
                        // url carried in the bean from the intent.
                        if(StringUtils.isTrue(mShareArticle.getUrl_type())) {
                            url = mShareArticle.getUrl();
                        }else {
                            url = s.getUrl();
                        }
                        // A new MmShare per tap with no listener, so failures and cancels show
                        // toasts and success is silent.
                        new MmShare().shareWebPage(s.getTarget(),
                                url,
                                mShareArticle.getTitle(),
                                mShareArticle.getSubtitle(),
                                mShareArticle.getImage());
                    }
                });
            }
        }
    }
}
