package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

/**
 * Stand-in for the image loader's listener (see com.b.a.b.d_2).
 */
public interface a_2 {
	/** The load started. */
	void a(String imageUri, View view);

	/** The load failed. */
	void a(String imageUri, View view, b_2 failReason);

	/** The image was loaded and shown. */
	void a(String imageUri, View view, Bitmap loadedImage);

	/** The load was cancelled. */
	void b(String imageUri, View view);
}
