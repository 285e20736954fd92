// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): see README, "Stand-ins".
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is inflated from a layout and filled by convert();
 * a tap on a row goes to the OnItemClickListener, a tap on a view the row registered with
 * BaseViewHolder.addOnClickListener goes to the OnItemChildClickListener. Header views
 * (addHeaderView) sit above the rows in one container; listener positions count data rows only.
 * With a load-more listener, showing the last row asks for the next page until loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public static final int HEADER_VIEW = 0x00000111;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private android.widget.FrameLayout mEmptyLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean loadMoreEnded;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** The layout of a row of the given view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            ViewGroup oldParent = (ViewGroup) mEmptyLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mEmptyLayout);
            }
            K holder = (K) new BaseViewHolder(mEmptyLayout);
            holder.adapter = this;
            return holder;
        }
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mHeaderLayout);
            }
            K holder = (K) new BaseViewHolder(mHeaderLayout);
            holder.adapter = this;
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // The holder is always a plain BaseViewHolder in this stub, whereas the library creates an
        // instance of the adapter's own K subclass, so with a subclass K the cast fails where the
        // holder is used.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        // in a grid the headers and the empty view take a whole line
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof androidx.recyclerview.widget.GridLayoutManager) {
            androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) manager;
            androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == EMPTY_VIEW ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition));
        if (dataPosition == mData.size() - 1 && loadMoreListener != null && loadMoreEnabled && !loadingMore && !loadMoreEnded) {
            loadingMore = true;
            // Asked after this bind pass, as the list may change in the listener.
            holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    @Override
    public int getItemCount() {
        // No load-more row is counted in this stub, whereas the library adds a row at the end that
        // shows loading, failure or the end of the list.
        return getHeaderLayoutCount() + mData.size() + getEmptyViewCount();
    }

    /** 1 while the list is empty and an empty view was set, else 0. */
    public int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    /** The view shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new android.widget.FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** The view type of the data row at dataPosition. */
    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    /** 1 when header views were added, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean first = mHeaderLayout.getChildCount() == 0;
        mHeaderLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /** Adds rows at the end of the list. */
    public void addData(java.util.Collection<? extends T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored in this stub, whereas the library keeps it as the
        // adapter's list.
        this.loadMoreListener = listener;
        this.loadingMore = false;
        this.loadMoreEnded = false;
    }

    /** The requested page arrived: the next showing of the last row asks again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** There are no more pages: nothing more is asked until new data is set. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnded = true;
    }

    /** The requested page failed: the next showing of the last row asks for it again. */
    public void loadMoreFail() {
        // No failed row is shown in this stub, whereas the library shows one and repeats the
        // request only when that row is tapped.
        loadingMore = false;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.loadingMore = false;
        this.loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /** Asked for older rows when the list shows its top rows (see setUpFetchEnable). */
    public interface UpFetchListener {
        void onUpFetch();
    }

    private boolean upFetchEnable;
    private UpFetchListener upFetchListener;

    /** With up-fetch on, showing one of the first two rows asks the UpFetchListener for more. */
    public void setUpFetchEnable(boolean upFetchEnable) {
        this.upFetchEnable = upFetchEnable;
    }

    public void setUpFetchListener(UpFetchListener upFetchListener) {
        this.upFetchListener = upFetchListener;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // No up-fetching flag guards this in this stub, so every attach of row 0 or 1 asks again,
        // whereas the library asks from onBindViewHolder and skips the request while
        // setUpFetching(true) is in effect.
        if (upFetchEnable && upFetchListener != null && position >= 0 && position <= 1 && !mData.isEmpty()) {
            holder.itemView.post(() -> upFetchListener.onUpFetch());
        }
    }

    private boolean loadMoreEnabled = true;

    /** Off: showing the last row asks for no more pages until it is turned on again. */
    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /** Drops the row at a data position. */
    public void remove(int position) {
        // Out-of-range positions are ignored in this stub, whereas the library removes from the
        // list directly, so such positions throw there.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        if (mData.isEmpty() && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * The view with viewId in the row at an adapter position (header included), or null when
     * that row is not laid out.
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return holder.itemView.findViewById(viewId);
    }
}
