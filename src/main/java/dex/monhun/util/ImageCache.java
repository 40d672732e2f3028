/*
 * Keeps one process-wide map from short keys to drawables, filled once from numbered resource
 * names and then read by key. getDrawable returns null for a key not yet loaded, so reads made
 * while filling runs can miss.
 */
package dex.monhun.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	private Map<String, Drawable> cached;
	
	private static ImageCache instance;

	private ImageCache(){
		// ImageLoader fills the map in the background while screens already read it.
		this.cached = Collections.synchronizedMap(new HashMap<String, Drawable>());
	}
	
	/**
	 * Synchronized so that two first callers cannot each create their own cache.
	 */
	public static synchronized ImageCache getInstance(){
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}
	
	public Drawable getDrawable(String key){
		return this.cached.get(key);
	}
	
	//Loads every drawable resource named by prefix and index, keyed by its resource name
	public void loadCache(Context context){
		int i = 0;
		// This bound is inclusive, m0 to m74, while the loops below stop one short of their limit,
		// giving q1 to q7 and i1 to i1310.
		for(i = 0; i <= 74; i++)
			
			cached.put("m" + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/m" + i, null, null)));
		
		for (i=1; i<=14; i++){
			cached.put("l" + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/l" + i, null, null)));
		}
		for (i=1; i<=4; i++){
			cached.put("t" + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/t" + i, null, null)));
		}
		for (i=1; i<8; i++){
			cached.put("q" + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/q" + i, null, null)));
		}
		for (i=1; i<1311; i++){
			cached.put("i" + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/i" + i, null, null)));
		}
		
		int j = 0;
		for (i=1; i<11; i++){
			for (j=1; j<7; j++){
				// The inner and outer index are joined with no separator, so j=3, i=10 gives
				// "a310". Each i from 1 to 10 adds six a-keys and twelve w-keys.
				cached.put("a" + j + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/a" + j + i, null, null)));
			}
			for (j=1; j<13; j++){
				cached.put("w" + j + i, context.getResources().getDrawable(context.getResources().getIdentifier("dex.monhun:drawable/w" + j + i, null, null)));
			}
		}
	}
}
