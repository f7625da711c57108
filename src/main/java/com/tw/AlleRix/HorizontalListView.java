/*
 * Arranges every adapter item left to right in a single row, and turns a short tap into an item
 * click. onLayout rebuilds the children from the adapter on each layout pass and offers each
 * position the view that held it before for reuse. The data-set observer asks for a new layout
 * whenever the adapter reports a change or invalidation. dispatchTouchEvent passes each event to
 * the children first. It then compares the up position with the recorded down position to decide
 * whether the gesture was a tap, and which child lies under it.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in one row, each as wide as its layout params say. A tap on an
 * item, also on a child that consumes its own touches, reaches the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	/**
	 * Null until setAdapter is called; with no adapter, onLayout lays out no children.
	 */
	private ListAdapter mAdapter;
	/**
	 * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private float mDownX, mDownY;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}
		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the replaced adapter stops its later changes from relaying out this
		// view.
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The previous children are kept by index so getView can recycle them: item i is offered
		// the view that held position i in the last pass.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
		removeAllViewsInLayout();
		int x = 0;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			// Without params the item gets WRAP_CONTENT width, so it is measured with an
			// UNSPECIFIED width below.
			if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, lp, true);
			// A non-negative width is enforced exactly, while WRAP_CONTENT or MATCH_PARENT
			// (negative) lets the child choose its width. The height is capped at this view's
			// height. For example, widths 80 and 120 place the children at x 0–80 and 80–200.
			int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		// Children see the event first, so a child that consumes its own touches still does not
		// block the tap check below.
		super.dispatchTouchEvent(ev);
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// A tap is an up within the touch slop of the down on both axes. Child index i equals
		// adapter position i because onLayout adds the children in adapter order.
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) <= slop
				&& Math.abs(ev.getY() - mDownY) <= slop) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == VISIBLE && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
					break;
				}
			}
		}
		// Returning true keeps the rest of the gesture coming here, even when no child consumed
		// the down.
		return true;
	}
}
