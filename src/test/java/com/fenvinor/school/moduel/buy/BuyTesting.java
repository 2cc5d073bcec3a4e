package com.fenvinor.school.moduel.buy;

import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the buy-area tests. */
public final class BuyTesting {
    private BuyTesting() {
    }

    /** Starts the app from the launcher, opens the Mine tab, taps the row and returns the screen it starts. */
    public static Intent tapMineRow(int rowId) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(R.id.tab4).performClick();
        waitFor(() -> main.findViewById(rowId) != null);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the screen the activity started (it must be of the given class), as the system would. */
    public static <T extends FragmentActivity> T follow(FragmentActivity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view of the dialog or page the activity shows (they are added under their class name), once shown. */
    public static View dialog(FragmentActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView();
    }

    /** The rows of an EasyRecyclerView, once it has at least count of them. */
    public static RecyclerView rows(View parent, int listId, int count) {
        RecyclerView list = ((EasyRecyclerView) parent.findViewById(listId)).getRecyclerView();
        waitFor(() -> list.getChildCount() >= count);
        return list;
    }

    /** The text of a TextView of the screen or view. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
