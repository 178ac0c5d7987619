/*
 * An activity that pages through saved images read from a folder on external storage. onCreate
 * sizes a ViewPager to the display minus 80 pixels and builds one GalleryPagerAdapter page per
 * file name from the intent, skipping "empty.png" entries, then starts at the passed index. Each
 * page selection runs BitmapTask, which calls readImages off the UI thread to decode the file,
 * scale it with createScaledBitmap and cache it by name. The result reaches the page through
 * GalleryPagerAdapter.setImage, keyed by selectedIndex. Ad SDK calls run at creation and on back
 * press.
 */
package com.mireria.kids.coloring.painting.draw.pageView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mireria.kids.coloring.painting.draw.R;
import com.mireria.kids.coloring.painting.draw.constant.Constant.ScalingLogic;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryPaper extends Activity {
	private ViewPager viewPager;
	private RelativeLayout pagerLayout;
	private static String newFolder = "/KidsPainGallery/";
	private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	/**
	 * Scaled bitmaps keyed by file name, used only by readImages and emptied all at once on
	 * OutOfMemoryError.
	 */
	private HashMap<String, Bitmap> cache;
	/**
	 * These are static because the static createScaledBitmap reads them, so onCreate must set them
	 * before any image is scaled.
	 */
	private static int imageWidth, imageHeight;
	StartAppAd startappad = new StartAppAd(this);
	private ArrayList<String> galleryData = new ArrayList<String>();
	/** Getting the arraylist of file names */
	private ArrayList<String> imageNames = new ArrayList<String>();
	/** Selected position of Image */
	private int selectedIndex = 0, index = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_pager);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		startappad.showAd(); // show the ad
	    startappad.loadAd(); // load the next ad
	    
	    StartAppAd.showSlider(this);  // show the slider ad

		pagerLayout = (RelativeLayout) findViewById(R.id.topLayout);
		cache = new HashMap<String, Bitmap>();
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		// Subtracting 80 leaves room for the 40-pixel side margins set below; a 720-pixel-wide
		// display gives a pager and scale target 640 wide.
		imageWidth = d.getWidth() - 80;
		imageHeight = d.getHeight() - 80;
		viewPager = new ViewPager(this);
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		pagerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pagerParams.setMargins(40, 0, 40, 0);
		pagerLayout.addView(viewPager, pagerParams);

		// Without extras the list stays empty and index stays -1.
		Bundle exBundle = getIntent().getExtras();
		if (exBundle != null) {
			galleryData = exBundle.getStringArrayList("GalleryData");
			index = exBundle.getInt("Index");
		}
		
		// Dropping the "empty.png" placeholders means pager positions count only real images, and
		// index is used directly as a position in this filtered list.
		for(int i=0;i<galleryData.size();i++){
			if(!galleryData.get(i).equals("empty.png")){
				imageNames.add(galleryData.get(i));
			}
		}
		
		MyPagerAdapter adapter = new MyPagerAdapter(GalleryPaper.this);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}

			// Every selection starts a new BitmapTask, including a return to a page already shown;
			// those repeat loads are served from the cache in readImages.
			public void onPageSelected(int position) {
				selectedIndex = position;
				new BitmapTask().execute();
			}
		});

		// This loads the image at the passed index before moving the pager to that page.
		if (selectedIndex == 0) {
			selectedIndex = index;
			new BitmapTask().execute();
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * All pages are created up front, so instantiateItem and destroyItem only attach and detach
	 * the same view objects, and isViewFromObject can compare by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		private ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();

		/**
		 * Each page gets the full count, so the shared ImageView array matches it, and position i,
		 * so the page registers in its own slot.
		 */
		public MyPagerAdapter(Context context) {
			for (int i = 0; i < imageNames.size(); i++) {
				views.add(new GalleryPagerAdapter(GalleryPaper.this, imageNames.size(), i));
			}
		}

		public int getCount() {
			return views.size();
		}

		public Object instantiateItem(View view, int position) {
			View myView = views.get(position);
			((ViewPager) view).addView(myView);

			return myView;
		}

		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((RelativeLayout) object);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable p, ClassLoader cl) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View view) {
		}

		public void finishUpdate(View view) {
		}
	}

	/** AsyncTask for loading bitmap */
	private class BitmapTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The bitmap is kept in a field so that onPostExecute, on the UI thread, can apply it.
		 */
		ProgressDialog dialog;
		Bitmap bmp;
		protected void onPreExecute() {
			/** Initializing progrss dialog */
			dialog = ProgressDialog.show(GalleryPaper.this, "", "Loading ...", true);
		}

		/**
		 * This and onPostExecute both read the selectedIndex field when they run, not when the
		 * task was created.
		 */
		protected Void doInBackground(Void... params) {
			bmp = readImages(imageNames.get(selectedIndex));
			return null;
		}

		/**
		 * A null bitmap from a failed read leaves the page unchanged, because setImage skips null.
		 */
		protected void onPostExecute(Void result) {
			/** Closing progress dialog */
			dialog.dismiss();
			GalleryPagerAdapter.setImage(bmp, selectedIndex);
		}
	}

	/**
	 * Returns the cached bitmap when present. Otherwise it decodes the file, scales it with FIT
	 * into the imageWidth by imageHeight box and caches the result. On any Throwable it returns
	 * null, and an OutOfMemoryError also clears the cache.
	 */
	private Bitmap readImages(String imgName) {
		Bitmap scaledBitmap = null;
		Log.e("position", imgName+"");
		if (cache.containsKey(imgName)) {
			scaledBitmap = cache.get(imgName);
		} else {
			try {
				File f = new File(extStorageDirectory + newFolder + imgName);
				Bitmap unscaledBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				scaledBitmap = createScaledBitmap(unscaledBitmap, ScalingLogic.FIT);
				cache.put(imgName, scaledBitmap);
			} catch (Throwable ex) {
				ex.printStackTrace();
				if (ex instanceof OutOfMemoryError) {
					cache.clear();
				}

			}
		}
		return scaledBitmap;
	}

	/**
	 * Returns an integer shrink ratio: FIT divides along the side that limits the fit, CROP along
	 * the other. A 1000x500 source and a 400x700 target have aspects 2.0 and 0.57, so FIT gives
	 * 1000/400 = 2 and CROP gives 500/700 = 0 by integer division.
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			return srcAspect > dstAspect ? srcWidth / dstWidth : srcHeight
					/ dstHeight;
		} else {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			return srcAspect > dstAspect ? srcHeight / dstHeight : srcWidth
					/ dstWidth;
		}
	}

	/**
	 * Draws the chosen source region into a new ARGB_8888 bitmap sized to the destination
	 * rectangle, with bitmap filtering for smoother scaling.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), imageWidth, imageHeight,
				scalingLogic);
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), imageWidth, imageHeight,
				scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	/**
	 * CROP keeps a centred source region with the target's aspect, while FIT keeps the whole
	 * source. Cropping a 1000x500 source for a 400x700 target gives a width of (int)(500*0.571) =
	 * 285 and a left edge of (1000-285)/2 = 357, so the region is 357,0 to 642,500.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int srcRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, srcRectTop, srcWidth, srcRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * FIT shrinks the target so the whole source fits with its aspect kept, while CROP fills the
	 * target exactly. A 1000x500 source into 640x1000 has aspect 2.0 > 0.64, so it maps to 0,0 to
	 * 640,320.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth,
						(int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0,
						(int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}
	
	/**
	 * The ad object gets the back event before the default handling runs.
	 */
	@Override
	public void onBackPressed() {
	    startappad.onBackPressed();
	    super.onBackPressed();
	}
}
