package com.solmevan.quiz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * One of the 16 letter buttons. A tap on btnNut reaches the listener set on this view.
 */
public class ButtonGoiY extends LinearLayout {

	public Button btnNut;

	public ButtonGoiY(Context context, String kiTu) {
		super(context);
		setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		setPadding(2, 2, 2, 2);
		btnNut = new Button(context);
		btnNut.setText(kiTu);
		btnNut.setTextColor(Color.WHITE);
		btnNut.setBackgroundColor(Color.rgb(21, 101, 192));
		btnNut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				performClick();
			}
		});
		addView(btnNut, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/** Hides the letter once it is in an answer slot. */
	public void AnO() {
		btnNut.setVisibility(View.GONE);
	}

	/** Shows the letter again when its slot gives it back. */
	public void HienO() {
		btnNut.setVisibility(View.VISIBLE);
	}
}
