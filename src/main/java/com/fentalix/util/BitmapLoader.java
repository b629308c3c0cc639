/*
 * Opens the named asset, decodes it with BitmapFactory and closes the stream afterwards; an
 * IOException from opening or closing is printed and turned into null.
 */
package com.fentalix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

	/**
	 * The Bitmap of the named asset, or null when the asset cannot be read.
	 */
	public static Bitmap load(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				// decodeStream gives null for data it cannot decode, so callers can get null in
				// that case too.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
