/*
 * A text view that treats String text as HTML, turning each newline into a line break first. The
 * constructors send the XML-supplied text through the same conversion.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * Text view that renders its text as HTML, keeping line breaks.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Converts any text set in XML, which would otherwise be shown as raw markup.
     */
    private void init() {
        CharSequence text = getText();
        if (text != null)
            setText(text.toString());
    }

    /**
     * Only String arguments reach this overload; CharSequence calls go to the plain TextView
     * version unchanged, and null leaves the text as it is.
     */
    public void setText(String value) {
        CharSequence text;
        if (value == null) {
            return;
        }
        // HTML collapses plain newlines, so they are replaced with <br/> to keep the line breaks.
        text = HtmlCompat.fromHtml(value.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY);
        setText(text);
    }

    /**
     * start and end are indices into value, and this text skips the HTML conversion.
     */
    public void setSectionColor(String value, int start, int end, int color) {
        SpannableStringBuilder sBuiler = new SpannableStringBuilder(value);
        sBuiler.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sBuiler);
    }
}
