package com.zalvanex.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Moves through the app as a user would: taps, and the screens they open. */
final class Screens {
    private Screens() {
    }

    /** The next screen the activity opened, once its request has been answered. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView list(Activity activity, int id) {
        return laidOut(activity.findViewById(id));
    }

    /** The list laid out on a tall screen, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Picks the area in the given row of the list that the from screen opened with pick. */
    static void pickArea(Activity from, Intent pick, int row) throws ClassNotFoundException {
        Activity area = open(pick);
        row(area, R.id.rvArea, row).performClick();
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
    }

    static View row(Activity activity, int listId, int position) {
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in a row, or null while the row shows something else, such as loading. */
    static String text(Activity activity, int listId, int position, int viewId) {
        RecyclerView.ViewHolder holder = list(activity, listId).findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(viewId);
        return view == null ? null : ((android.widget.TextView) view).getText().toString();
    }
}
