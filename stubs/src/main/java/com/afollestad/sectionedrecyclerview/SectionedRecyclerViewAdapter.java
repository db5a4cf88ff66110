// Stand-in for afollestad's sectioned-recyclerview (not served by a registry): lays sections out
// as a header, the section's items and, when asked for, a footer.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder>
        extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_FOOTER = -3;
    public static final int VIEW_TYPE_ITEM = -1;

    private boolean showFooters = true;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public void shouldShowFooters(boolean show) {
        showFooters = show;
        notifyDataSetChanged();
    }

    private int sectionSize(int section) {
        return 1 + getItemCount(section) + (showFooters ? 1 : 0);
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) count += sectionSize(section);
        return count;
    }

    /** Section and position inside it (-1 for the header) of a flat position. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = sectionSize(section);
            if (position < start + size) return new int[]{section, position - start - 1};
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) return VIEW_TYPE_HEADER;
        return at[1] < getItemCount(at[0]) ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOTER;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        // The header is always bound with expanded set to true, because this stub keeps no
        // collapse state; the library passes each section's actual expanded or collapsed state.
        if (at[1] < 0) onBindHeaderViewHolder(holder, at[0], true);
        else if (at[1] < getItemCount(at[0])) onBindViewHolder(holder, at[0], at[1], position);
        else onBindFooterViewHolder(holder, at[0]);
    }
}
