/*
 * Defines how decoded bitmaps and movies are adjusted, wrapped into drawables and sized, and
 * supplies a default factory that passes resources through unchanged. The default factory wraps
 * bitmaps in a drawable that ignores drawing exceptions and movies in a MovieDrawable. It
 * estimates memory as bytes per row times rows for bitmaps and as three bytes per pixel for
 * movies.
 */
package com.melravan.library.image.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melravan.plugin.IMPluginManager;

/**
 * 位图工厂
 * 
 */
public interface DrawableFactory {

	Drawable getLoadingDrawable();

	Bitmap parseResource(Bitmap bitmap);

	Drawable createDrawable(Bitmap bitmap);

	Movie parseResource(Movie movie);

	Drawable createDrawable(Movie movie);

	int getSize(Movie toBeMesured);

	int getSize(Bitmap toBeMesured);

	static class SafeBitmapDrawable extends BitmapDrawable {

		public SafeBitmapDrawable(Bitmap bitmap) {
			// The bitmap is bound to the application's Resources so the drawable uses that display
			// density.
			super(IMPluginManager.getApplication().getResources(), bitmap);
		}

		@Override
		public void draw(Canvas canvas) {
			// Any exception thrown while drawing is swallowed, so a bad bitmap draws nothing for
			// that frame instead of failing the whole draw pass.
			try {
				super.draw(canvas);
			} catch (Exception e) {
			}
		}
	}

	static class DefaultDrawableFactory implements DrawableFactory {

		/**
		 * Every DefaultDrawableFactory equals every other one, and the constant hash code below
		 * keeps equals and hashCode consistent.
		 */
		@Override
		public boolean equals(Object o) {
			return o != null && o instanceof DefaultDrawableFactory;
		}

		@Override
		public int hashCode() {
			return 0;
		}

		@Override
		public Drawable getLoadingDrawable() {
			// Null means no placeholder is shown while loading.
			return null;
		}

		@Override
		public Bitmap parseResource(Bitmap toBeParsed) {
			return toBeParsed;
		}

		@Override
		public Drawable createDrawable(Bitmap bitmap) {
			return new SafeBitmapDrawable(bitmap);
		}

		@Override
		public Movie parseResource(Movie toBeParsed) {
			return toBeParsed;
		}

		@Override
		public Drawable createDrawable(Movie movie) {
			return new MovieDrawable(movie);
		}

		@Override
		public int getSize(Movie toBeMesured) {
			if (toBeMesured != null) {
				// Three bytes per pixel, so a 100 by 50 movie counts as 15000.
				return toBeMesured.height() * toBeMesured.width() * 3;
			}
			return 0;
		}

		@Override
		public int getSize(Bitmap toBeMesured) {
			// A 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so 50 rows count as 20000; null
			// counts as 0.
			return toBeMesured != null ? toBeMesured.getRowBytes()
					* toBeMesured.getHeight() : 0;
		}

	}
}
