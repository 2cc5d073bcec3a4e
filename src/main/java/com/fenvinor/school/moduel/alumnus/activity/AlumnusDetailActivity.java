/*
 * Shows one alumni community screen: it loads the community detail for the "community_id" extra,
 * fills the header, a row of member avatars and a list of highlighted posts with comment previews,
 * then pages in further posts on load-more. getData does the full load and resets paging,
 * reloadMembers refreshes only the member count, label and avatars on every resume and after
 * joining, and the load-more listener appends later pages starting from page 2.
 * communityDetailEntity is shared by all of these and is null until the first response, so click
 * handlers check it first. Users who have not joined are sent through follow(), which asks them to
 * log in or shows the join dialog. EventBus registration in initRootView is paired with
 * unregistration in onDestroy, and a posted BaseEntity triggers a full reload.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.FollowCommunityDialog;
import com.fenvinor.school.moduel.alumnus.entity.CommunityCommentEntity;
import com.fenvinor.school.moduel.alumnus.entity.CommunityDetailEntity;
import com.fenvinor.school.moduel.alumnus.entity.GreatPostEntity;
import com.fenvinor.school.moduel.alumnus.fragment.AlumnusUserFragment;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.CommentListTextView;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校友圈详情
 */
public class AlumnusDetailActivity extends BaseActivity {
  /**
   * View references are all assigned in bindViews; titleRly is the compact title bar shown only
   * after scrolling.
   */
  private TextView titleTv,rightTv,
      introduceTv, peopleNumTv, morePeopleTv,canGetTv,  postTitleTv,
      publishTv,checkMoreTv;
  private TextView alumnusTitleTv,nameTv,shareTv;
  private SuperButton flagTv;
  private ImageView backIv,rightIcon,back2Iv,commentIv,iv_add_member;
  private MaImageView userAvatarMiv,flagMiv,bgMiv;
  private RelativeLayout     titleRly;
  private HoverScrollView    hoverScrollView;
  private TwinklingRefreshLayout refresh_layout;
  private LinearLayout userAvatarLly,postsLly;
  /**
   * Latest detail response; it is replaced by both getData and reloadMembers, so click handlers
   * always see the most recent membership flags.
   */
  CommunityDetailEntity communityDetailEntity;


  /**
   * Opens the screen without the back-navigation flag, so finish() reads goSquareIfPressBack as
   * its default of false.
   */
  public static void startActivity(Context context, String community_id) {
    Intent intent = new Intent(context, AlumnusDetailActivity.class);
    intent.putExtra("community_id", community_id);
    context.startActivity(intent);
  }


  public static void startActivity(
      Context context, String community_id,
      boolean            goSquareIfPressBack) {
    Intent intent = new Intent(context, AlumnusDetailActivity.class);
    intent.putExtra("community_id", community_id);
    // When true, finish() posts a sticky jump event before closing this screen.
    intent.putExtra("goSquareIfPressBack", goSquareIfPressBack);
    context.startActivity(intent);
  }


  @Override
  protected void initRootView() {
    setContentView(R.layout.activity_alumnus_detail_layout);
    // bindViews must follow setContentView, because findViewById only finds views once the layout
    // is inflated.
    bindViews();
    // Paired with unregister in onDestroy; without it onMessageEvent would never be called.
    EventBus.getDefault().register(this);
  }


  @Override
  protected void initView() {
    // The title bar starts hidden and appears once the scroll offset passes 120: scrollY 121 shows
    // it, and scrolling back to 120 or less hides it again.
    titleRly.setVisibility(View.GONE);
    hoverScrollView.setScrollChangedListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
      if (scrollY > 120) {
        titleRly.setVisibility(View.VISIBLE);
      } else {
        titleRly.setVisibility(View.GONE);
      }
    });
    // The add-member icon opens the share sheet; taps are ignored until the detail response has
    // arrived.
    findViewById(R.id.iv_add_member).setOnClickListener(v -> {
      if (communityDetailEntity!=null){
        showShare();
      }
    });
  }

 /**
  * Next page number for load-more; getData resets it to 2 after the detail response fills the
  * first batch of posts.
  */
 int  pageNum=2;
  @Override
  protected void initData() {
    super.initData();
    // Pull-down refresh is turned off, so the layout is used only for loading more at the bottom.
    refresh_layout.setEnableRefresh(false);
    getData();
    refresh_layout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Before the detail has loaded there is no community id to ask for, so the spinner is
        // stopped and nothing is requested.
        if (communityDetailEntity==null){
          refresh_layout.finishLoadmore();
          return;
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("user_id",AccountManager.getInstance().getUserinfo().getId());
        map.put("page_num",pageNum+"");
        // Each load-more request asks for 10 posts of page pageNum.
        map.put("page_size","10");
        map.put("community_id",communityDetailEntity.getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_GREATPOSTS,map).execute(new DataCallBack<GreatPostEntity>(AlumnusDetailActivity.this,GreatPostEntity.class) {
          @Override
          public void onSuccess(GreatPostEntity greatPostEntity) {
            super.onSuccess(greatPostEntity);
            if (!AlumnusDetailActivity.this.isAvailable()){
              return;
            }
            // Copies each PostsBean field by field into a GreatPostsBean, so addPost can render
            // paged posts and the initial posts with one type.
            List<CommunityDetailEntity.GreatPostsBean> gpList=new ArrayList<>();
            for (int i=0;i<greatPostEntity.getPosts().size();i++){
              CommunityDetailEntity.GreatPostsBean greatPostsBean=new CommunityDetailEntity.GreatPostsBean();
              GreatPostEntity.PostsBean postsBean=greatPostEntity.getPosts().get(i);
              greatPostsBean.setCommunity_id(postsBean.getCommunity_id());
              greatPostsBean.setComments(postsBean.getComments());
              greatPostsBean.setContent(postsBean.getContent());
              greatPostsBean.setCreate_time(postsBean.getCreate_time());

              greatPostsBean.setCurrent_level_name(postsBean.getCurrent_level_name());
              greatPostsBean.setImage(postsBean.getImage());
              greatPostsBean.setTime_past(postsBean.getTime_past());
              greatPostsBean.setId(postsBean.getId());
              greatPostsBean.setMedal_image(postsBean.getMedal_image());
              greatPostsBean.setUser_id(postsBean.getUser_id());
              greatPostsBean.setUser_name(postsBean.getUser_name());
              greatPostsBean.setPraised(postsBean.isPraised());
              greatPostsBean.setPraiseCount(postsBean.getPraiseCount());
              greatPostsBean.setTotalCommentsCount(postsBean.getTotalCommentsCount());
              gpList.add(greatPostsBean);
            }


            // New rows are appended below the existing ones, and pageNum only advances here after
            // a successful response.
            addPost(gpList,communityDetailEntity.getId());
            pageNum++;
            refresh_layout.finishLoadmore();
          }
        });
      }

    });
  }

  private void getData() {
    // The community id is read from the launch intent on every call, so a reload always targets
    // the same community.
    String id = getIntent().getStringExtra("community_id");
    HashMap<String, String> param = new HashMap<>();
    param.put("community_id", id);
    param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
    HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_DETAIL, param)
        .execute(new DataCallBack<CommunityDetailEntity>(this,
            CommunityDetailEntity.class) {
          @Override
          public void onSuccess(CommunityDetailEntity response) {
            super.onSuccess(response);
            // Responses that arrive after the activity is no longer available are dropped before
            // any view is touched.
            if(!AlumnusDetailActivity.this.isAvailable()){
              return;
            }
            communityDetailEntity=response;
            ImageLoaderManager.displayCircle(response.getCreator().getImage(), userAvatarMiv);
            nameTv.setText(response.getCreator().getUser_name());
            ImageLoaderManager.display(response.getCover(), bgMiv);
            ImageLoaderManager.display(response.getCreator().getMedal_image(), flagMiv);
            introduceTv.setText(response.getDescription());
            alumnusTitleTv.setText(response.getName());
            peopleNumTv.setText("圈子校友数" + response.getMemberCount());
            if (response.getLabels()!=null&&response.getLabels().size()>0){
              flagTv.setText(response.getLabels().get(0).getName());

            }
            titleTv.setText(response.getName());

            // Both branches set the same heading; non-members also see the check-more prompt and
            // have load-more disabled until follow() succeeds.
            if (response.isIsJoined()==true) {
              postTitleTv.setText("精华帖子");
              checkMoreTv.setVisibility(View.GONE);

            } else {
              postTitleTv.setText("精华帖子");
              checkMoreTv.setVisibility(View.VISIBLE);
              refresh_layout.setEnableLoadmore(false);
            }
            // Removes views from the front until one child is left; avatars are always inserted
            // before the last child, so that last child stays in place.
            while (userAvatarLly.getChildCount() > 1) {
              if (R.id.iv_add_member !=userAvatarLly.getChildAt(0).getId()) {
                userAvatarLly.removeViewAt(0);
              }
            }
            for (int i = 0; i < response.getPartMembers().size(); i++) {
              View userAvatarView = View.inflate(getBaseContext(),
                  R.layout.item_alumnus_user_avatar_layout, null);
              MaImageView userAvatarMiv = userAvatarView.findViewById(R.id.userAvatarMiv);
              ImageLoaderManager.displayCircle(response.getPartMembers().get(i).getImage(),
                  userAvatarMiv);
              MaImageView flagMiv = userAvatarView.findViewById(R.id.flagMiv);
              ImageLoaderManager.display(response.getPartMembers().get(i).getMedal_image(),
                  flagMiv);
              // Inserting at childCount - 1 keeps the trailing child last: with only that child
              // present (count 1) the first avatar goes to index 0, and with 3 children the next
              // one goes to index 2.
              userAvatarLly.addView(userAvatarView, userAvatarLly.getChildCount() - 1);
              // A copy of the loop index is needed because the lambda can only capture an
              // effectively final variable.
              int finalI = i;
              userAvatarView.setOnClickListener(view -> {
                // Only the creator's avatar opens a user page; tapping any other member only shows
                // a toast.
                if(response.getPartMembers().get(finalI).isCreator()){
                  AlumnusUserPageActivity.startActivity(getCurActivity(),
                          response.getPartMembers().get(finalI).getUser_id());
                }else{
                  ToastUtils.showToast("该校友不是圈主");
                }
              });
            }
            // A full reload clears every post row and restarts paging at 2, so load-more does not
            // skip or repeat pages.
            postsLly.removeAllViews();
            pageNum=2;
            List<CommunityDetailEntity.GreatPostsBean> gpList = response.getGreatPosts();
            // The intent's community id is passed on so that tapping a post while not a member can
            // start the join flow for it.
            addPost(gpList, id);
            canGetTv.setText(response.getJoin_to_get());

          }
        });
  }


  /**
   * Inflates one row per post, binds its avatar, medal, text, time, comment preview and like
   * state, and appends it to postsLly. If the container is still empty afterwards, an empty-state
   * view is added. On load-more, earlier rows are already present, so an empty page adds no
   * placeholder.
   */
  private void addPost(List<CommunityDetailEntity.GreatPostsBean> gpList, String id) {

    for (int i = 0; i < gpList.size(); i++) {
      CommunityDetailEntity.GreatPostsBean gpBean = gpList.get(i);
      View      view          = View.inflate(getBaseContext(), R.layout.item_posts_layout, null);
      MaImageView userAvatarMiv = view.findViewById(R.id.userAvatarMiv);
      MaImageView flagMiv       = view.findViewById(R.id.flagMiv);
      TextView    userNameTv    = view.findViewById(R.id.userNameTv);
      TextView    contentTv     = view.findViewById(R.id.contentTv);
      TextView    timeTv        = view.findViewById(R.id.timeTv);
      TextView    commentTv     = view.findViewById(R.id.commentTv);
      TextView    likeTv        = view.findViewById(R.id.likeTv);
      ImageLoaderManager.displayCircle(gpBean.getImage(), userAvatarMiv,R.mipmap.ic_mine_head_new2);
      ImageLoaderManager.display(gpBean.getMedal_image(), flagMiv);
      userNameTv.setText(gpBean.getUser_name());
      contentTv.setText(gpBean.getContent());
      timeTv.setText(gpBean.getCreate_time());
      commentTv.setText(gpBean.getTotalCommentsCount());

      CommentListTextView commentListView = (CommentListTextView) view.findViewById(R.id.commentListView);
      postsLly.addView(view);
      // The preview is shown only when the post carries comments. For example, a total of "5" with
      // 3 comments included passes true, so addComment adds the extra entry.
      if (gpBean.getComments().size() > 0) {
        commentListView.setVisibility(View.VISIBLE);
        addComment(gpBean, commentListView, Integer.valueOf(gpBean.getTotalCommentsCount())>gpBean.getComments().size());
      } else {
        commentListView.setVisibility(View.GONE);
      }

      // Concatenating with "" turns the count into a String, so the text overload of setText is
      // used rather than the one that treats an int as a resource id.
      likeTv.setText(""+gpBean.getPraiseCount());
      // A filled or outline like icon is placed at the start of the text depending on whether the
      // current user already praised the post.
      if (gpBean.isPraised()){

        likeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getCurActivity(),R.mipmap.like_2),null,null,null);
      }else {
        likeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getCurActivity(),R.mipmap.like),null,null,null);
      }


      // Membership is read when the row is tapped, not when it was built, so after a successful
      // join the existing rows open post details.
      view.setOnClickListener(v -> {
        if (communityDetailEntity.isIsJoined() || communityDetailEntity.isIsMine()) {
          PostDetailActivity.startActivity(AlumnusDetailActivity.this, gpBean.getId());
        } else {
          follow(id);
        }

      });
    }
    // Shows a placeholder only when no post rows exist at all, such as a first load that returned
    // no posts.
    if (postsLly.getChildCount()==0){
      View emptyView = View.inflate(getCurActivity(), R.layout.layout_empty_post_view, null);

      postsLly.addView(emptyView);
    }

  }

  /**
   * Requires login first; if the user is not logged in it opens the login screen and shows no
   * dialog. On a successful join the local flag is updated, the check-more prompt is hidden,
   * load-more is enabled and the member row is refetched so the count and avatars include the new
   * member.
   */
  private void follow(String id) {
    if (!AccountManager.getInstance().isLogin()){
      startActivity(new Intent(this,LoginActivity.class));
      return;
    }
    FollowCommunityDialog.build(this, id, new FollowCommunityDialog.CallBack() {
      @Override
      public void followSuccess() {
        communityDetailEntity.setIsJoined(true);
        checkMoreTv.setVisibility(View.GONE);
        refresh_layout.setEnableLoadmore(true);
        reloadMembers();
      }

      @Override
      public void plsLogin() {
        // The dialog can report that login is needed even after the check above; this opens the
        // login screen in the same way.
        startActivity(new Intent(AlumnusDetailActivity.this, LoginActivity.class));
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so member count and avatars follow changes made on other screens, such
    // as the member list fragment.
    reloadMembers();
  }
  /**
   * Sends the same detail request as getData but only updates the member count, first label and
   * avatar row; posts and pageNum are left as they are, while communityDetailEntity is still
   * replaced.
   */
  private void reloadMembers() {
    String id = getIntent().getStringExtra("community_id");
    HashMap<String, String> param = new HashMap<>();
    param.put("community_id", id);
    param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
    HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_DETAIL, param)
            .execute(new DataCallBack<CommunityDetailEntity>(this,
                    CommunityDetailEntity.class) {
              @Override
              public void onSuccess(CommunityDetailEntity response) {
                super.onSuccess(response);
                communityDetailEntity=response;
                peopleNumTv.setText("圈子校友数" + response.getMemberCount());
                if (response.getLabels()!=null&&response.getLabels().size()>0){
                  flagTv.setText(response.getLabels().get(0).getName());

                }

                // Same trimming as in getData: the last child stays and all avatars before it are
                // rebuilt from this response.
                while (userAvatarLly.getChildCount() > 1) {
                  if (R.id.iv_add_member !=userAvatarLly.getChildAt(0).getId()) {
                    userAvatarLly.removeViewAt(0);
                  }
                }

                for (int i = 0; i < response.getPartMembers().size(); i++) {

                  View userAvatarView = View.inflate(getBaseContext(),
                          R.layout.item_alumnus_user_avatar_layout, null);
                  MaImageView userAvatarMiv = userAvatarView.findViewById(R.id.userAvatarMiv);
                  ImageLoaderManager.displayCircle(response.getPartMembers().get(i).getImage(),
                          userAvatarMiv);
                  MaImageView flagMiv = userAvatarView.findViewById(R.id.flagMiv);
                  ImageLoaderManager.display(response.getPartMembers().get(i).getMedal_image(),
                          flagMiv);
                  userAvatarLly.addView(userAvatarView, userAvatarLly.getChildCount() - 1);
                  int finalI = i;
                  userAvatarView.setOnClickListener(view -> {
                    if(response.getPartMembers().get(finalI).isCreator()){
                      AlumnusUserPageActivity.startActivity(getCurActivity(),
                              response.getPartMembers().get(finalI).getUser_id());
                    }else{
                      ToastUtils.showToast("该校友不是圈主");
                    }
                  });
                }
              }
            });
  }

  @Override
  public void finish() {
      // The event is posted as sticky, so a subscriber that registers after this screen closes
      // still receives it.
      if (getIntent().getBooleanExtra("goSquareIfPressBack", false)) {
          EventBus.getDefault().postSticky(new JumpUtil.JumpBean(2));
      }
      super.finish();
  }

  @Override
  public void onClick(View v) {
    // Actions that need the community detail return early while it is still null, so taps made
    // before the first response do nothing.
    switch (v.getId()) {
      case R.id.backIv:
      case R.id.back2Iv:{
        finish();
      }
      break;
      // The check-more prompt is only visible to non-members, so it always leads into the join
      // flow.
      case R.id.checkMoreTv:
        if (communityDetailEntity==null){
          return;
        }
        follow(communityDetailEntity.getId());
        break;
      // The publish text and the comment icon share one rule: members and owners can write a post,
      // and everyone else is sent to join first.
      case R.id.publishTv:
      case R.id.commentIv:
        if (communityDetailEntity==null){
          return;
        }
        if(communityDetailEntity.isIsJoined()||communityDetailEntity.isIsMine()){
          PublishPostActivity.startActivity(AlumnusDetailActivity.this, communityDetailEntity.getId());
        }else{
          follow(communityDetailEntity.getId());
        }
        break;
      case R.id.morePeopleTv:
        if (communityDetailEntity==null){
          return;
        }
        if(communityDetailEntity.isIsJoined()||communityDetailEntity.isIsMine()){
          // The member list fragment receives the community id and the current owner and member
          // flags, as they stand at tap time.
          addFragment(AlumnusUserFragment.newInstance(communityDetailEntity.getId(),communityDetailEntity.isIsMine(),communityDetailEntity.isIsJoined()),
                  true);

        }else{
          follow(communityDetailEntity.getId());
        }

        break;
      case R.id.userAvatarMiv:
        if (communityDetailEntity!=null){
          // The header avatar uses the creator id from the creator object, not an entry in the
          // member list.
          AlumnusUserPageActivity.startActivity(getCurActivity(),communityDetailEntity.getCreator().getCreator_id());
        }

        break;

      case R.id.shareTv:
        if (communityDetailEntity!=null){
          showShare();
        }

        break;

      default:
        break;
    }
  }
  BottomDialog dialog;
  /**
   * Builds a bottom sheet from the share menu; picking an item fetches share content for this
   * community asynchronously, then shares it and closes the sheet. The dialog is stored in a field
   * so the fetch callback and the outside-touch and cancel listeners can dismiss it.
   */
  private void showShare()
  {
    dialog = new BottomDialog(this);
    dialog.title("")
            .orientation(0)
            .inflateMenu(
                    R.menu.share_course_menu, item -> {
                      new ShareArticleFetcher()
                              .setCommunity_id(communityDetailEntity.getId())
                              .setShare_article_id(ShareArticleFetcher.COMMUNITY_ID)
                              .setUser_id(AccountManager.getInstance().getUserinfo().getId())
                              .setOnGetShareArticleListener(
                                      shareArticle -> {
                                        // The chosen menu item's title is passed as the share
                                        // target name, so the titles in the share menu must match
                                        // the strings checked in share().
                                        share(item.getTitle(), shareArticle.getUrl(), shareArticle.getTitle(),
                                                shareArticle.getSubtitle(), shareArticle.getImage());
                                        dialog.dismiss();
                                      })
                              .getShareArticle();
                    })
            .show();

    dialog.setListener(new DialogListener() {
      @Override
      public void touchOutside() {
        dialog.dismiss();
      }

      @Override
      public void cancel() {
        dialog.dismiss();
      }
    });
  }
  /**
   * Builds the preview comment list for one post. When hasMoreComments is true, an empty entry is
   * appended after the real comments.
   */
  private void addComment(CommunityDetailEntity.GreatPostsBean greatPostBean, CommentListTextView commentListTextView,boolean hasMoreComments) {
    // Styles the comment preview: at most 3 lines, a "see more" label, orange names, dark comment
    // text and a reply word between two names.
    commentListTextView.setMaxlines(3);
    commentListTextView.setMoreStr("查看更多");//查看更多的文字
    commentListTextView.setNameColor(Color.parseColor("#fe671e"));//名字的颜色
    commentListTextView.setCommentColor(Color.parseColor("#242424"));//评论内容的颜色
    commentListTextView.setTalkStr("回复");//中间的文字
    commentListTextView.setTalkColor(Color.parseColor("#242424"));//评论1 和评论2 中间文字的颜色
    List<CommentListTextView.CommentInfo> arrayList = new ArrayList<CommentListTextView.CommentInfo>();
    for (int i=0;i<greatPostBean.getComments().size();i++){
      CommunityCommentEntity commentBean = greatPostBean.getComments().get(i);
      // A comment with no refer id or a refer id of "0" is treated as top-level and shows only the
      // author's name.
      if (TextUtils.isEmpty(commentBean.getRefer_id())||"0".equals(commentBean.getRefer_id()) ){
        // Every entry carries the post's id, parsed as an int, so tapping any comment opens its
        // post; a non-numeric post id makes parseInt throw NumberFormatException.
        arrayList.add(new CommentListTextView.CommentInfo()
                .setID(Integer.parseInt(greatPostBean.getId()))
                .setComment(commentBean.getComment())
                .setNickname(commentBean.getUser_name()));
      }else {
        // A reply is added with both names only when its referred user is present; replies without
        // one are left out of the preview.
        if (commentBean.getRefer_user()!=null){

          arrayList.add(new CommentListTextView.CommentInfo()
                  .setID(Integer.parseInt(greatPostBean.getId()))
                  .setComment(commentBean.getComment())
                  .setNickname(commentBean.getUser_name())
                  .setTonickname(commentBean.getRefer_user().getName()));
        }

      }

    }
    if (hasMoreComments) {
      arrayList.add(new CommentListTextView.CommentInfo());
    }
    commentListTextView.setData(arrayList);

    commentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
      @Override
      public void onCommentItemClick(int position, CommentListTextView.CommentInfo commentInfo) {
        // Opens the post detail using the post id stored on the tapped entry, turned back into a
        // String.
        PostDetailActivity.startActivity(AlumnusDetailActivity.this, commentInfo.getID()+"");
      }

      @Override
      public void onNickNameClick(int position, CommentListTextView.CommentInfo info) {
      }

      @Override
      public void onToNickNameClick(int position, CommentListTextView.CommentInfo info) {
      }

      @Override
      public void onOtherClick() {
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning result triggers a full reload, whatever the request or result code, so posts
    // published elsewhere show up.
    getData();
  }


  /**
   * Chooses the share target from the menu item name: Moments or a direct friend share, both as a
   * web page with link, title, subtitle and image. Any other name shares nothing.
   */
  public void share(String name,String url,String title,String subtitle,String image) {
    switch (name) {
      case "朋友圈":
        new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS,

                url,
                title,
                subtitle,
                image
        );
        break;
      case "微信好友":
        new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND,
                url,
                title,
                subtitle,
                image
        );
        break;

    }
  }

  /**
   * Finds every view once and makes the activity the click handler for the views its onClick
   * switch covers; the add-member icon gets its own listener in initView.
   */
  private void bindViews(){
    titleRly = (RelativeLayout) findViewById(R.id.titleRly);
    titleTv = (TextView) findViewById(R.id.titleTv);
    backIv = (ImageView) findViewById(R.id.backIv);
    rightIcon = (ImageView) findViewById(R.id.rightIcon);
    rightTv = (TextView) findViewById(R.id.rightTv);
    refresh_layout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
    hoverScrollView = (HoverScrollView) findViewById(R.id.hoverScrollView);
    bgMiv = (MaImageView) findViewById(R.id.bgMiv);
    back2Iv = (ImageView) findViewById(R.id.back2Iv);
    userAvatarMiv = (MaImageView) findViewById(R.id.userAvatarMiv);
    flagMiv = (MaImageView) findViewById(R.id.flagMiv);
    alumnusTitleTv = (TextView) findViewById(R.id.alumnusTitleTv);
    flagTv = (SuperButton) findViewById(R.id.flagTv);
    nameTv = (TextView) findViewById(R.id.nameTv);
    shareTv = (TextView) findViewById(R.id.shareTv);
    introduceTv = (TextView) findViewById(R.id.introduceTv);
    peopleNumTv = (TextView) findViewById(R.id.peopleNumTv);
    morePeopleTv = (TextView) findViewById(R.id.morePeopleTv);
    userAvatarLly = (LinearLayout) findViewById(R.id.userAvatarLly);
    iv_add_member = (ImageView) findViewById(R.id.iv_add_member);
    canGetTv = (TextView) findViewById(R.id.canGetTv);
    postTitleTv = (TextView) findViewById(R.id.postTitleTv);
    publishTv = (TextView) findViewById(R.id.publishTv);
    postsLly = (LinearLayout) findViewById(R.id.postsLly);
    checkMoreTv = (TextView) findViewById(R.id.checkMoreTv);
    commentIv = (ImageView) findViewById(R.id.commentIv);
    backIv.setOnClickListener(this);
    shareTv.setOnClickListener(this);
    publishTv.setOnClickListener(this);
    userAvatarMiv.setOnClickListener(this);
    commentIv.setOnClickListener(this);
    back2Iv.setOnClickListener(this);
    checkMoreTv.setOnClickListener(this);
    morePeopleTv.setOnClickListener(this);
    this.backIv.setOnClickListener(this);
  }
  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Unregistering here stops reload events from reaching a destroyed activity.
      EventBus.getDefault().unregister(this);
  }



  /**
   * Runs on the main thread whenever a BaseEntity event is posted, and reloads the whole screen in
   * response.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseEntity entity) {
    getData();
  }



}
