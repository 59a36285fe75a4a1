package com.evterio.base.ui.recyclerextension;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * Puts a list's adapter inside a wrapper that can add one footer row after the adapter's rows.
 * Every change the inner adapter notifies (payloads included) is passed on to the RecyclerView.
 */
public class HFRecyclerControl {

    /**
     * Integer.MIN_VALUE keeps the footer type apart from the inner adapter's types, as long as
     * those never use it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * Inner rows come first and the footer sits at inner.getItemCount(). So every inner position
     * is the same in the wrapper, and notifications pass on without shifting.
     */
    private RecyclerView.Adapter inner;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private View footerView;
    private boolean footerShown;

    /** Sets the wrapper on recyclerView in place of any adapter set before. */
    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Forwards the inner adapter's notifications with the positions unchanged.
        inner = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports moves of a single row.
                wrapAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        });
        // Replaces whatever adapter the RecyclerView had.
        recyclerView.setAdapter(wrapAdapter);
    }

    /**
     * Must be set before setFooterShown(true), since binding the footer row reads it.
     */
    void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /** Adds or removes the footer row. */
    void setFooterShown(boolean shown) {
        // An unchanged value notifies nothing. A second insert or remove would put RecyclerView's
        // count out of step.
        if (shown == footerShown) {
            return;
        }
        footerShown = shown;
        if (shown) {
            // footerShown is already true, so getItemCount counts the footer when RecyclerView
            // asks. With 20 inner rows the footer is inserted at 20.
            wrapAdapter.notifyItemInserted(inner.getItemCount());
        } else {
            // footerShown is already false, so the count has dropped by one. The row removed sits
            // at the inner count.
            wrapAdapter.notifyItemRemoved(inner.getItemCount());
        }
    }

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private boolean isFooter(int position) {
            return footerShown && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Inner types pass through, so inner holders are recycled by their own type.
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // A holder of its own around the one footer view, which onBind moves in: the
                // list may hold more than one footer holder for a moment (animations).
                FrameLayout holder = new FrameLayout(parent.getContext());
                holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(holder) {
                };
            }
            // Holders for inner types come from the inner adapter, and binding hands them back to
            // it.
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An empty payload list asks the inner adapter for a full bind.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
                return;
            }
            ViewGroup frame = (ViewGroup) holder.itemView;
            // A view can have only one parent, so the single footer view moves from the holder it
            // was in into this one.
            if (footerView.getParent() != frame) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                frame.addView(footerView);
            }
        }
    }
}
