/*
 * Builds a small popup of icon buttons. The constructor inflates a LinearLayout track and wraps it
 * in a focusable PopupWindow that is sized to its content. addActionItem appends one ImageView per
 * ActionItem. Clicking that ImageView reports its position and action id to the listener and then
 * dismisses the popup. show drops the window below an anchor view.
 */
package com.mireria.kids.coloring.painting.draw.settingBar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mireria.kids.coloring.painting.draw.R;

public class QuickAction {
	/**
	 * The only value setAnimStyle reacts to; any other value leaves the window's animation
	 * unchanged.
	 */
	public static final int ANIM_REFLECT = 4;

	private Context context;
	private LinearLayout m_hTrack;
	private PopupWindow m_hWindow;
	private OnActionItemClickListener m_hItemClickListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	// orientation takes LinearLayout's values: 0 horizontal, 1 vertical
	public QuickAction(Context context, int orientation) {
		this.context = context;
		m_hTrack = (LinearLayout) View.inflate(context, R.layout.popup_vertical, null);
		m_hTrack.setOrientation(orientation);
		// The final true makes the popup focusable.
		m_hWindow = new PopupWindow(m_hTrack, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
	}

	public void addActionItem(final ActionItem action) {
		// The child count before adding, so items are numbered 0, 1, 2 in the order added; each
		// click handler keeps its own captured value.
		final int pos = m_hTrack.getChildCount();
		ImageView icon = (ImageView) View.inflate(context, R.layout.action_item_vertical, null);
		icon.setImageDrawable(action.icon);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so it may be set before or after items
				// are added; with none set, a click only dismisses.
				if (m_hItemClickListener != null)
					m_hItemClickListener.onItemClick(QuickAction.this, pos, action.actionId);
				m_hWindow.dismiss();
			}
		});
		m_hTrack.addView(icon);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		m_hItemClickListener = listener;
	}

	public void setAnimStyle(int animStyle) {
		if (animStyle == ANIM_REFLECT) {
			m_hWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Reflect);
			// update applies the new animation style to a window that may already be showing.
			m_hWindow.update();
		}
	}

	public void show(View anchor) {
		m_hWindow.showAsDropDown(anchor);
	}
}
