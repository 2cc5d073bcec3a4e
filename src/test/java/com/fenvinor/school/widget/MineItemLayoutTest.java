/*
 * Builds MineItemLayout directly from an empty attribute set and checks its unread badge for a
 * positive count and for zero.
 */
package com.fenvinor.school.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvinor.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MineItemLayoutTest {
    @Test
    public void inflatesItsLayoutAndShowsTheUnreadCount() {
        Context context = RuntimeEnvironment.getApplication();
        MineItemLayout item = new MineItemLayout(context, Robolectric.buildAttributeSet().build());
        item.setUnread(3);
        assertEquals("3", ((TextView) item.findViewById(R.id.unreadTv)).getText().toString());
        // Zero clears the badge text rather than showing "0".
        item.setUnread(0);
        assertEquals("", ((TextView) item.findViewById(R.id.unreadTv)).getText().toString());
    }
}
