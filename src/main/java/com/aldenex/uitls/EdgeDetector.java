/*
 * Finds edges in a bitmap: the image is scaled and preprocessed, a gradient magnitude is computed
 * for every pixel from 3×3 neighbour sums weighted 1, √2, 1, and pixels above 6% of the largest
 * magnitude keep their colour while all others turn white. Neighbours outside the image read as 0.
 */
package com.aldenex.uitls;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 功能识别图像轮廓
 *
 */
public class EdgeDetector {
 
	public static Bitmap detectEdges(Bitmap bitmap) {
				 
		// The input is replaced by the scaled and preprocessed copy, so the result has that copy's
		// size.
		bitmap = ImageUtils.preprocess(ImageUtils.scaleBitmap(bitmap, 480, 800));
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = width * height;
		int pixels[] = new int[size];
		double magnitude[] = new double[size];
		int result[] = new int[size];
		
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
 
		double maxMagnitude = Double.MIN_VALUE;
 
		// 获取轮廓强度
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				double dx = gradientX(x, y, bitmap);
				double dy = gradientY(x, y, bitmap);
				int ind = (y * width) + x;
				// getPixelValue returns the packed ARGB int as a number, so gradients combine
				// whole colour values.
				magnitude[ind] = Math.sqrt((dx * dx) + (dy * dy));
 
				if(maxMagnitude < magnitude[ind]) {
					maxMagnitude = magnitude[ind];
				}
			} 
		}
		
		// 强度高于阈值的保留原像素，否则置为白色
		double threshold = maxMagnitude * 0.06;
		// The cut-off is relative to the strongest edge: with a maximum of 500 it is 30, so
		// magnitude 30 turns white and 31 keeps its colour.
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				 int ind = (y * width) + x;
				 
				 if (magnitude[ind] > threshold)
					 result[ind] = pixels[ind];
				 else
					 result[ind] = Color.WHITE;
			} 
		}
		 
		return Bitmap.createBitmap(result, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}
	
	// x方向梯度
	public static double gradientX (int x, int y, Bitmap bitmap) {
		// Left column subtracted from right column, middle row weighted √2, so a uniform area sums
		// to 0.
		double sum = getPixelValue(x - 1, y - 1, bitmap) * (-1);
		sum += getPixelValue(x + 1, y - 1, bitmap) * 1;
		sum += getPixelValue(x - 1, y, bitmap) * (-Math.sqrt(2));
		sum += getPixelValue(x + 1, y, bitmap) * (Math.sqrt(2));		   
		sum += getPixelValue(x - 1, y + 1, bitmap) * (-1);
		sum += getPixelValue(x + 1, y + 1, bitmap) * 1;
		return sum;	
	}
	 
	// y方向梯度
	public static double gradientY(int x, int y, Bitmap bitmap) {
		// Top row minus bottom row, with the middle column weighted √2.
		double sum = getPixelValue(x - 1, y - 1, bitmap) * 1;
		sum += getPixelValue(x, y - 1, bitmap) * Math.sqrt(2);
		sum += getPixelValue(x + 1, y - 1, bitmap) * 1;		   
		sum += getPixelValue(x - 1, y + 1, bitmap) * (-1);
		sum += getPixelValue(x, y + 1, bitmap) * (-Math.sqrt(2));
		sum += getPixelValue(x + 1, y + 1, bitmap) * (-1);
		return sum;	
	}
	
	//得到像素值，越界时为0
	public static double getPixelValue (int x, int y, Bitmap bitmap) {
		if(x < 0 || x >= bitmap.getWidth() || y < 0 || y >= bitmap.getHeight()) {
			return 0;
		}
		return bitmap.getPixel(x, y);
	}
		
}
