/*
 * Reads the question lines from the raw questions resource into the shared list
 * TroChoiBatChu.lBatChu, then copies the saved question number and score from a one-row SQLite
 * table into TroChoiBatChu's static fields. updateDiem writes those two fields back, so callers
 * set the fields first and then call it.
 */
package com.solmevan.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Loads the questions from res/raw/questions.txt (Id|answer|clue a line) and keeps the current
 * question and score in SQLite.
 */
public class DatabaseHander extends SQLiteOpenHelper {

	public DatabaseHander(Context context) {
		super(context, "BatChu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Diem (CauHienTai INTEGER, SoDiem INTEGER)");
		// Seeds the single row that the reads and updates below work on: question 1 with 20
		// points.
		db.execSQL("INSERT INTO Diem VALUES (1, 20)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void getCurrentQuestion(Context context) {
		// Clearing first keeps a second call from adding every question twice.
		TroChoiBatChu.lBatChu.clear();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.questions), "UTF-8"))) {
			String dong;
			while ((dong = reader.readLine()) != null) {
				// split takes a regex, so the pipe is escaped; for example "1|CAT|A small pet that
				// purrs" gives Id, answer and clue. A line with fewer than three fields throws
				// ArrayIndexOutOfBoundsException.
				String[] cot = dong.split("\\|");
				BatChu batChu = new BatChu();
				batChu.Id = cot[0];
				batChu.DapAn = cot[1];
				batChu.LinkAnh = cot[2];
				TroChoiBatChu.lBatChu.add(batChu);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT CauHienTai, SoDiem FROM Diem", null);
		cursor.moveToFirst();
		TroChoiBatChu.CauHienTai = cursor.getInt(0);
		TroChoiBatChu.SoDiem = cursor.getInt(1);
		cursor.close();
	}

	public void updateDiem() {
		// With no WHERE clause this rewrites every row, which here is the one seeded row.
		getWritableDatabase().execSQL("UPDATE Diem SET CauHienTai = ?, SoDiem = ?",
				new Object[] { TroChoiBatChu.CauHienTai, TroChoiBatChu.SoDiem });
	}
}
