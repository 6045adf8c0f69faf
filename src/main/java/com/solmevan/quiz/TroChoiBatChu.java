/*
 * Game state in static fields shared by every screen: question number, score, questions, bitmap.
 */
package com.solmevan.quiz;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TroChoiBatChu {
	public static Bitmap anhHienTai;
	public static int CauHienTai;
	public static ArrayList<BatChu> lBatChu = new ArrayList<BatChu>();
	public static int SoDiem;
}
