/*
 * Fills a grid of app cards, each showing an app's name and image and opening its store page when
 * tapped. Card images are read first from a local cache folder chosen from shared preferences.
 * When that file cannot be loaded, loadImage fetches the image from its URL and saveBitmap writes
 * it to the same cache path, so later binds find it locally. Images are loaded through the shared
 * loader held by MoreApps.
 */
package main.java.com.eduven.game.moreApps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eduven.brainy.mesh.oceanography.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

//android 3.0 and above
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AppCardAdapter extends RecyclerView.Adapter<AppCardAdapter.AppCardHolder> {

	/**
	 * Apps shown, indexed by adapter position; getItemCount treats a null list as empty.
	 */
	private final ArrayList<AppInfo> apps;
	private Context context;
	private LayoutInflater inflater;
	private int cardHeight;

	// used for storing the images
	private SharedPreferences prefs;
	private String dbImagePath;

	public AppCardAdapter(ArrayList<AppInfo> apps, Context context, int cardHeight) {
		this.apps = apps;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cardHeight = cardHeight;
		// The cache root is the external path when that preference is non-empty, otherwise the
		// internal path; "/dbimages/" is appended either way, and card images live under its
		// "category/" subfolder.
		prefs = context.getSharedPreferences("My Pref", 0);
		if (prefs.getString("externalDBPath", "")
				.equalsIgnoreCase(""))
			dbImagePath = prefs.getString("internalDBPath", "");
		else
			dbImagePath = prefs.getString("externalDBPath",
					"");
		dbImagePath=dbImagePath+"/dbimages/";
	}

	@Override
	public AppCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppCardHolder(inflater.inflate(R.layout.crousal_all_apps_card_item, parent, false));
	}

	@Override
	public void onBindViewHolder(AppCardHolder holder,final int position) {
		// The listener captures this binding's position and builds a market details URI from the
		// app's store URL value, which it opens with ACTION_VIEW.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+apps.get(position).getStoreUrl()));
				context.startActivity(intent);
			}
		});
		
		// Name and image are set only for positions inside the list; the card height below is
		// applied either way.
		if (position < apps.size()) {
			try {
				loadCardImage(holder.imageView, position);
			} catch (Exception e) {
				e.printStackTrace();
				// The retry makes the same call; if that throws again, the card keeps no image.
				try {
					loadCardImage(holder.imageView, position);
				} catch (Exception retryFailure) {
					retryFailure.printStackTrace();
				}
			}
			holder.nameView.setText(apps.get(position).getAppName());
		}

		ViewGroup.LayoutParams params = holder.cardLayout
				.getLayoutParams();
		// Changes the height on the card's existing layout params object rather than installing
		// new params.
		params.height = cardHeight;

	}

	private void loadCardImage(final ImageView imageView, final int position) {
		
		// The cache file name is the last path segment of the image URL; for example, a URL ending
		// in "/icons/ocean.png" maps to dbimages/category/ocean.png.
		final String fileName = fileName(apps.get(position).getImageUrl());
		
		MoreApps.imageLoader.displayImage("file://"+dbImagePath+"category/"+fileName, imageView, new ImageLoadingListener
		() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

				// Shows the default image as a placeholder while the cached file loads.
				imageView.setImageResource(R.drawable.default_image);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A missing or unreadable cache file falls back to downloading from the original
				// image URL.
				loadImage(fileName, apps.get(position).getImageUrl(), imageView);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
			
		});
	}

	@Override
	public int getItemCount() {
		return (apps != null) ? apps.size() : 0;
	}

	public class AppCardHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public ImageView imageView;
		public View cardLayout;

		public AppCardHolder(View view) {
			super(view);

			nameView = (TextView) view.findViewById(R.id.entity_name);
			cardLayout = view.findViewById(R.id.cardLayout);
			cardLayout.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			imageView = (ImageView) view.findViewById(R.id.entity_image);
		}

	}
	
	/**
	 * Creates any missing parent folders, writes the bitmap as a full-quality PNG and closes the
	 * stream in finally. Failures are only printed, and the given path is returned whether or not
	 * the write succeeded.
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
		// With no slash in the path, lastIndexOf gives -1 and the whole string is returned.
		return imagePath.substring(imagePath.lastIndexOf("/") + 1);
	}
	
	/**
	 * Downloads the image at url into imageView and, once it has loaded, caches it under the given
	 * name in the category folder that loadCardImage reads.
	 */
	public void loadImage(final String name, String url,
			final ImageView imageView) {

		MoreApps.imageLoader.displayImage(url, imageView, new ImageLoadingListener () {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				imageView.setImageResource(R.drawable.default_image);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Either branch leaves the default image on the card after a failed download.
				if (name == null || name.equalsIgnoreCase(""))
					imageView.setImageResource(R.drawable.default_image);
				else
					imageView.setImageResource(R.drawable.default_image);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				try {
					ArrayList<String> paths;
					paths = new ArrayList<String>();
					paths.add("http://cdn.example/app_images/"+name);
					saveBitmap(dbImagePath +"category/"+ name, loadedImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
}
