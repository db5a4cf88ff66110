package com.zalvanex.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import static org.junit.Assert.assertEquals;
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

    /**
     * Types a query in the screen's search box. Its filter works on a thread of its own first, and
     * until the main thread publishes the result the list still counts the rows it shows.
     */
    static void search(Activity activity, int listId, String query, int rows) throws Exception {
        RecyclerView list = list(activity, listId);
        int shown = list.getAdapter().getItemCount();
        Filterable adapter = (Filterable) ((AnimationAdapter) list.getAdapter()).getWrappedAdapter();
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(adapter.getFilter(), query);
        assertEquals(shown, list.getAdapter().getItemCount());
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        Server.await(() -> laidOut(list).getAdapter().getItemCount() == rows);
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
