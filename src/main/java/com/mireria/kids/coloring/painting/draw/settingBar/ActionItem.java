/*
 * Pairs an action id with the icon that a QuickAction popup shows for it.
 */
package com.mireria.kids.coloring.painting.draw.settingBar;

import android.graphics.drawable.Drawable;

public class ActionItem {
	int actionId;
	Drawable icon;

	public ActionItem(int actionId, Drawable icon) {
		this.actionId = actionId;
		this.icon = icon;
	}
}
