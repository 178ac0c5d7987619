package com.mireria.kids.coloring.painting.draw.settingBar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mireria.kids.coloring.painting.draw.Panel;
import com.mireria.kids.coloring.painting.draw.R;

public class NavigationBar extends  Activity{
	
	
	private QuickAction menuAction;
	private Context context;
	private View v;
	private Panel panel;
	private SharedPreferences fontPreference;
	public NavigationBar(Context mContext,View v, Panel panel){
		
		context = mContext;
		this.v = v;
		this.panel = panel;
		fontPreference = context.getSharedPreferences("FontPreference", 0);
	}
	
	
	public void showSideMenu() {

		
		ActionItem BURSH_ONE = new ActionItem(1, context.getResources().getDrawable(R.drawable.bursh_50));
		ActionItem BURSH_TWO = new ActionItem(2, context.getResources().getDrawable(R.drawable.bursh_40));
		ActionItem BURSH_THREE = new ActionItem(3, context.getResources().getDrawable(R.drawable.bursh_30));
		ActionItem BURSH_FOUR = new ActionItem(4, context.getResources().getDrawable(R.drawable.bursh_20));
		ActionItem BURSH_FIVE = new ActionItem(5, context.getResources().getDrawable(R.drawable.bursh_10));
		
		
		
		
		
		// second argument is the menu orientation
		menuAction = new QuickAction(context,1);

		menuAction.addActionItem(BURSH_ONE);
		menuAction.addActionItem(BURSH_TWO);
		menuAction.addActionItem(BURSH_THREE);
		menuAction.addActionItem(BURSH_FOUR);
		menuAction.addActionItem(BURSH_FIVE);
		
	
		
		menuAction.show(v);
		menuAction.setAnimStyle(4);

		menuAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				switch (actionId) {
				case 1:
					
					SharedPreferences.Editor editor = fontPreference.edit();
					editor.putFloat("FontValue", 50);
					editor.commit();
					panel.Setfont();
					
					
					break;
					
				case 2:

					SharedPreferences.Editor editor1 = fontPreference.edit();
					editor1.putFloat("FontValue", 40);
					editor1.commit();
					
					panel.Setfont();
					break;
					
				case 3:

					SharedPreferences.Editor editor2 = fontPreference.edit();
					editor2.putFloat("FontValue",30);
					editor2.commit();
					
					panel.Setfont();
					break;
					
				case 4:
					SharedPreferences.Editor editor3 = fontPreference.edit();
					editor3.putFloat("FontValue", 20);
					editor3.commit();
					
					panel.Setfont();
					break;
					
				case 5:
					SharedPreferences.Editor editor4 = fontPreference.edit();
					editor4.putFloat("FontValue", 10);
					editor4.commit();
					
					panel.Setfont();
					break;
				
				}

			}
		});
	}
	

}
