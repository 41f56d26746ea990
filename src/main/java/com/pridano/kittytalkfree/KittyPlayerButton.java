/*
 * A Button that sizes itself in density-independent units, centres horizontally in a
 * RelativeLayout and switches between two drawable backgrounds; callers mark it active or passive
 * with the two state methods.
 */
package com.pridano.kittytalkfree;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;

public class KittyPlayerButton extends Button {

	public KittyPlayerButton(Context context) {
		super(context);

		// Setup size and layout properties.
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				this.getPxFromDp(240),
				this.getPxFromDp(50));
		buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.setLayoutParams(buttonLayoutParams);

		// Setup text style.
		this.setGravity(Gravity.CENTER);
		// Same drawable that setPassiveState applies, so a new button starts passive.
		this.setBackgroundResource(R.drawable.player_button_states);
		this.setTextColor(Color.WHITE);
		this.setTextSize(20.0f);
	}

	private int getPxFromDp(int dp) {
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; e.g. 50 dp at density 0.75 gives 37.5 +
		// 0.5 = 38.
		return (int)(dp * scale + 0.5f);
	}

	public void setActiveState() {
		this.setBackgroundResource(R.drawable.active_player_button_states);
	}
	
	public void setPassiveState() {
		this.setBackgroundResource(R.drawable.player_button_states);
	}
}
