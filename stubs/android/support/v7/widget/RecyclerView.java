package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView (android.support.v7.widget), which no registry
 * serves. It builds and binds one view holder per adapter item at once and lays them out in the
 * container of its layout manager, scrolling vertically; views are not recycled.
 */
public class RecyclerView extends ScrollView {

	private Adapter adapter;
	private LayoutManager layoutManager;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Every item is built at once here, so a fixed size changes nothing. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		populate();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		populate();
	}

	@SuppressWarnings("unchecked")
	private void populate() {
		removeAllViews();
		if (adapter == null || layoutManager == null)
			return;
		ViewGroup container = layoutManager.createContainer(getContext());
		addView(container);
		for (int position = 0; position < adapter.getItemCount(); position++) {
			// viewType is always 0 in this stub; RecyclerView passes the adapter's
			// getItemViewType(position).
			ViewHolder holder = adapter.onCreateViewHolder(container, 0);
			adapter.onBindViewHolder(holder, position);
			layoutManager.addItemView(container, holder.itemView);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	/** Decides how the item views are arranged. */
	public abstract static class LayoutManager {
		abstract ViewGroup createContainer(Context context);

		abstract void addItemView(ViewGroup container, View itemView);
	}
}
