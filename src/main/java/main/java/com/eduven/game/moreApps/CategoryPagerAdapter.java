/*
 * Pages through app categories, each page a grid of that category's apps. instantiateItem inflates
 * a RecyclerView and asks PromoDatabase for the non-featured apps whose product line matches the
 * page's category. It then wires them to an AppCardAdapter with the configured column count and
 * card height. Page titles are the category strings themselves.
 */
package main.java.com.eduven.game.moreApps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eduven.brainy.mesh.oceanography.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CategoryPagerAdapter extends PagerAdapter {

	private ArrayList<String> categories = null;
	/**
	 * Holds only the most recently created page's list, because each instantiateItem call
	 * overwrites it.
	 */
	private RecyclerView recyclerView;
	private int columns;
	private Activity activity;
	private int cardHeight;
	Context context;

	public CategoryPagerAdapter(Activity act, ArrayList<String> categories,
			int col, int cardHeight) {
		this.categories = categories;
		this.columns = col;
		this.activity = act;
		this.cardHeight = cardHeight;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.event_recycler_view, null);
		context = container.getContext();
		recyclerView = (RecyclerView) layout.findViewById(R.id.event_cardList);
		// set to improve performance if the content of recyclerview does not
		// affect or change depending on its content
		recyclerView.setHasFixedSize(true);

		// Passing 0 selects non-featured apps, and the category string is matched against
		// productLine with LIKE.
		ArrayList<AppInfo> categoryAppList = PromoDatabase.getInstance(context)
				.queryApps(0,categories.get(position));
		AppCardAdapter appCardAdapter = new AppCardAdapter(categoryAppList,
				activity, cardHeight);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,
				columns);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(appCardAdapter);
		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// The base class routes this call to the View overload below, which removes the page from
		// the pager.
		super.destroyItem(container, position, view);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no saved state for this adapter.
		return null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
