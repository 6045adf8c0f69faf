package com.solmevan.quiz;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One answer slot: KiTu is the letter in it ("" when empty), DapAn the right letter, btnGoiY the
 * letter button that filled it.
 */
public class ButtonDapAn extends LinearLayout {

	public String KiTu;
	public ButtonGoiY btnGoiY;
	public TextView txt;
	private String DapAn;

	public ButtonDapAn(Context context, String kiTu, String dapAn) {
		super(context);
		DapAn = dapAn;
		setPadding(2, 2, 2, 2);
		txt = new TextView(context);
		txt.setGravity(Gravity.CENTER);
		txt.setTextSize(22);
		txt.setEms(1);
		addView(txt);
		HienThi(kiTu, Color.LTGRAY);
	}

	public String GetText() {
		return KiTu;
	}

	/** Puts the letter of oGoiY in this slot. */
	public void setDapAn(ButtonGoiY oGoiY) {
		btnGoiY = oGoiY;
		HienThi(oGoiY.btnNut.getText().toString(), Color.rgb(255, 224, 130));
	}

	/** Gives the letter back to its button and empties the slot. */
	public void setHienOGoiY() {
		btnGoiY.HienO();
		btnGoiY = null;
		HienThi("", Color.LTGRAY);
	}

	/** Shows the right letter, bought with points; a tap can't take it back. */
	public void SetGoiY() {
		HienThi(DapAn, Color.rgb(255, 224, 130));
	}

	private void HienThi(String kiTu, int mauNen) {
		KiTu = kiTu;
		txt.setText(kiTu);
		txt.setTextColor(Color.BLACK);
		txt.setBackgroundColor(mauNen);
	}
}
