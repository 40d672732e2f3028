/*
 * Fills the shared ImageCache on a background thread when executed. The result is always null; the
 * filled cache is its only effect.
 */
package dex.monhun.util;

import android.content.Context;
import android.os.AsyncTask;

public class ImageLoader extends AsyncTask<String, String, String>{
	private Context context;
	
	public ImageLoader(Context context){
		this.context = context;
	}
	
	@Override
	protected String doInBackground(String... params) {	
		ImageCache.getInstance().loadCache(context);
		return null;
	}
}
