/*
 * Builds its whole layout in code: a header with a label and the edit/complete toggle, a grid of
 * own tags that an ItemTouchHelper lets the user reorder by dragging, a second label, and a
 * container that showAddGroups refills with rows of addable tags. State lives in
 * dragTipAdapter.data, addData and editing. Every change to the own tags (setDragData, or a tap
 * that adds or removes a tag) is followed by showAddGroups, so the addable rows keep matching the
 * own tags by id. The view starts GONE and becomes visible only through open().
 */
package com.fenvinor.school.widget.easytagdragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tag editor: the user's own tags on top, which can be reordered by long-press dragging, and the
 * groups of tags that can be added below. completeTv switches edit mode on and off. In edit mode
 * a tap on an own tag removes it and a tap on a group tag adds it; outside edit mode a tap on an
 * own tag selects it. A group shows only the tags that are not already among the own tags.
 */
public class EasyTipDragView extends LinearLayout {
    /**
     * Sets both the grid's span count and the number of cells in each addable row, so the two
     * sections line up column for column.
     */
    private static final int COLUMNS = 4;

    public interface ClickTagListener {
        void click(int position);
    }

    public interface OnSelectedListener {
        void onTileSelected(Tip tip, int position, View view);
    }

    public interface OnCompleteCallback {
        void onComplete(List<Tip> tips);
    }

    public TextView completeTv;
    /**
     * Created at field initialisation so the constructor can attach it to the grid; its private
     * list is the one list of own tags that all other methods read and edit.
     */
    private final DragTipAdapter dragTipAdapter = new DragTipAdapter();
    private final LinearLayout addGroupsLayout;
    /**
     * Keyed by group number; SparseArray keeps its keys in ascending order, so iterating with
     * valueAt shows groups by number, and a second put for the same group replaces its list.
     */
    private final SparseArray<List<Tip>> addData = new SparseArray<>();
    /**
     * Starts false; flipped by completeTv and by the start of a drag, and decides what a tap does
     * in both sections.
     */
    private boolean editing;
    private ClickTagListener clickTagListener;
    private OnSelectedListener selectedListener;
    private OnCompleteCallback onCompleteCallback;

    public EasyTipDragView(Context context) {
        this(context, null);
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until open() is called.
        setVisibility(GONE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView mineTv = label(R.string.tag_drag_mine);
        header.addView(mineTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        completeTv = label(R.string.tag_drag_edit);
        completeTv.setTextColor(Color.parseColor("#4c84ff"));
        // Leaving edit mode hands the callback the adapter's own list rather than a copy, so a
        // callback that changes it alters the own tags without the grid being notified.
        completeTv.setOnClickListener(v -> {
            if (editing) {
                setEditing(false);
                if (onCompleteCallback != null) {
                    onCompleteCallback.onComplete(dragTipAdapter.getData());
                }
            } else {
                setEditing(true);
            }
        });
        header.addView(completeTv);
        addView(header);

        RecyclerView dragRv = new RecyclerView(context);
        dragRv.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        dragRv.setAdapter(dragTipAdapter);
        // Drag is allowed in all four directions because items move across a grid; the swipe flags
        // are 0, so onSwiped never runs.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                // Remove then insert moves one item, e.g. moving 0 to 2 in [A,B,C,D]: remove(0)
                // leaves [B,C,D], add(2,A) gives [B,C,A,D]; notifyItemMoved reports exactly that
                // single move.
                dragTipAdapter.data.add(toPos, dragTipAdapter.data.remove(fromPos));
                dragTipAdapter.notifyItemMoved(fromPos, toPos);
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the dragged holder at its new position.
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Starting a drag switches to edit mode.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !editing) {
                    setEditing(true);
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(dragRv);
        addView(dragRv);

        addView(label(R.string.tag_drag_add));
        addGroupsLayout = new LinearLayout(context);
        addGroupsLayout.setOrientation(VERTICAL);
        addView(addGroupsLayout);
    }

    public DragTipAdapter getDragTipAdapter() {
        return dragTipAdapter;
    }

    /**
     * The user's own tags, in order.
     */
    public void setDragData(List<Tip> tips) {
        // The adapter keeps its own list: elements are copied in, so later changes to the caller's
        // list don't reach the grid; null simply clears the own tags.
        dragTipAdapter.data.clear();
        if (tips != null) {
            dragTipAdapter.data.addAll(tips);
        }
        dragTipAdapter.notifyDataSetChanged();
        // The addable rows hide tags whose id is owned, so they must be rebuilt whenever the own
        // tags change.
        showAddGroups();
    }

    /**
     * The tags of one group that can be added; groups are shown in the order of their numbers.
     */
    public void setAddData(int group, List<Tip> tips) {
        // Copies the list; null stores an empty group, which produces no rows.
        addData.put(group, tips != null ? new ArrayList<>(tips) : new ArrayList<>());
        showAddGroups();
    }

    /**
     * Shows the editor.
     */
    public void open() {
        setVisibility(VISIBLE);
    }

    public void setClickTagListener(ClickTagListener clickTagListener) {
        this.clickTagListener = clickTagListener;
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        // The label names what the next tap on completeTv will do.
        completeTv.setText(editing ? R.string.tag_drag_complete : R.string.tag_drag_edit);
    }

    private void showAddGroups() {
        addGroupsLayout.removeAllViews();
        // Matching is by getId only, so a group tag whose id equals an own tag's id is hidden even
        // if its text differs.
        Set<Integer> own = new HashSet<>();
        for (Tip tip : dragTipAdapter.data) {
            own.add(tip.getId());
        }
        for (int g = 0; g < addData.size(); g++) {
            // Reset for each group so every group starts on a new row; e.g. a group with 6 visible
            // tags gives a full row of 4 and a row of 2 padded with 2 spacers.
            LinearLayout row = null;
            for (Tip tip : addData.valueAt(g)) {
                if (own.contains(tip.getId())) {
                    continue;
                }
                // A new row starts when the group has none yet or the current one already holds
                // COLUMNS cells.
                if (row == null || row.getChildCount() == COLUMNS) {
                    row = new LinearLayout(getContext());
                    addGroupsLayout.addView(row);
                }
                TextView tv = tagView(tip.getTip());
                // Outside edit mode the tap does nothing; in edit mode the captured tip is
                // appended to the own tags and all rows are rebuilt, which drops this tag from its
                // group.
                tv.setOnClickListener(v -> {
                    if (editing) {
                        dragTipAdapter.data.add(tip);
                        dragTipAdapter.notifyItemInserted(dragTipAdapter.data.size() - 1);
                        showAddGroups();
                    }
                });
                row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            if (row != null) {
                // Keeps the tags of a short last row as wide as the others.
                while (row.getChildCount() < COLUMNS) {
                    // An empty 1px-high view with weight 1 takes a cell's share of the width.
                    row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
                }
            }
        }
    }

    private TextView label(int textRes) {
        TextView tv = new TextView(getContext());
        tv.setText(textRes);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        int pad = dp(10);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private TextView tagView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.parseColor("#f4f4f4"));
        int pad = dp(8);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private int dp(int dp) {
        // The product is truncated, e.g. dp(10) at density 2.75 gives 27.5, which becomes 27.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Holds the user's own tags in their current order.
     */
    public class DragTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Private, but the outer class reads and edits it directly; each edit is paired with a
         * notify call so the grid stays in step.
         */
        private final List<Tip> data = new ArrayList<>();

        public List<Tip> getData() {
            return data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the same look as the group tags; MATCH_PARENT width makes each tag fill its
            // grid cell, inset by the 4dp margins.
            TextView tv = tagView("");
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int m = dp(4);
            lp.setMargins(m, m, m, m);
            tv.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Tip tip = data.get(position);
            ((TextView) holder.itemView).setText(tip.getTip());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than taken from the bound position,
                // because drags and removals shift items without rebinding; it is negative
                // (NO_POSITION) while the holder has no valid position, and then the tap is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                if (editing) {
                    // Once removed, the tag shows again in its group after showAddGroups if that
                    // group's list in addData contains its id.
                    data.remove(pos);
                    notifyItemRemoved(pos);
                    showAddGroups();
                } else {
                    if (selectedListener != null) {
                        // Both listeners get the same position, the selected listener first.
                        selectedListener.onTileSelected(data.get(pos), pos, v);
                    }
                    if (clickTagListener != null) {
                        clickTagListener.click(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
