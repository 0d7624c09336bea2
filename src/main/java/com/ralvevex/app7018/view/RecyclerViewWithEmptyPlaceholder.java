/*
 * A RecyclerView that shows either itself or a separate placeholder view, depending on whether its
 * adapter has any items. One data observer sits on the current adapter and sends every change
 * notice into the same visibility check. setAdapter moves the observer from the old adapter to the
 * new one. Both setAdapter and setEmptyView rerun the check, so the adapter and the placeholder
 * can be set in either order.
 */
package com.ralvevex.app7018.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {
	private View mEmptyView;
	/**
	 * Every range callback sends its work to onChanged, so each insert, remove, move or change
	 * rechecks visibility from the full item count instead of tracking the range.
	 */
	private RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
			onChanged();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			onChanged();
		}

		@Override
		public void onChanged() {
			Adapter adapter = getAdapter();
			// With no adapter or no placeholder, both visibilities stay as they were, so
			// setAdapter(null) hides neither view.
			if (adapter != null && mEmptyView != null) {
				if (adapter.getItemCount() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				} else {
					mEmptyView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public RecyclerViewWithEmptyPlaceholder(Context context) {
		super(context);
	}

	public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		Adapter oldAdapter = getAdapter();
		// Unregistering first keeps later notices from the old adapter from changing this view's
		// visibility.
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(mEmptyObserver);
		}
		// Registering an observer fires no callback, so the check runs here to match the new
		// adapter's current count.
		mEmptyObserver.onChanged();
	}

	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
		// Rerunning the check gives the right state at once when the placeholder is set after the
		// adapter.
		mEmptyObserver.onChanged();
	}
}
