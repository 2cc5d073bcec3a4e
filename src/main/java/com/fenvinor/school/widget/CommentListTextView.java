/*
 * setData turns a list of CommentInfo into one SpannableStringBuilder, giving each name, reply
 * target and comment its own ClickableSpan with its color and no underline. LinkMovementMethod
 * routes taps to those spans; the view's own click listener then reports onOtherClick unless a
 * span with a callback just fired, which spanClicked records. The setters for maxlines, strings
 * and colors only affect text built by the next setData call, so call them first.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list in one TextView, one comment per line: "name: comment", or for a reply
 * "name [talkStr] toName: comment". At most maxlines comments are shown; when there are more
 * entries, the more text is added as a last line. Names and comments are clickable.
 */
public class CommentListTextView extends TextView {

    /**
     * position is the index in the list given to setData, not the line number: with data
     * [nameless, A], A is on the first line with position 1.
     */
    public interface onCommentListener {
        void onNickNameClick(int position, CommentInfo info);

        void onToNickNameClick(int position, CommentInfo info);

        void onCommentItemClick(int position, CommentInfo info);

        /**
         * A tap that hit no name or comment, including the more line.
         */
        void onOtherClick();
    }

    /**
     * Setters return this so one entry can be built in a single expression; only nickname is
     * needed for a line to show.
     */
    public static class CommentInfo {
        private int id;
        private String nickname;
        private String tonickname;
        private String comment;

        public int getID() {
            return id;
        }

        public CommentInfo setID(int id) {
            this.id = id;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }
    }

    /**
     * Never null, since setData replaces null with an empty list; the list is kept as passed, not
     * copied.
     */
    private List<CommentInfo> data = new ArrayList<>();
    private onCommentListener listener;
    /**
     * At Integer.MAX_VALUE every entry is considered and the more line never appears.
     */
    private int maxlines = Integer.MAX_VALUE;
    /**
     * While empty, no more line is added even when entries are cut off.
     */
    private String moreStr = "";
    /**
     * While empty, a reply reads "name  toName" with two spaces.
     */
    private String talkStr = "";
    /**
     * Also used for the more line.
     */
    private int nameColor = Color.BLUE;
    private int commentColor = Color.BLACK;
    private int talkColor = Color.BLACK;
    /** Set by a span click so the click on the whole view that follows is not reported too. */
    private boolean spanClicked;

    public CommentListTextView(Context context) {
        this(context, null);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hides the background LinkMovementMethod paints over a span while it is pressed.
        setHighlightColor(Color.TRANSPARENT);
        // Without it the ClickableSpan callbacks are not called.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(v -> {
            if (spanClicked) {
                spanClicked = false;
                return;
            }
            if (listener != null) {
                listener.onOtherClick();
            }
        });
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setMoreStr(String moreStr) {
        this.moreStr = moreStr;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data != null ? data : new ArrayList<>();
        SpannableStringBuilder text = new SpannableStringBuilder();
        // With maxlines 3 and 5 entries, indexes 0 to 2 are rendered; a nameless one among them
        // leaves fewer than 3 lines.
        int shown = Math.min(maxlines, this.data.size());
        for (int i = 0; i < shown; i++) {
            CommentInfo info = this.data.get(i);
            // An entry without a name has nothing to show; it only counts towards the more line.
            if (TextUtils.isEmpty(info.getNickname())) {
                continue;
            }
            // A newline goes only between lines, so there is no leading or trailing blank line.
            if (text.length() > 0) {
                text.append("\n");
            }
            final int position = i;
            append(text, info.getNickname(), nameColor, () -> {
                if (listener != null) listener.onNickNameClick(position, info);
            });
            if (!TextUtils.isEmpty(info.getTonickname())) {
                append(text, " " + talkStr + " ", talkColor, null);
                append(text, info.getTonickname(), nameColor, () -> {
                    if (listener != null) listener.onToNickNameClick(position, info);
                });
            }
            // A null comment yields "name: " with nothing after it.
            append(text, ": " + (info.getComment() == null ? "" : info.getComment()), commentColor, () -> {
                if (listener != null) listener.onCommentItemClick(position, info);
            });
        }
        // With 5 entries and maxlines 3, 5 > 3 adds the line; entries skipped for a missing name
        // do not count here.
        if (this.data.size() > maxlines && !TextUtils.isEmpty(moreStr)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            // No callback, so a tap here leaves spanClicked false and the view reports
            // onOtherClick.
            append(text, moreStr, nameColor, null);
        }
        setText(text);
    }

    private void append(SpannableStringBuilder text, String part, int color, Runnable onClick) {
        // The span covers exactly the appended characters: after "Ann", appending ": hi" spans 3
        // to 7. EXCLUSIVE_EXCLUSIVE keeps it from spreading over text appended later.
        int start = text.length();
        text.append(part);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClick != null) {
                    // Set before the callback so the view click that follows is swallowed once and
                    // then cleared.
                    spanClicked = true;
                    onClick.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Applied even to parts without a callback, so the talk text and the more line
                // still get their colors.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
