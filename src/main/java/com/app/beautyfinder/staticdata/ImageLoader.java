package com.app.beautyfinder.staticdata;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.app.beautyfinder.network.NetworkCalls;

import java.util.HashMap;

/**
 * Fetches pictures off the UI thread and keeps each one it fetched, so a row shown again gets its
 * picture at once.
 */
public class ImageLoader {

	public interface ImageLoadedListener {
		void imageLoaded(Bitmap imageBitmap);
	}

	private HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the picture at once when it is already here, else null; then fetches it and hands it
	 * to the listener on the UI thread, null when the fetch failed.
	 */
	public Bitmap loadImage(final String url, final ImageLoadedListener listener) {
		if (images.containsKey(url)) {
			return images.get(url);
		}
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = NetworkCalls.fetchBitMap(url);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							images.put(url, bitmap);
						}
						listener.imageLoaded(bitmap);
					}
				});
			}
		}).start();
		return null;
	}
}
