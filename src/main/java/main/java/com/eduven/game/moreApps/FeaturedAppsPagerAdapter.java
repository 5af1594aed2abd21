/*
 * Shows featured apps as pager pages, each with an image, a name, a scrollable description and an
 * install button that logs an analytics event and opens the app's store page. Images follow a
 * cache-first path: the file under dbimages/category/ is tried first, and on failure loadImage
 * downloads it and saveBitmap stores it there. updateNeighbourDetails hides the detail panels of
 * the current page and shows them on its neighbours. It reaches pages through pageContainer, which
 * is captured when page 0 is instantiated, so it must not be called before that.
 */
package main.java.com.eduven.game.moreApps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eduven.brainy.mesh.oceanography.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FeaturedAppsPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<AppInfo> apps;
	private ProgressBar progressBar;
	private SharedPreferences prefs;
	/**
	 * Set only when position 0 is instantiated. hideDetails and showDetails look pages up in it by
	 * child index, so they rely on child index pos holding page pos.
	 */
	private ViewGroup pageContainer;
	private String dbImagePath;
	
	public FeaturedAppsPagerAdapter(Context context, ArrayList<AppInfo> apps)
	{
		this.context = context;
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		// used for image path
		prefs = context.getSharedPreferences("My Pref", 0);
		// Picks the external path when that preference is non-empty, else the internal one, then
		// appends "/dbimages/".
		if (prefs.getString("externalDBPath", "")
				.equalsIgnoreCase(""))
			dbImagePath = prefs.getString("internalDBPath", "");
		else
			dbImagePath = prefs.getString("externalDBPath",
					"");
		dbImagePath=dbImagePath+"/dbimages/";
		this.apps = apps;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((ViewGroup) object);
	}

	/**
	 * For a pager of five pages, pos 2 hides page 2 and shows pages 1 and 3; pos 0 shows only page
	 * 1, and pos 4 shows only page 3.
	 */
	public void updateNeighbourDetails(int pos){
		
		hideDetails(pos);
		
		if(pos==0)
			showDetails(pos+1);
		else if(pos==getCount()-1)
			showDetails(pos-1);
		else{
			showDetails(pos-1);
			showDetails(pos+1);
		}
		notifyDataSetChanged();
	}

	public void hideDetails(int pos){
		
		View container = pageContainer.getChildAt(pos);
		LinearLayout topLayout = (LinearLayout) container.findViewById(R.id.upperView);
		LinearLayout bottomLayout = (LinearLayout) container.findViewById(R.id.lowerView);
		bottomLayout.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);
	}

	public void showDetails(int pos){
		
		View container = pageContainer.getChildAt(pos);
		LinearLayout topLayout = (LinearLayout) container.findViewById(R.id.upperView);
		LinearLayout bottomLayout = (LinearLayout) container.findViewById(R.id.lowerView);
		bottomLayout.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
	}


	@Override
	public Object instantiateItem(ViewGroup container, final int pos) {
		if(pos==0) pageContainer = container;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.crousal_item_new, container,
				false);

		final LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.upperView);
		final LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.lowerView);
		
		// Page 0 starts with its detail panels hidden, which matches the state
		// updateNeighbourDetails gives the current page.
		if(pos==0){
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE); }
		
		final TextView appName = (TextView) view.findViewById(R.id.label_appName);
		final TextView appDesc = (TextView) view.findViewById(R.id.label_appDesc);
		final TextView installButton = (TextView) view.findViewById(R.id.installCrosspormotion);
		// Lets a long description scroll within its TextView.
		appDesc.setMovementMethod(new ScrollingMovementMethod());
		final ImageView imgView = (ImageView) view.findViewById(R.id.image);

		appName.setText(apps.get(pos).getAppName());
		appDesc.setText(apps.get(pos).getDescription());
		
		// A URL ending in "/img/reef.png" is looked up as dbimages/category/reef.png under the
		// chosen root.
		final String fileName = fileName(apps.get(pos).getImageUrl());
		MoreApps.imageLoader.displayImage("file://"+dbImagePath+"category/"+fileName, imgView, new ImageLoadingListener
		() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

				// Fills the image with blank white while the cached file loads.
				imgView.setImageResource(R.color.white);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Falls back to downloading from the original image URL.
				loadImage(fileName, apps.get(pos).getImageUrl(), imgView);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {				
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
			
			
		});

		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+apps.get(pos).getStoreUrl()));
				// The analytics event is logged before the store page is opened.
				AnalyticsTracker.getInstance(context).logAppSelected("Cross Promotion-Featured Apps App Selected");
				context.startActivity(intent);
			}
		});

		// The child index this page gets here is what hideDetails and showDetails later look up by
		// position.
		container.addView(view);
		return view;
	}

	/**
	 * Creates any missing parent folders, writes a full-quality PNG and closes the stream in
	 * finally. Errors are only printed, and the path is returned whether or not the file was
	 * written.
	 */
	private String saveBitmap(String path, Bitmap bitmap) {
		
		try {

			File file = new File(path);
			File parentFile = new File(file.getParent());
			parentFile.mkdirs();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null)
					fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	private String fileName(String imagePath){
		// Without a slash, lastIndexOf returns -1 and the whole string is used as the name.
		return imagePath.substring(imagePath.lastIndexOf("/") + 1);
	}
	
	public void loadImage(final String name, String url,
			final ImageView imgView) {
		
		MoreApps.imageLoader.displayImage(url, imgView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

				imgView.setImageResource(R.color.white);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failed download replaces the white placeholder with the default image.
				if (name == null || name.equalsIgnoreCase(""))
					imgView.setImageResource(R.drawable.default_image);
				else
					imgView.setImageResource(R.drawable.default_image);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				try {
					@SuppressWarnings("unused")
					ArrayList<String> paths = new ArrayList<String>();
					// The downloaded image is cached under dbimages/category/, where both adapters
					// read it first.
					saveBitmap(dbImagePath + "category/" + name, loadedImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}

		});
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal errors are swallowed, so a failed removal does not propagate to the pager.
		try {
			((ViewPager) container).removeView((ViewGroup) object);
		} catch (Exception e) {

		}
	}

	@Override
	public int getCount() {
		return apps.size();
	}
	

}
