/*
 * Offers a vertical popup menu of five brush sizes anchored to a given view. Choosing an item
 * writes a size (50, 40, 30, 20 or 10) as a float under "FontValue" in the private
 * "FontPreference" preferences, then calls Setfont on the panel. The preferences, anchor view and
 * panel come from the constructor and are reused by every menu shown.
 */
package com.mireria.kids.coloring.painting.draw.settingBar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.mireria.kids.coloring.painting.draw.Panel;
import com.mireria.kids.coloring.painting.draw.R;
import com.mireria.kids.coloring.painting.draw.constant.Constant;

public class NavigationBar extends  Activity{
	
	
	private QuickAction menuAction;
	private Context context;
	private View v;
	private Panel panel;
	private SharedPreferences fontPreference;
	/**
	 * The preferences are opened once here, so every later showSideMenu call writes to the same
	 * file.
	 */
	public NavigationBar(Context mContext,View v, Panel panel){
		
		context = mContext;
		this.v = v;
		this.panel = panel;
		fontPreference = context.getSharedPreferences("FontPreference", Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Each call builds a new QuickAction and replaces menuAction, so items are never added twice
	 * to one menu.
	 */
	public void showSideMenu() {

		
		ActionItem burshOne = new ActionItem(Constant.BURSH_ONE, context.getResources().getDrawable(R.drawable.bursh_50));
		ActionItem burshTwo = new ActionItem(Constant.BURSH_TWO, context.getResources().getDrawable(R.drawable.bursh_40));
		ActionItem burshThree = new ActionItem(Constant.BURSH_THREE, context.getResources().getDrawable(R.drawable.bursh_30));
		ActionItem burshFour = new ActionItem(Constant.BURSH_FOUR, context.getResources().getDrawable(R.drawable.bursh_20));
		ActionItem burshFive = new ActionItem(Constant.BURSH_FIVE, context.getResources().getDrawable(R.drawable.bursh_10));
		
		
		
		
		
		// second argument is the menu orientation
		menuAction = new QuickAction(context, LinearLayout.VERTICAL);

		// Items are added largest size first, so the top entry is 50 and the bottom is 10.
		menuAction.addActionItem(burshOne);
		menuAction.addActionItem(burshTwo);
		menuAction.addActionItem(burshThree);
		menuAction.addActionItem(burshFour);
		menuAction.addActionItem(burshFive);
		
	
		
		menuAction.show(v);
		menuAction.setAnimStyle(QuickAction.ANIM_REFLECT);

		menuAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				switch (actionId) {
				case Constant.BURSH_ONE:
					
					// commit writes synchronously, so Setfont runs only after the value is stored;
					// for example, tapping BURSH_ONE stores 50.0f and then calls Setfont.
					fontPreference.edit().putFloat("FontValue", 50).commit();
					panel.Setfont();
					
					
					break;
					
				case Constant.BURSH_TWO:

					fontPreference.edit().putFloat("FontValue", 40).commit();
					
					panel.Setfont();
					break;
					
				case Constant.BURSH_THREE:

					fontPreference.edit().putFloat("FontValue", 30).commit();
					
					panel.Setfont();
					break;
					
				case Constant.BURSH_FOUR:
					fontPreference.edit().putFloat("FontValue", 20).commit();
					
					panel.Setfont();
					break;
					
				// An actionId matching no case leaves the stored value unchanged and does not call
				// Setfont.
				case Constant.BURSH_FIVE:
					fontPreference.edit().putFloat("FontValue", 10).commit();
					
					panel.Setfont();
					break;
				
				}

			}
		});
	}
	

}
