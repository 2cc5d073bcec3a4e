/*
 * Wraps another RecyclerView adapter so that each of its rows sits inside a swipeable item layout
 * with a main menu and a secondary menu. Counts, ids and view types pass straight through to the
 * wrapped adapter. onCreateViewHolder builds the inner holder and both menu layouts once for each
 * created holder, and stores the inner holder as the item layout's tag. onBindViewHolder reads
 * that tag back so the wrapped adapter can do the binding. Clicks from both menu layouts come back
 * through onItemClick and go to the main or sub listener.
 */
package com.pelbetix.base.view.swipemenulistview.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.R;
import com.pelbetix.base.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.pelbetix.base.view.recyclerview.adapter.IWrapperAdapter;
import com.pelbetix.base.view.recyclerview.viewholder.BaseExpandableAdapterViewHolder;
import com.pelbetix.base.view.recyclerview.viewholder.NormalViewHolder;
import com.pelbetix.base.view.swipemenulistview.SwipeMenu;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuItem;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuRecyclerView;

public class SwipeMenuRecyclerAdapter extends BaseRecyclerAdapter implements IWrapperAdapter,
        SwipeMenuRecyclerLayout.OnSwipeItemClickListener{

    /**
     * Used only to build SwipeMenu and SwipeMenuItem objects; holders are created with the
     * application instance instead.
     */
    private Context mContext;
    private RecyclerView.Adapter mAdapter;
    private SwipeMenuRecyclerView.OnMenuItemClickListener onMainMenuItemClickListener;
    /**
     * Both listeners start null, and onItemClick skips a menu whose listener was never set.
     */
    private SwipeMenuRecyclerView.OnMenuItemClickListener onSubMenuItemClickListener;

    public SwipeMenuRecyclerAdapter(Context context, RecyclerView.Adapter adapter){
        mAdapter = adapter;
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // No offset is added, so a position here is the same position in the wrapped adapter.
        return mAdapter.getItemCount();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建真实的ViewHolder
        NormalViewHolder holder = (NormalViewHolder) mAdapter.onCreateViewHolder(parent, viewType);
        // The cast above requires the wrapped adapter to return NormalViewHolder types, and the
        // casts below require parent to be a SwipeMenuRecyclerView; a mismatch in either throws
        // ClassCastException.
        View mainV = holder.getConvertView();
        //创建主菜单侧滑的Layout
        SwipeMenuRecyclerLayout mainSwipeMenuLayout = getSwipeMainMenuView(viewType, (SwipeMenuRecyclerView) parent);
        //创建二级菜单侧滑的Layout
        SwipeMenuRecyclerLayout subSwipeMenuLayout = getSwipeSubMenuView(viewType, (SwipeMenuRecyclerView) parent);
        //果冻效果插值器
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
        //合成最后item的ViewHolder 因为RecyclerView是复用机制 所以这里只create一次
        SwipeMenuRecyclerItemLayout swipeMenuLayout = new SwipeMenuRecyclerItemLayout(mainV, mainSwipeMenuLayout, subSwipeMenuLayout, recyclerView.getCloseInterpolator(),recyclerView.getOpenInterpolator());
        //将主体内容视图的NormalViewHolder集成到swipeMenuLayout item里 以便能在onBindViewHolder中拿到
        swipeMenuLayout.setTag(holder);

        // Until onBindViewHolder stores the real position, the layout holds the view type here.
        // onBindViewHolder stores it for every wrapped adapter.
        swipeMenuLayout.setPosition(viewType);

        NormalViewHolder containHolder;
        // An expandable inner holder is wrapped in the same holder type and given the inner
        // holder's item, so the returned holder keeps both.
        if (holder instanceof BaseExpandableAdapterViewHolder) {
            containHolder = new BaseExpandableAdapterViewHolder(MaBaseApplication.getInstance(), swipeMenuLayout);
            ((BaseExpandableAdapterViewHolder) containHolder).setItem((((BaseExpandableAdapterViewHolder) holder).getItem()));
        } else {
            containHolder = NormalViewHolder.createViewHolder(MaBaseApplication.getInstance(), swipeMenuLayout);
        }
        return containHolder;
    }

    /**
     * 动态设置侧滑swipe是否开启
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are not bound at all.
        if (holder instanceof NormalViewHolder){
            //合成最后item的ViewHolder
            SwipeMenuRecyclerItemLayout layout = (SwipeMenuRecyclerItemLayout) ((NormalViewHolder) holder).getConvertView();
            NormalViewHolder mainHolder = (NormalViewHolder) layout.getTag();
            //交给真实的adapter去绑定view
            mAdapter.onBindViewHolder(mainHolder, position);
            layout.setPosition(position);
            // If the wrapped adapter does not implement BaseSwipMenuRecyclerAdapter, menus are
            // neither closed nor reconfigured on rebind, and the layout keeps the switches it was
            // built with.
            if (mAdapter instanceof BaseSwipMenuRecyclerAdapter){
                // A recycled layout may still show a menu that was opened at its previous
                // position, so both menus are closed before the new position's switches apply.
                layout.closeMainMenu();
                layout.closeSubMenu();
                layout.setPosition(position);

                //重新绑定的时候 按位置设置各个菜单开关
                final boolean mainMenuSwipEnallbe = ((BaseSwipMenuRecyclerAdapter) mAdapter).getMainMenuSwipEnableByPosition(position);
                final boolean subMenuSwipEnallbe = ((BaseSwipMenuRecyclerAdapter) mAdapter).getSubMenuSwipEnableByPosition(position);
                final boolean subMenuOpenDefault = ((BaseSwipMenuRecyclerAdapter) mAdapter).getSubMenuOpenStatusByPosition(position);
                // The switches are read on every bind because one layout serves many positions: a
                // view first bound at position 3 and later rebound at position 7 takes position
                // 7's answers.
                layout.setMainSwipEnable(mainMenuSwipEnallbe);
                layout.setSubSwipEnable(subMenuSwipEnallbe);
                layout.setSubMenuOpenDefault(subMenuOpenDefault);
            }
        }
    }

    /**
     * 创建主侧滑的Layout
     * @param position
     * @return
     */
    @NonNull
    private SwipeMenuRecyclerLayout getSwipeMainMenuView(int position, SwipeMenuRecyclerView parent) {
        // The view type arrives as position and is stored on the menu, so an overriding
        // createMainMenu can choose items by view type. The menu comes from this adapter's own
        // createMainMenu, not from the wrapped adapter.
        SwipeMenu swipeLeftMenu = new SwipeMenu(mContext);
        swipeLeftMenu.setViewType(position);
        createMainMenu(swipeLeftMenu);
        SwipeMenuRecyclerLayout mainSwipeMenuLayout = new SwipeMenuRecyclerLayout(swipeLeftMenu,parent);
        // Registering this adapter sends the layout's clicks to onItemClick.
        mainSwipeMenuLayout.setOnSwipeMainItemClickListener(this);
        return mainSwipeMenuLayout;
    }

    /**
     * 创建二级侧滑的Layout
     * @param position
     * @return
     */
    @NonNull
    private SwipeMenuRecyclerLayout getSwipeSubMenuView(int position, SwipeMenuRecyclerView parent) {
        SwipeMenu swipeLeftMenu = new SwipeMenu(mContext);
        swipeLeftMenu.setViewType(position);
        // With the default empty createSubMenu, this sub layout gets no items.
        createSubMenu(swipeLeftMenu);
        SwipeMenuRecyclerLayout subSwipeMenuLayout = new SwipeMenuRecyclerLayout(swipeLeftMenu,parent);
        subSwipeMenuLayout.setOnSwipeSubItemClickListener(this);
        return subSwipeMenuLayout;
    }

    /**
     * 默认的主菜单布局 不够灵活 如果想要更灵活的样式 暂时只能自己去控制增加View的布局了
     */
    public void createMainMenu(SwipeMenu menu) {
        // The default menu adds two items in order, each 300 wide, 600 in total; a subclass
        // overrides this method to change them.
        SwipeMenuItem item1 = new SwipeMenuItem(mContext);
        item1.setTitle("Item 1");
        item1.setBackground(new ColorDrawable(Color.GRAY));
        item1.setWidth(300);
        menu.addMenuItem(item1);
        SwipeMenuItem item2 = new SwipeMenuItem(mContext);
        item2.setTitle("Item 2");
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setWidth(300);
        menu.addMenuItem(item2);
    }

    /**
     * Empty by default, so the sub menu has no items unless a subclass adds them.
     */
    public void createSubMenu(SwipeMenu menu) {
    }

    /**
     * This one callback is registered on both main and sub layouts. The layout's id tells which
     * menu was clicked, so each set listener receives clicks from its own menu only.
     */
    @Override
    public void onItemClick(SwipeMenuRecyclerLayout itemLayout, SwipeMenu menu, int index) {
        if (onMainMenuItemClickListener != null && itemLayout.getId() == R.id.MAIN_MENU_VIEW_ID){
            onMainMenuItemClickListener.onMenuItemClick(itemLayout.getPosition(),menu,index);
        }
        // The two checks are independent, so a layout whose id matches neither constant reaches no
        // listener.
        if (onSubMenuItemClickListener != null && itemLayout.getId() == R.id.SUB_MENU_VIEW_ID){
            onSubMenuItemClickListener.onMenuItemClick(itemLayout.getPosition(),menu,index);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops main-menu clicks from being reported.
     */
    public void setOnSwipeMainItemClickListener(SwipeMenuRecyclerView.OnMenuItemClickListener onMainMenuItemClickListener) {
        this.onMainMenuItemClickListener = onMainMenuItemClickListener;
    }

    public void setOnSwipeSubItemClickListener(SwipeMenuRecyclerView.OnMenuItemClickListener onSubMenuItemClickListener) {
        this.onSubMenuItemClickListener = onSubMenuItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The same value reaches onCreateViewHolder as viewType and becomes each menu's view type.
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.Adapter getWrappedAdapter() {
        // Gives callers that see this wrapper through IWrapperAdapter the inner adapter that holds
        // the data.
        return mAdapter;
    }
}
