package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b_2;
import com.b.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stand-in for the image loader under com.b.a.b, which no registry serves under that name: it
 * hands each call on to Universal Image Loader, which loads an image from a file or URL into an
 * ImageView and reports the outcome to the listener.
 */
public class d_2 {

	private static d_2 instance;
	private final ImageLoader loader = ImageLoader.getInstance();

	/** The process-wide loader. */
	public static synchronized d_2 a() {
		if (instance == null)
			instance = new d_2();
		return instance;
	}

	/** Whether a(configuration) has set the loader up. */
	public boolean b() {
		return loader.isInited();
	}

	/** Sets the loader up. */
	public void a(e_2 configuration) {
		loader.init(configuration.configuration);
	}

	/** Loads the image at uri into imageView, telling listener when it starts, fails, completes or is cancelled. */
	public void a(String uri, ImageView imageView, final a_2 listener) {
		loader.displayImage(uri, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a(imageUri, view, new b_2());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		});
	}

	/** Empties the memory cache (nothing to do before the loader is set up). */
	public void c() {
		if (loader.isInited())
			loader.clearMemoryCache();
	}

	/** Stops the loads and releases the loader; b() is false until it is set up again. */
	public void e() {
		if (loader.isInited())
			loader.destroy();
	}
}
