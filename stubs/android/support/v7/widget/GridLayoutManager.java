package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Stand-in for the support library's GridLayoutManager (not served): items fill rows of
 * spanCount equal columns.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

	private final int spanCount;

	/**
	 * A span count below 1 is not rejected here, unlike the support library, which throws
	 * IllegalArgumentException.
	 */
	public GridLayoutManager(Context context, int spanCount) {
		this.spanCount = spanCount;
	}

	@Override
	ViewGroup createContainer(Context context) {
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(spanCount);
		return grid;
	}

	@Override
	void addItemView(ViewGroup container, View itemView) {
		GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
				GridLayout.spec(GridLayout.UNDEFINED, 1f));
		params.width = 0;
		container.addView(itemView, params);
	}
}
