// Stand-in for SuperButton (com.github.lygttpod:SuperTextView), not served by any registry: the code only sets its
// text and visibility, so a plain Button.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
