/*
 * Robolectric tests drive the launcher activity as a user would and run in native graphics mode,
 * so drawing produces real pixels. launch resolves the manifest's launcher intent, and panel takes
 * the first child of ContentFrame. touch and drag send MotionEvents to it. frame renders the panel
 * into a 320 x 470 bitmap for pixel checks. thickness counts the non-white pixels in one column.
 * Each test launches its own activity.
 */
package com.mireria.kids.coloring.painting.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.mireria.kids.coloring.painting.draw.pageView.GalleryPaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignerActivityTest {
	/**
	 * The colour that the test expects the magic colour to show on page 0 at (160, 150).
	 */
	private static final int PAGE_ONE_COLOUR = 0xFFE53935;

	@Before
	public void sounds() {
		// Gives every media data source a 500 ms length and no preparation delay, so the panel's
		// sound players can prepare and report isPlaying.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Starts the activity that the manifest's launcher intent names. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Returns null if the manifest declares no launcher activity, and the next line then
		// throws, failing the test.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> main = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and becoming visible.
		return Robolectric.buildActivity(main, intent).setup();
	}

	private static Panel panel(Activity activity) {
		// Relies on the Panel being the first child of ContentFrame, which is where onCreate adds
		// it.
		return (Panel) ((FrameLayout) activity.findViewById(R.id.ContentFrame)).getChildAt(0);
	}

	/** The screen's next frame, as the phone draws it. */
	private static Bitmap frame(Panel panel) {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void touch(Panel panel, int action, float x, float y) {
		// Down time, event time and meta state are all 0; dispatchTouchEvent routes the event
		// through any touch listener and onTouchEvent.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger drawn from left to right along y. */
	private static void drag(Panel panel, float y) {
		touch(panel, MotionEvent.ACTION_DOWN, 60, y);
		// Sends 20 moves, x = 70 to 260 in steps of 10, so with the down at 60 the stroke spans x
		// 60..260 and covers x = 160, where tests sample.
		for (int x = 70; x <= 260; x += 10)
			touch(panel, MotionEvent.ACTION_MOVE, x, y);
		touch(panel, MotionEvent.ACTION_UP, 260, y);
	}

	private static int thickness(Bitmap frame, int y) {
		int n = 0;
		// Scans 81 pixels, y - 40 to y + 40, in column x = 160, so no stroke can measure thicker
		// than 81.
		for (int i = y - 40; i <= y + 40; i++)
			if (frame.getPixel(160, i) != Color.WHITE)
				n++;
		return n;
	}

	private static void click(Activity activity, int id) {
		// performClick runs the OnClickListener that onCreate registered.
		activity.findViewById(id).performClick();
	}

	@Test
	public void launcherStartsColouringScreenOnPageOne() throws Exception {
		Activity activity = launch().get();
		assertTrue(activity instanceof DesignerActivity);
		Panel panel = panel(activity);
		assertEquals(0, panel.GetCurrentPage());
		assertEquals(Color.WHITE, frame(panel).getPixel(160, 150));
		for (int id : new int[] { R.id.greenBtn, R.id.yellowBtn, R.id.blueBtn, R.id.redBtn,
				R.id.margenta, R.id.pinkBtn, R.id.brownBtn, R.id.orangeBtn, R.id.multiBtn,
				R.id.wndEraser, R.id.burshWidth, R.id.leftBtn, R.id.rightBtn, R.id.saveBtn,
				R.id.galleryBtn })
			assertTrue(activity.findViewById(id).isShown());
	}

	@Test
	public void dragLeavesStrokeTapLeavesDotAndSoundPlays() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		drag(panel, 150);
		assertTrue(panel.m_hSound.isPlaying());
		touch(panel, MotionEvent.ACTION_DOWN, 100, 300);
		touch(panel, MotionEvent.ACTION_UP, 100, 300);
		Bitmap frame = frame(panel);
		assertNotEquals(Color.WHITE, frame.getPixel(160, 150));
		assertNotEquals(Color.WHITE, frame.getPixel(100, 300));
		// y = 250 lies 100 px from both the stroke at 150 and the dot at 300, so it stays white
		// only if neither spills that far.
		assertEquals(Color.WHITE, frame.getPixel(160, 250));
	}

	@Test
	public void colourButtonColoursNextStroke() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		click(activity, R.id.blueBtn);
		assertTrue(panel.soundClick.isPlaying());
		drag(panel, 150);
		int pixel = frame(panel).getPixel(160, 150);
		// A full blue channel with red and green under 200 tells blue apart from the other palette
		// colours.
		assertEquals(255, Color.blue(pixel));
		assertTrue(Color.red(pixel) < 200 && Color.green(pixel) < 200);
	}

	@Test
	public void magicColourShowsThePagesColourLayer() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		click(activity, R.id.greenBtn);
		// Green is picked first, so a stroke in PAGE_ONE_COLOUR proves the magic colour replaced
		// it.
		click(activity, R.id.multiBtn);
		drag(panel, 150);
		assertEquals(PAGE_ONE_COLOUR, frame(panel).getPixel(160, 150));
	}

	@Test
	public void eraserPaintsWhiteOverEarlierStroke() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		click(activity, R.id.redBtn);
		drag(panel, 150);
		click(activity, R.id.wndEraser);
		// The second drag follows the same line, so the sampled pixel is painted over.
		drag(panel, 150);
		assertEquals(Color.WHITE, frame(panel).getPixel(160, 150));
	}

	@Test
	public void brushPopupSetsAndKeepsWidth() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		click(activity, R.id.redBtn);
		drag(panel, 150);
		// The default width fills under 30 of the 81 scanned pixels.
		assertTrue(thickness(frame(panel), 150) < 30);

		click(activity, R.id.burshWidth);
		// ShadowApplication records the latest PopupWindow shown; its content's first child is the
		// first brush item.
		PopupWindow popup = ((ShadowApplication) Shadow.extract(activity.getApplication())).getLatestPopupWindow();
		((android.view.ViewGroup) popup.getContentView()).getChildAt(0).performClick();
		assertFalse(popup.isShowing());
		// The chosen width is stored as 50 under FontValue in the FontPreference preferences.
		assertEquals(50f, activity.getSharedPreferences("FontPreference", 0).getFloat("FontValue", 0), 0);
		drag(panel, 250);
		assertTrue(thickness(frame(panel), 250) > 40);

		// A second activity reads the stored width, so the choice outlives the popup and the first
		// activity.
		Activity again = launch().get();
		click(again, R.id.redBtn);
		drag(panel(again), 250);
		assertTrue(thickness(frame(panel(again)), 250) > 40);
	}

	@Test
	public void nextAndPreviousClearAndWrapAround() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		click(activity, R.id.redBtn);
		drag(panel, 150);
		click(activity, R.id.rightBtn);
		assertEquals(1, panel.GetCurrentPage());
		assertEquals(Color.WHITE, frame(panel).getPixel(160, 150));
		click(activity, R.id.leftBtn);
		click(activity, R.id.leftBtn);
		// From page 1, two left clicks reach 0 and then 49, and one right click from 49 returns to
		// 0, so pages wrap at both ends of 0..49.
		assertEquals(49, panel.GetCurrentPage());
		click(activity, R.id.rightBtn);
		assertEquals(0, panel.GetCurrentPage());
	}

	@Test
	public void saveWritesPictureOrSaysError() throws Exception {
		Activity activity = launch().get();
		Panel panel = panel(activity);
		File folder = new File(Environment.getExternalStorageDirectory(), "KidsPainGallery");
		// A plain file with the folder's name stands in the way, so the test expects the save to
		// fail with the "Error" toast.
		assertTrue(folder.createNewFile());
		click(activity, R.id.saveBtn);
		assertEquals("Error", ShadowToast.getTextOfLatestToast());

		assertTrue(folder.delete());
		click(activity, R.id.redBtn);
		drag(panel, 150);
		// Draws the panel once, as a screen would, before the save.
		frame(panel);
		click(activity, R.id.saveBtn);
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".9.png"));
		Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
		// The saved file must hold the red stroke at the point where it was drawn.
		assertTrue(Color.red(picture.getPixel(160, 150)) > 200 && Color.green(picture.getPixel(160, 150)) < 200);
	}

	@Test
	public void galleryButtonOpensSavedPaintingsOrSaysNone() throws Exception {
		Activity activity = launch().get();
		click(activity, R.id.galleryBtn);
		assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
		// An empty gallery starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		File folder = new File(Environment.getExternalStorageDirectory(), "KidsPainGallery");
		assertTrue(folder.mkdirs());
		assertTrue(new File(folder, "a.9.png").createNewFile());
		assertTrue(new File(folder, "b.9.png").createNewFile());
		click(activity, R.id.galleryBtn);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryPaper.class.getName(), started.getComponent().getClassName());
		ArrayList<String> names = started.getStringArrayListExtra("GalleryData");
		// Sorted because File.list gives no fixed order.
		assertEquals(Arrays.asList("a.9.png", "b.9.png"), Arrays.asList(names.stream().sorted().toArray()));
		assertEquals(0, started.getIntExtra("Index", -1));
	}

	@Test
	public void leavingReleasesThePanel() throws Exception {
		ActivityController<Activity> controller = launch();
		Panel panel = panel(controller.get());
		assertTrue(panel.m_hSound != null);
		// Runs the full lifecycle down to onDestroy, after which the panel's m_hSound must be
		// null.
		controller.pause().stop().destroy();
		assertNull(panel.m_hSound);
	}
}
