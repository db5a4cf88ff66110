// Stand-in for the NoPaginate library (not served by a registry): asks for the next page when the
// list is scrolled to within the threshold of its end, and shows a loading or error row below it.
package ru.alexbykov.nopaginate.paginate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.item.ErrorItem;
import ru.alexbykov.nopaginate.item.LoadingItem;

public final class NoPaginate {
    private static final int TYPE_LOADING = Integer.MAX_VALUE - 1;
    private static final int TYPE_ERROR = Integer.MAX_VALUE - 2;

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener listener;
    private final int threshold;
    private final LoadingItem loadingItem;
    private final ErrorItem errorItem;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
    private boolean loading;
    private boolean error;
    private boolean noMoreItems;

    @SuppressWarnings("unchecked")
    NoPaginate(RecyclerView recyclerView, OnLoadMoreListener listener, int threshold,
               LoadingItem loadingItem, ErrorItem errorItem) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.threshold = threshold;
        this.loadingItem = loadingItem;
        this.errorItem = errorItem;
        this.wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter();
        // Only full changes and insertions in the wrapped adapter reach the list through this
        // stub. Removals, moves and in-place item changes are not passed on, unlike NoPaginate's
        // wrapper.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                footer.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                footer.notifyItemRangeInserted(positionStart, itemCount);
            }
        });
        recyclerView.setAdapter(footer);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkEnd();
            }
        });
    }

    public static NoPaginateBuilder with(RecyclerView recyclerView) {
        return new NoPaginateBuilder(recyclerView);
    }

    public void showLoading(boolean show) {
        loading = show;
        footer.notifyDataSetChanged();
    }

    public void showError(boolean show) {
        error = show;
        footer.notifyDataSetChanged();
    }

    public void unbind() {
        recyclerView.setAdapter(wrapped);
    }

    public void setNoMoreItems(boolean noMore) {
        noMoreItems = noMore;
        checkEnd();
    }

    private void checkEnd() {
        if (loading || error || noMoreItems || listener == null) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= 0 && last >= wrapped.getItemCount() - threshold) listener.onLoadMore();
    }

    private boolean hasFooter() {
        return (loading && loadingItem != null) || (error && errorItem != null);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> footer = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return wrapped.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < wrapped.getItemCount()) return wrapped.getItemViewType(position);
            return error ? TYPE_ERROR : TYPE_LOADING;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ERROR) return errorItem.onCreateViewHolder(parent, viewType);
            if (viewType == TYPE_LOADING) return loadingItem.onCreateViewHolder(parent, viewType);
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_ERROR) errorItem.onBindViewHolder(holder, position, () -> {
                showError(false);
                listener.onLoadMore();
            });
            else if (type == TYPE_LOADING) loadingItem.onBindViewHolder(holder, position);
            else wrapped.onBindViewHolder(holder, position);
        }
    };
}
