// Stand-in for the NoPaginate library (not served by a registry).
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.item.ErrorItem;
import ru.alexbykov.nopaginate.item.LoadingItem;

public final class NoPaginateBuilder {
    private final RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    private int threshold = 1;
    /**
     * If unset, the error and loading items stay null and that state shows no footer row here,
     * unlike NoPaginate, which falls back to its default rows.
     */
    private ErrorItem errorItem;
    private LoadingItem loadingItem;

    NoPaginateBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public NoPaginateBuilder setOnPaginateListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public NoPaginateBuilder setLoadingTriggerThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public NoPaginateBuilder setCustomErrorItem(ErrorItem errorItem) {
        this.errorItem = errorItem;
        return this;
    }

    public NoPaginateBuilder setCustomLoadingItem(LoadingItem loadingItem) {
        this.loadingItem = loadingItem;
        return this;
    }

    public NoPaginate build() {
        return new NoPaginate(recyclerView, listener, threshold, loadingItem, errorItem);
    }
}
