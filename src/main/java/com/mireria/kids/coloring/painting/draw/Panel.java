/*
 * Implements a finger-painting view over a set of 50 two-layer pictures. The constructor sizes
 * three off-screen ARGB bitmaps to the display minus a status-bar estimate, loads the first
 * picture's two layers plus a top overlay and a star sprite, and sets up a round stroke paint.
 * Touch events build a smoothed Path and a short star trail, and touch_up commits the path into
 * the persistent stroke bitmap. onDraw stacks the layers and strokes into a buffer bitmap, which
 * is both shown on screen and written by saveImage. Destroy frees the bitmaps and the paint sound,
 * after which the view must not be drawn.
 */
package com.mireria.kids.coloring.painting.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Panel extends View {

	/**
	 * Number of pictures. Both id arrays are sized from it when the fields initialize, and
	 * NextImage and PrevImage wrap the index within 0..DATA_LENGTH-1.
	 */
	public int DATA_LENGTH = 50;
	int[] image_Layer1 = new int[DATA_LENGTH];
	int[] image_Layer2 = new int[DATA_LENGTH];

	/**
	 * Status bar heights in pixels for each density bucket, subtracted from the display height in
	 * the constructor.
	 */
	private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;

	/**
	 * m_hBackBitmap and m_hFrontBitmap hold the current picture's two layers, and m_hTopBitmap and
	 * m_hStarBitmap are fixed overlays. The other three are display-sized working bitmaps backed
	 * by the canvases below.
	 */
	private Bitmap m_hBackBitmap = null;
	private Bitmap m_hBitmap = null;
	private Bitmap m_hBufferBitmap = null;
	private Bitmap m_hDrawPathBitmap = null;
	private Bitmap m_hFrontBitmap = null;
	private Bitmap m_hStarBitmap = null;
	private Bitmap m_hTopBitmap = null;

	/**
	 * m_hCanvas draws into m_hBitmap, which holds the committed strokes and starts white.
	 * m_hDrawPath draws into m_hDrawPathBitmap, which holds the strokes plus the live path.
	 * m_hBuffer draws into m_hBufferBitmap, the final composite.
	 */
	private Canvas m_hCanvas;
	private Canvas m_hDrawPath;
	private Canvas m_hBuffer;

	private Path m_hPath;
	private Paint m_hBitmapPaint;
	private Paint m_hHighBitmapPaint;
	private Paint m_hEffectPaint;
	private Paint m_hPaint;
	/**
	 * Recent move points used to draw the star trail; the list is capped at 10 and cleared when a
	 * stroke ends.
	 */
	private ArrayList<Vertex> m_hDrawList;

	/**
	 * Holds 1 while idle and 0 while a finger is down; onDraw uses it to decide whether to paint
	 * the star trail.
	 */
	private int m_nDrawMode = 1;
	private int m_nHeight = 0;
	public int m_nLayerCnt = 0;
	private int m_nWidth = 0;

	private Context context;
	private int titleBarHeight;
	/**
	 * mX and mY are the previous point of the live stroke, and sX and sY are where it began.
	 * burshWidth mirrors the stored stroke-width preference.
	 */
	private float mX, mY, sX, sY, burshWidth;

	/**
	 * offSound and offClickSound are assigned the same players as m_hSound and soundClick.
	 */
	MediaPlayer m_hSound, soundClick, offSound, offClickSound;
	private String newFolder = "/KidsPainGallery";
	private String extStorageDirectory = Environment.getExternalStorageDirectory()
			.toString();
	private SharedPreferences fontPreference;

	/**
	 * One point of the star trail; the only construction in this class passes false for Draw.
	 */
	public class Vertex {
		float x;
		float y;
		boolean Draw;

		Vertex(float x, float y, boolean draw) {
			this.x = x;
			this.y = y;
			Draw = draw;
		}
	}

	public Panel(Context context) {
		super(context);

		this.context = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		m_nWidth = wm.getDefaultDisplay().getWidth();
		m_nHeight = wm.getDefaultDisplay().getHeight();

		getStatusBarHeight();
		// Example: on a medium-density 480x800 display the drawing height is 800 - 25 - 8 = 767.
		m_nHeight = m_nHeight - titleBarHeight - 8;
		fontPreference = context.getSharedPreferences("FontPreference",
				Context.MODE_PRIVATE);
		// The stroke width is read from shared preferences and defaults to 20 px when absent;
		// Setfont reloads it.
		burshWidth = fontPreference.getFloat("FontValue", 20);

		// Entry i of each array is one of the two drawable ids for picture i, and NextImage and
		// PrevImage decode both entries at the same index.
		image_Layer1[0] = R.drawable.image1_layer1;
		image_Layer1[1] = R.drawable.image2_layer1;
		image_Layer1[2] = R.drawable.image3_layer1;
		image_Layer1[3] = R.drawable.image4_layer1;
		image_Layer1[4] = R.drawable.image5_layer1;
		image_Layer1[5] = R.drawable.image6_layer1;
		image_Layer1[6] = R.drawable.image7_layer1;
		image_Layer1[7] = R.drawable.image8_layer1;
		image_Layer1[8] = R.drawable.image9_layer1;
		image_Layer1[9] = R.drawable.image10_layer1;
		image_Layer1[10] = R.drawable.image11_layer1;
		image_Layer1[11] = R.drawable.image12_layer1;
		image_Layer1[12] = R.drawable.image13_layer1;
		image_Layer1[13] = R.drawable.image14_layer1;
		image_Layer1[14] = R.drawable.image15_layer1;
		image_Layer1[15] = R.drawable.image16_layer1;
		image_Layer1[16] = R.drawable.image17_layer1;
		image_Layer1[17] = R.drawable.image18_layer1;
		image_Layer1[18] = R.drawable.image19_layer1;
		image_Layer1[19] = R.drawable.image20_layer1;
		image_Layer1[20] = R.drawable.image21_layer1;
		image_Layer1[21] = R.drawable.image22_layer1;
		image_Layer1[22] = R.drawable.image23_layer1;
		image_Layer1[23] = R.drawable.image24_layer1;
		image_Layer1[24] = R.drawable.image25_layer1;
		image_Layer1[25] = R.drawable.image26_layer1;
		image_Layer1[26] = R.drawable.image27_layer1;
		image_Layer1[27] = R.drawable.image28_layer1;
		image_Layer1[28] = R.drawable.image29_layer1;
		image_Layer1[29] = R.drawable.image30_layer1;
		image_Layer1[30] = R.drawable.image31_layer1;
		image_Layer1[31] = R.drawable.image32_layer1;
		image_Layer1[32] = R.drawable.image33_layer1;
		image_Layer1[33] = R.drawable.image34_layer1;
		image_Layer1[34] = R.drawable.image35_layer1;
		image_Layer1[35] = R.drawable.image36_layer1;
		image_Layer1[36] = R.drawable.image37_layer1;
		image_Layer1[37] = R.drawable.image38_layer1;
		image_Layer1[38] = R.drawable.image39_layer1;
		image_Layer1[39] = R.drawable.image40_layer1;
		image_Layer1[40] = R.drawable.image41_layer1;
		image_Layer1[41] = R.drawable.image42_layer1;
		image_Layer1[42] = R.drawable.image43_layer1;
		image_Layer1[43] = R.drawable.image44_layer1;
		image_Layer1[44] = R.drawable.image45_layer1;
		image_Layer1[45] = R.drawable.image46_layer1;
		image_Layer1[46] = R.drawable.image47_layer1;
		image_Layer1[47] = R.drawable.image48_layer1;
		image_Layer1[48] = R.drawable.image49_layer1;
		image_Layer1[49] = R.drawable.image50_layer1;

		image_Layer2[0] = R.drawable.image1_layer2;
		image_Layer2[1] = R.drawable.image2_layer2;
		image_Layer2[2] = R.drawable.image3_layer2;
		image_Layer2[3] = R.drawable.image4_layer2;
		image_Layer2[4] = R.drawable.image5_layer2;
		image_Layer2[5] = R.drawable.image6_layer2;
		image_Layer2[6] = R.drawable.image7_layer2;
		image_Layer2[7] = R.drawable.image8_layer2;
		image_Layer2[8] = R.drawable.image9_layer2;
		image_Layer2[9] = R.drawable.image10_layer2;
		image_Layer2[10] = R.drawable.image11_layer2;
		image_Layer2[11] = R.drawable.image12_layer2;
		image_Layer2[12] = R.drawable.image13_layer2;
		image_Layer2[13] = R.drawable.image14_layer2;
		image_Layer2[14] = R.drawable.image15_layer2;
		image_Layer2[15] = R.drawable.image16_layer2;
		image_Layer2[16] = R.drawable.image17_layer2;
		image_Layer2[17] = R.drawable.image18_layer2;
		image_Layer2[18] = R.drawable.image19_layer2;
		image_Layer2[19] = R.drawable.image20_layer2;
		image_Layer2[20] = R.drawable.image21_layer2;
		image_Layer2[21] = R.drawable.image22_layer2;
		image_Layer2[22] = R.drawable.image23_layer2;
		image_Layer2[23] = R.drawable.image24_layer2;
		image_Layer2[24] = R.drawable.image25_layer2;
		image_Layer2[25] = R.drawable.image26_layer2;
		image_Layer2[26] = R.drawable.image27_layer2;
		image_Layer2[27] = R.drawable.image28_layer2;
		image_Layer2[28] = R.drawable.image29_layer2;
		image_Layer2[29] = R.drawable.image30_layer2;
		image_Layer2[30] = R.drawable.image31_layer2;
		image_Layer2[31] = R.drawable.image32_layer2;
		image_Layer2[32] = R.drawable.image33_layer2;
		image_Layer2[33] = R.drawable.image34_layer2;
		image_Layer2[34] = R.drawable.image35_layer2;
		image_Layer2[35] = R.drawable.image36_layer2;
		image_Layer2[36] = R.drawable.image37_layer2;
		image_Layer2[37] = R.drawable.image38_layer2;
		image_Layer2[38] = R.drawable.image39_layer2;
		image_Layer2[39] = R.drawable.image40_layer2;
		image_Layer2[40] = R.drawable.image41_layer2;
		image_Layer2[41] = R.drawable.image42_layer2;
		image_Layer2[42] = R.drawable.image43_layer2;
		image_Layer2[43] = R.drawable.image44_layer2;
		image_Layer2[44] = R.drawable.image45_layer2;
		image_Layer2[45] = R.drawable.image46_layer2;
		image_Layer2[46] = R.drawable.image47_layer2;
		image_Layer2[47] = R.drawable.image48_layer2;
		image_Layer2[48] = R.drawable.image49_layer2;
		image_Layer2[49] = R.drawable.image50_layer2;

		// An inSampleSize of 1 decodes at full resolution; the star sprite uses the default
		// options.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;

		m_hTopBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.drawing_board, options);
		m_hBackBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image1_layer1, options);
		m_hFrontBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image1_layer2, options);
		m_hStarBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star);

		// The three working bitmaps share the display-derived size, so the Rect in onDraw maps
		// every layer onto the same area.
		m_hBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight,
				Bitmap.Config.ARGB_8888);
		m_hDrawPathBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight,
				Bitmap.Config.ARGB_8888);
		m_hBufferBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight,
				Bitmap.Config.ARGB_8888);

		m_hCanvas = new Canvas(m_hBitmap);
		m_hDrawPath = new Canvas(m_hDrawPathBitmap);
		m_hBuffer = new Canvas(m_hBufferBitmap);
		m_hPath = new Path();
		m_hBitmapPaint = new Paint(Paint.DITHER_FLAG);
		m_hHighBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		m_hEffectPaint = new Paint(Paint.DITHER_FLAG);
		m_hPaint = new Paint();

		m_hPaint.setAntiAlias(true);
		m_hPaint.setDither(true);
		// The brush starts in clearing mode. Under CLEAR the colour is ignored and strokes make
		// m_hBitmap transparent, so the front layer drawn beneath it in onDraw shows through.
		m_hPaint.setColor(Color.TRANSPARENT);
		m_hPaint.setStyle(Paint.Style.STROKE);
		m_hPaint.setStrokeJoin(Paint.Join.ROUND);
		m_hPaint.setStrokeCap(Paint.Cap.ROUND);
		m_hPaint.setStrokeWidth(burshWidth);
		m_hPaint.setAlpha(80);
		m_hPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// The committed stroke layer starts opaque white and covers the front layer until strokes
		// clear it or paint over it.
		m_hCanvas.drawColor(Color.WHITE);

		m_hDrawList = new ArrayList<Vertex>();
		m_hSound = MediaPlayer.create(context, R.raw.paint);
		soundClick = MediaPlayer.create(context, R.raw.click);
		offSound = m_hSound;
		offClickSound = soundClick;

	}

	/**
	 * Picks a fixed status bar height from the screen's density bucket; densities other than low,
	 * medium and high fall back to the medium value.
	 */
	private void getStatusBarHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			titleBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			titleBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
			break;

		case DisplayMetrics.DENSITY_HIGH:
			titleBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
			break;
		default:
			titleBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
			break;
		}
		Log.e("getStatusBarHeight", titleBarHeight + "");
	}

	/**
	 * Advances to the next picture, wrapping from 49 to 0. It wipes the committed strokes to
	 * white, decodes the new layer pair and drops any live path.
	 */
	public void NextImage() {
		m_nLayerCnt++;
		if (m_nLayerCnt >= DATA_LENGTH)
			m_nLayerCnt = 0;
		m_hCanvas.drawColor(Color.WHITE);
		m_hBackBitmap = BitmapFactory.decodeResource(context.getResources(),
				image_Layer1[m_nLayerCnt]);
		m_hFrontBitmap = BitmapFactory.decodeResource(context.getResources(),
				image_Layer2[m_nLayerCnt]);
		m_hPath.reset();
		invalidate();
	}

	/**
	 * Works like NextImage in reverse, wrapping from 0 to DATA_LENGTH - 1; the live path is left
	 * as it is.
	 */
	public void PrevImage() {
		m_nLayerCnt--;
		if (m_nLayerCnt < 0)
			m_nLayerCnt = DATA_LENGTH - 1;
		m_hCanvas.drawColor(Color.WHITE);
		m_hBackBitmap = BitmapFactory.decodeResource(context.getResources(),
				image_Layer1[m_nLayerCnt]);
		m_hFrontBitmap = BitmapFactory.decodeResource(context.getResources(),
				image_Layer2[m_nLayerCnt]);
		invalidate();
	}

	/**
	 * Returns the brush to clearing mode; the colour and alpha set earlier are kept but have no
	 * effect under CLEAR.
	 */
	public void SetMagicColor() {
		m_hPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * setAlpha must come after setColor, because setColor also replaces the alpha with the
	 * colour's own alpha channel; clearing the transfer mode ends clearing strokes. The click
	 * sounds only when neither the paint sound nor the click is already playing.
	 */
	public void SetColor(int color) {
		m_hPaint.setColor(color);
		m_hPaint.setXfermode(null);
		m_hPaint.setAlpha(125);
		if (m_hSound != null && !m_hSound.isPlaying()) {
			if (soundClick != null && !soundClick.isPlaying())
				soundClick.start();
		}

	}

	/**
	 * Sets a fully opaque white brush in normal mode, which paints white over colours and over the
	 * front layer.
	 */
	public void SetEraser() {
		m_hPaint.setColor(Color.WHITE);
		m_hPaint.setXfermode(null);
		m_hPaint.setAlpha(255);
		if (m_hSound != null && !m_hSound.isPlaying()) {
			if (soundClick != null && !soundClick.isPlaying())
				soundClick.start();
		}
	}

	/**
	 * The new width also applies to the live path, since onDraw strokes it with the same paint.
	 */
	public void Setfont() {
		burshWidth = fontPreference.getFloat("FontValue", 20);
		m_hPaint.setStrokeWidth(burshWidth);
	}

	public int GetCurrentPage() {
		return m_nLayerCnt;
	}

	/**
	 * Writes the last composite in m_hBufferBitmap, including the top overlay, as a full-quality
	 * JPEG to a timestamped file under external storage, creating the folder if needed. A
	 * FileNotFoundException shows a toast, while other IOExceptions, such as one from close,
	 * propagate to the caller.
	 */
	public void saveImage() throws IOException {

		File setupDir = new File(extStorageDirectory + newFolder);
		if (!setupDir.exists()) {

			setupDir.mkdirs();

		}
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMMddHmmss");
		String date = sdf.format(cal.getTime());
		File output = new File(extStorageDirectory + newFolder + "/" + date
				+ ".9.png");

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(output);
			m_hBufferBitmap.compress(
					Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			Toast.makeText(context, "Successfully saved", Toast.LENGTH_LONG)
					.show();
		} catch (FileNotFoundException e) {

			Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect r = new Rect(0, 0, m_nWidth, m_nHeight);
		int nAlpha;
		int nCount;
		// Clears the working bitmap, then rebuilds it as the committed strokes plus the live path,
		// so the preview stroke only becomes permanent in touch_up.
		m_hDrawPath.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		m_hDrawPath.drawBitmap(m_hBitmap, null, r, m_hBitmapPaint);
		m_hDrawPath.drawPath(m_hPath, m_hPaint);
		// While idle, the composite is built with filtering. touch_up has cleared the trail list,
		// so nCount is normally 0 here.
		if (m_nDrawMode == 1) {
			m_hBuffer.drawBitmap(m_hFrontBitmap, null, r, m_hHighBitmapPaint);
			m_hBuffer
					.drawBitmap(m_hDrawPathBitmap, null, r, m_hHighBitmapPaint);
			m_hBuffer.drawBitmap(m_hBackBitmap, null, r, m_hHighBitmapPaint);
			m_hBuffer.drawBitmap(m_hTopBitmap, null, r, m_hHighBitmapPaint);
			nCount = m_hDrawList.size();
		} else
			nCount = 0;
		for (int i = 0; i < nCount; i++) {
			// Integer division sets the fade step. With 10 points the step is 25, so the alphas
			// run 50, 75 ... 250, and the newest point's 275 is capped at 256.
			nAlpha = 50 + 256 / nCount * i;
			if (nAlpha > 256)
				nAlpha = 256;
			m_hEffectPaint.setAlpha(nAlpha);
			// Each star is drawn 30 px above its touch point, directly into the buffer.
			m_hBuffer.drawBitmap(m_hStarBitmap, m_hDrawList.get(i).x,
					m_hDrawList.get(i).y - 30, m_hEffectPaint);
		}
		// While a finger is down, the buffer with the star trail is shown first; the layers are
		// then composited over it again and the buffer is shown once more.
		if (m_nDrawMode != 1) {
			canvas.drawBitmap(m_hBufferBitmap, null, r, m_hHighBitmapPaint);
		}

		// Layer order from bottom to top is front layer, strokes, back layer, top overlay; these
		// are the pixels saveImage writes.
		m_hBuffer.drawBitmap(m_hFrontBitmap, null, r, m_hBitmapPaint);
		m_hBuffer.drawBitmap(m_hDrawPathBitmap, null, r, m_hBitmapPaint);
		m_hBuffer.drawBitmap(m_hBackBitmap, null, r, m_hBitmapPaint);
		m_hBuffer.drawBitmap(m_hTopBitmap, null, r, m_hBitmapPaint);

	
		canvas.drawBitmap(m_hBufferBitmap, null, r, m_hBitmapPaint);
	}

	/**
	 * The bitmaps keep the display-derived size set in the constructor; the new view size is only
	 * passed on to the superclass.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// The move case relies on touch_move to invalidate, which it does only after a movement of
		// at least 1 px. Any other action returns false, so the event is reported as not handled.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);

			break;
		case MotionEvent.ACTION_UP:
			touch_up(x, y);
			invalidate();
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Ignores moves under 1 px on both axes. The path curves through the previous point to the
	 * midpoint of the old and new points, so going from (10,10) to (14,18) ends the segment at
	 * (12,14). Each accepted point also joins the trail, and the oldest point is dropped beyond
	 * 10.
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= 1 || dy >= 1) {
			m_hPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			m_hDrawList.add(new Vertex(x, y, false));
			if (m_hDrawList.size() > 10)
				m_hDrawList.remove(0);
			m_nDrawMode = 0;
			invalidate();

		}
	}

	/**
	 * Starts a fresh path at the touch point and records that point as both the last and the start
	 * position. The paint sound starts only when the click is silent and the paint sound is not
	 * already playing.
	 */
	private void touch_start(float x, float y) {
		m_hPath.reset();
		m_hPath.moveTo(x, y);
		mX = x;
		sX = x;
		mY = y;
		sY = y;
		if (soundClick != null && !soundClick.isPlaying() && m_hSound != null) {
			if (m_hSound.isPlaying())
				return;
			m_hSound.start();
		}

		m_nDrawMode = 0;
	}

	/**
	 * Ends the stroke by extending the path to the lift point and drawing it permanently into
	 * m_hBitmap with the current brush. It then clears the live path and the trail and returns to
	 * idle mode.
	 */
	private void touch_up(float x, float y) {
		// a tap without movement is nudged so a dot still gets drawn
		if (sY == y && sX == x)
			x++;
		m_hPath.lineTo(x, y);
		m_hCanvas.drawPath(m_hPath, m_hPaint);
		m_hPath.reset();
		m_hDrawList.clear();
		m_nDrawMode = 1;
	}

	/**
	 * Recycles every bitmap and releases the paint sound, setting each field to null so a second
	 * call skips them. onDraw and the paging methods use these fields, so the view must not be
	 * drawn or paged after this call.
	 */
	public void Destroy() {
		if (m_hTopBitmap != null) {
			m_hTopBitmap.recycle();
			m_hTopBitmap = null;
		}
		if (m_hBackBitmap != null) {
			m_hBackBitmap.recycle();
			m_hBackBitmap = null;
		}
		if (m_hFrontBitmap != null) {
			m_hFrontBitmap.recycle();
			m_hFrontBitmap = null;
		}
		if (m_hStarBitmap != null) {
			m_hStarBitmap.recycle();
			m_hStarBitmap = null;
		}
		if (m_hBitmap != null) {
			m_hBitmap.recycle();
			m_hBitmap = null;
		}
		if (m_hDrawPathBitmap != null) {
			m_hDrawPathBitmap.recycle();
			m_hDrawPathBitmap = null;
		}
		if (m_hBufferBitmap != null) {
			m_hBufferBitmap.recycle();
			m_hBufferBitmap = null;
		}
		if (m_hSound != null) {
			m_hSound.release();
			m_hSound = null;
		}
	}

}
