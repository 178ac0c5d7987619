/*
 * Tests the GalleryPaper viewer. Before each test, reflection resets two statics, and two
 * solid-colour PNGs are written to the gallery folder. open builds an intent with the same Index
 * and GalleryData extras that DesignerActivity sends. shown polls the main looper until some
 * ImageView in the pager shows a bitmap whose centre pixel matches a colour, because pictures load
 * in the background. The last test checks the static scaling helpers directly with worked sizes.
 */
package com.mireria.kids.coloring.painting.draw.pageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireria.kids.coloring.painting.draw.R;
import com.mireria.kids.coloring.painting.draw.constant.Constant.ScalingLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPaperTest {

	/** A fresh process: the statics as the app starts with them, the gallery in this test's storage. */
	@Before
	public void freshProcess() throws Exception {
		// Sets both statics explicitly, so each test starts from the same values whatever earlier
		// tests in the run left behind.
		setStatic(GalleryPagerAdapter.class, "myImageView", null);
		// Points GalleryPaper at this test's external storage, where the pictures below are
		// written.
		setStatic(GalleryPaper.class, "extStorageDirectory", Environment.getExternalStorageDirectory().toString());
		File folder = new File(Environment.getExternalStorageDirectory(), "KidsPainGallery");
		folder.mkdirs();
		// A 100 x 50 red and a 60 x 120 blue picture; the centre pixel's colour tells which one a
		// page shows.
		picture(new File(folder, "wide.9.png"), 100, 50, Color.RED);
		picture(new File(folder, "tall.9.png"), 60, 120, Color.BLUE);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void picture(File file, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the centre pixel decodes to exactly the colour written.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static ActivityController<GalleryPaper> open(int index, String... names) {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("Index", index)
				.putStringArrayListExtra("GalleryData", new ArrayList<String>(Arrays.asList(names)));
		return Robolectric.buildActivity(GalleryPaper.class, intent).setup();
	}

	private static ViewPager pager(Activity activity) {
		// Assumes the ViewPager is the first child of topLayout.
		return (ViewPager) ((RelativeLayout) activity.findViewById(R.id.topLayout)).getChildAt(0);
	}

	/** Waits for the background load, then returns the picture that a page shows in the colour. */
	private static Bitmap shown(Activity activity, int color) throws Exception {
		// Up to 200 rounds of 25 ms, about 5 seconds; idleMainLooper runs whatever the background
		// load has posted to the main thread.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Bitmap found = find(pager(activity), color);
			if (found != null)
				return found;
			Thread.sleep(25);
		}
		fail("no page shows the picture");
		return null;
	}

	private static Bitmap find(View view, int color) {
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			// Compares the centre pixel only, by exact equality.
			if (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color)
				return bitmap;
		}
		// Searches the view tree depth first and returns the first match.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Bitmap found = find(((ViewGroup) view).getChildAt(i), color);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void opensAtIndexAndShowsThatPictureScaledToFit() throws Exception {
		// Given three names, the test expects only two pages, and page 1 to show the tall blue
		// picture; empty.png does not exist on disk.
		GalleryPaper gallery = open(1, "wide.9.png", "empty.png", "tall.9.png").get();
		assertEquals(2, pager(gallery).getAdapter().getCount());
		assertEquals(1, pager(gallery).getCurrentItem());
		Bitmap shown = shown(gallery, Color.BLUE);
		// the 320 x 470 screen leaves 240 x 390 for the picture; 60 x 120 fits as 195 x 390
		assertEquals(195, shown.getWidth());
		assertEquals(390, shown.getHeight());
	}

	@Test
	public void secondGalleryWithMorePicturesShowsItsLaterPages() throws Exception {
		ActivityController<GalleryPaper> first = open(0, "wide.9.png");
		shown(first.get(), Color.RED);
		// The first gallery is fully destroyed before the second opens.
		first.pause().stop().destroy();

		// The second gallery has more names than the first, and must still reach its second page.
		GalleryPaper second = open(0, "wide.9.png", "tall.9.png").get();
		shown(second, Color.RED);
		pager(second).setCurrentItem(1);
		shown(second, Color.BLUE);
	}

	@Test
	public void scalingRulesFitAndCropWideAndTall() {
		// FIT keeps the whole 400 x 200 source and scales it into 200 x 200 as 200 x 100; the
		// sample size is 400 / 200 = 2.
		assertEquals(new Rect(0, 0, 400, 200), GalleryPaper.calculateSrcRect(400, 200, 200, 200, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 200, 100), GalleryPaper.calculateDstRect(400, 200, 200, 200, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 100, 200), GalleryPaper.calculateDstRect(200, 400, 200, 200, ScalingLogic.FIT));
		assertEquals(2, GalleryPaper.calculateSampleSize(400, 200, 200, 200, ScalingLogic.FIT));
		assertEquals(2, GalleryPaper.calculateSampleSize(200, 400, 200, 200, ScalingLogic.FIT));

		// CROP takes a centred square the size of the shorter side: 400 x 200 gives x 100..300,
		// and it fills the full 200 x 200 destination with a sample size of 1.
		assertEquals(new Rect(100, 0, 300, 200), GalleryPaper.calculateSrcRect(400, 200, 200, 200, ScalingLogic.CROP));
		assertEquals(new Rect(0, 100, 200, 300), GalleryPaper.calculateSrcRect(200, 400, 200, 200, ScalingLogic.CROP));
		assertEquals(new Rect(0, 0, 200, 200), GalleryPaper.calculateDstRect(400, 200, 200, 200, ScalingLogic.CROP));
		assertEquals(1, GalleryPaper.calculateSampleSize(400, 200, 200, 200, ScalingLogic.CROP));
		assertEquals(1, GalleryPaper.calculateSampleSize(200, 400, 200, 200, ScalingLogic.CROP));
	}
}
