package com.aldenex.uitls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	//把 View 画成位图
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Writes the bitmap to path, creating its folder: JPEG for .jpg/.jpeg names, PNG otherwise.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		String lower = path.toLowerCase();
		Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(format, 100, out);
			out.close();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Saves a new PNG into dir and has the media scanner add it to the gallery. With tip the image
	 * is first laid on white (prepareBitmap), otherwise it keeps its transparency.
	 */
	public static boolean saveToGallery(Context context, Bitmap bitmap, String dir, boolean tip) {
		if (tip) {
			bitmap = prepareBitmap(bitmap);
		}
		File file = new File(dir, "signature-" + System.currentTimeMillis() + ".png");
		boolean saved = saveBitmap(bitmap, file.getPath());
		if (saved) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		return saved;
	}

	//画在白底上的 ARGB_8888 副本 (透明处变白)
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return out;
	}

	//等比缩放到 maxWidth x maxHeight 之内
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	//灰度化
	public static Bitmap preprocess(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
