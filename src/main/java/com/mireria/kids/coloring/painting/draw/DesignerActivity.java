/*
 * Hosts a Panel drawing view inside ContentFrame and sends every palette, tool, paging, save and
 * gallery button to one click handler. onCreate adds the Panel before it registers any listener,
 * so onClick always has a panel. onClick turns each button id into one Panel call, opens a
 * NavigationBar for brush width, or lists the saved-paintings folder and hands the file names to
 * GalleryPaper. onDestroy releases the Panel before the activity itself is torn down.
 */
package com.mireria.kids.coloring.painting.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mireria.kids.coloring.painting.draw.pageView.GalleryPaper;
import com.mireria.kids.coloring.painting.draw.settingBar.NavigationBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class DesignerActivity extends Activity implements View.OnClickListener {

	/**
	 * Every id here must exist in designer_activity, or findViewById returns null and onCreate
	 * throws; an id also needs a case in onClick to do anything.
	 */
	private static final int[] BUTTONS = { R.id.greenBtn, R.id.yellowBtn,
			R.id.blueBtn, R.id.redBtn, R.id.margenta, R.id.pinkBtn,
			R.id.brownBtn, R.id.orangeBtn, R.id.multiBtn, R.id.wndEraser,
			R.id.burshWidth, R.id.leftBtn, R.id.rightBtn, R.id.saveBtn,
			R.id.galleryBtn };

	private Panel panel;
	private String newFolder = "/KidsPainGallery";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.designer_activity);

		panel = new Panel(this);
		((FrameLayout) findViewById(R.id.ContentFrame)).addView(panel);
		for (int id : BUTTONS)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.greenBtn:
			panel.SetColor(Color.GREEN);
			break;
		case R.id.yellowBtn:
			panel.SetColor(Color.YELLOW);
			break;
		case R.id.blueBtn:
			panel.SetColor(Color.BLUE);
			break;
		case R.id.redBtn:
			panel.SetColor(Color.RED);
			break;
		case R.id.margenta:
			panel.SetColor(Color.MAGENTA);
			break;
		case R.id.pinkBtn:
			panel.SetColor(0xFFFFC0CB);
			break;
		case R.id.brownBtn:
			panel.SetColor(0xFFA52A2A);
			break;
		case R.id.orangeBtn:
			panel.SetColor(0xFFFFA500);
			break;
		case R.id.multiBtn:
			panel.SetMagicColor();
			break;
		case R.id.wndEraser:
			panel.SetEraser();
			break;
		case R.id.burshWidth:
			// A new NavigationBar is built on each click and anchored to the clicked view; it is
			// given the panel so the chosen width can reach it.
			new NavigationBar(this, v, panel).showSideMenu();
			break;
		case R.id.leftBtn:
			panel.PrevImage();
			break;
		case R.id.rightBtn:
			panel.NextImage();
			break;
		case R.id.saveBtn:
			try {
				// Only IOException is caught and shown as a generic "Error" toast; any other
				// exception from saveImage propagates.
				panel.saveImage();
			} catch (IOException e) {
				Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.galleryBtn:
			showGallery();
			break;
		}
	}

	private void showGallery() {
		// File.list returns null when the path is not a readable directory, so both null and an
		// empty folder lead to the R.string.empty toast.
		String[] names = new File(Environment.getExternalStorageDirectory()
				+ newFolder).list();
		if (names == null || names.length == 0) {
			Toast.makeText(this, R.string.empty, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, GalleryPaper.class);
		// Bare file names, not paths, in whatever order File.list gives; Index 0 opens the gallery
		// at the first of them.
		intent.putStringArrayListExtra("GalleryData",
				new ArrayList<String>(Arrays.asList(names)));
		intent.putExtra("Index", 0);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the panel is released while the activity is still intact.
		panel.Destroy();
		super.onDestroy();
	}
}
