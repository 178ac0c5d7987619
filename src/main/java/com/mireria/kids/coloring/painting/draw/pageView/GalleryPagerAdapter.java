/*
 * A gallery page view that inflates the capture layout and stores its ImageView in a static array
 * slot chosen by its index. The static setImage can then put a bitmap into the page at any
 * position without holding the view.
 */
package com.mireria.kids.coloring.painting.draw.pageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireria.kids.coloring.painting.draw.R;

public class GalleryPagerAdapter extends RelativeLayout {
	private int index;
	private static ImageView[] myImageView;
	
	public GalleryPagerAdapter(Context context, int size, int index) {
        super(context);
        // The array is replaced only when the page count changes, so all pages built for one pager
        // share it.
        if(myImageView == null || myImageView.length != size) myImageView = new ImageView[size];
        this.index = index;
        init();
    }
	
	public GalleryPagerAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
	
	private void init() {
		
		RelativeLayout lytContainer = (RelativeLayout) View.inflate(getContext(), R.layout.screen_capture_pager, null);
		this.addView(lytContainer);
		try{
			// A failed lookup or an out-of-range slot is swallowed, which leaves that slot unset.
			myImageView[index] = (ImageView) this.findViewById(R.id.imageView);
		}catch(Exception e){
			
		}
	}
	
	public static void setImage(Bitmap bitmap, int selectedIndex){
		if(bitmap != null){
			myImageView[selectedIndex].setImageBitmap(bitmap);
		}
	}
}
