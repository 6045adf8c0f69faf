/*
 * Drives PlayGame and Win under Robolectric through their real views. Helpers save a question and
 * score through DatabaseHander, find answer slots and letter buttons by layout row, tap them, and
 * read the saved row back. The tests cover the first start, resuming, filling and emptying slots,
 * right and wrong answers, the 20-point help, the Win button and the victory restart after
 * question 55.
 */
package com.solmevan.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void registerSounds() {
		// Registers both sounds with ShadowMediaPlayer as 200 ms clips with no preparation delay,
		// so the game's players can load and play these resources.
		for (int id : new int[] { R.raw.pass, R.raw.no }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ app.getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	/**
	 * Saves the wanted question and score before building the activity, which takes its starting
	 * state from there. For example, start(33, 70) opens question 33 showing 70 points.
	 */
	private PlayGame start(int cau, int diem) {
		TroChoiBatChu.CauHienTai = cau;
		TroChoiBatChu.SoDiem = diem;
		new DatabaseHander(app).updateDiem();
		return Robolectric.buildActivity(PlayGame.class).setup().get();
	}

	private static String text(PlayGame game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static List<View> row(PlayGame game, int id) {
		LinearLayout layout = game.findViewById(id);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			views.add(layout.getChildAt(i));
		}
		return views;
	}

	private static ButtonDapAn slot(PlayGame game, int i) {
		return (ButtonDapAn) row(game, R.id.layoutDapAnDongMot).get(i);
	}

	/**
	 * Searches both letter rows for the first visible button whose text is c, or any visible one
	 * when c is '*'. Hidden buttons are skipped, so a letter already placed in a slot isn't found
	 * again; null means none is left.
	 */
	private static ButtonGoiY letter(PlayGame game, char c) {
		List<View> views = row(game, R.id.layoutGoiYDongMot);
		views.addAll(row(game, R.id.layoutGoiYDongHai));
		for (View v : views) {
			ButtonGoiY nut = (ButtonGoiY) v;
			if (nut.btnNut.getVisibility() == View.VISIBLE
					&& (c == '*' || nut.btnNut.getText().toString().equals(c + ""))) {
				return nut;
			}
		}
		return null;
	}

	private static void tap(PlayGame game, String letters) {
		for (char c : letters.toCharArray()) {
			// A character with no visible button makes letter return null, so this throws
			// NullPointerException.
			letter(game, c).btnNut.performClick();
		}
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs the click handler's posted work before the test checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertSaved(int cau, int diem) {
		// Setting both fields to -1 first means the asserts pass only if the values really come
		// from the database.
		TroChoiBatChu.CauHienTai = TroChoiBatChu.SoDiem = -1;
		new DatabaseHander(app).getCurrentQuestion(app);
		assertEquals(cau, TroChoiBatChu.CauHienTai);
		assertEquals(diem, TroChoiBatChu.SoDiem);
	}

	@Test
	public void startsOnQuestionOne() {
		// There is no seeding here, so the row from onCreate gives question 1 and 20 points, and
		// CAT gets three slots among sixteen letter buttons.
		PlayGame game = Robolectric.buildActivity(PlayGame.class).setup().get();
		assertEquals("A small pet that purrs", text(game, R.id.imgCauHoi));
		assertEquals("1", text(game, R.id.txtCau));
		assertEquals("20", text(game, R.id.txtDiem));
		assertEquals(3, row(game, R.id.layoutDapAnDongMot).size());
		assertEquals("", slot(game, 0).GetText());
		assertEquals(16, row(game, R.id.layoutGoiYDongMot).size()
				+ row(game, R.id.layoutGoiYDongHai).size());
		for (char c : "CAT".toCharArray()) {
			assertNotNull(letter(game, c));
		}
	}

	@Test
	public void opensOnSavedQuestionAndScore() {
		PlayGame game = start(33, 70);
		assertEquals("33", text(game, R.id.txtCau));
		assertEquals("70", text(game, R.id.txtDiem));
		// Question 33's answer takes ten slots, eight on the first row and two on the second.
		assertEquals(8, row(game, R.id.layoutDapAnDongMot).size());
		assertEquals(2, row(game, R.id.layoutDapAnDongHai).size());
	}

	@Test
	public void tapLetterFillsFirstEmptySlot() {
		PlayGame game = start(1, 20);
		ButtonGoiY c = letter(game, 'C');
		c.btnNut.performClick();
		assertEquals("C", slot(game, 0).GetText());
		assertEquals("", slot(game, 1).GetText());
		assertEquals(View.GONE, c.btnNut.getVisibility());
	}

	@Test
	public void tapSlotGivesLetterBack() {
		PlayGame game = start(1, 20);
		ButtonGoiY c = letter(game, 'C');
		c.btnNut.performClick();
		slot(game, 0).performClick();
		assertEquals("", slot(game, 0).GetText());
		assertEquals(View.VISIBLE, c.btnNut.getVisibility());
	}

	@Test
	public void rightAnswerScoresSavesAndOpensWin() throws InterruptedException {
		// The answer CAT saves question 2 and 30 points (20 + 10) at once. Emptying and refilling
		// the last slot while waiting must not score again, so the saved row stays 2 and 30. The
		// loop then waits up to 50 × 100 ms of real time, idling the looper, for the delayed
		// switch to Win.
		PlayGame game = start(1, 20);
		tap(game, "CAT");
		assertSaved(2, 30);
		slot(game, 2).performClick(); // taking a letter out and back in while waiting
		tap(game, "T");
		assertSaved(2, 30);
		assertTrue(game.mp1.isPlaying());
		assertSame(game.animRotate, slot(game, 2).getAnimation());
		for (int i = 0; i < 50 && !game.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(game.isFinishing());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(Win.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongAnswerTurnsRedAndKeepsScore() {
		// CTA fills every slot wrongly: the T slot turns red and the wrong sound plays. Another
		// letter tap does nothing while the slots are full, the score is unchanged, and a slot can
		// still be emptied.
		PlayGame game = start(1, 20);
		tap(game, "CTA");
		assertEquals(Color.RED, slot(game, 1).txt.getCurrentTextColor());
		assertEquals("T", slot(game, 1).GetText());
		assertTrue(game.mp2.isPlaying());
		assertFalse(game.mp1.isPlaying());
		ButtonGoiY spare = letter(game, '*');
		spare.btnNut.performClick(); // all slots full: nothing happens
		assertEquals(View.VISIBLE, spare.btnNut.getVisibility());
		assertEquals("20", text(game, R.id.txtDiem));
		assertSaved(1, 20);
		slot(game, 2).performClick();
		assertEquals("", slot(game, 2).GetText());
	}

	@Test
	public void helpNeedsTwentyPoints() {
		// With 10 points, help is refused with a toast and no confirmation dialog opens.
		PlayGame game = start(1, 10);
		game.findViewById(R.id.btnHelp).performClick();
		assertEquals("Your point less than 20!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void helpRevealsLetterForTwentyPoints() {
		// Cancelling spends nothing and reveals nothing. Confirming spends 20 of the 25 points,
		// leaving 5, and the next slot tap shows that slot's right letter, which a later tap can't
		// remove.
		PlayGame game = start(1, 25);
		game.findViewById(R.id.btnHelp).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		slot(game, 1).performClick();
		assertEquals("", slot(game, 1).GetText());
		game.findViewById(R.id.btnHelp).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		slot(game, 1).performClick();
		assertEquals("A", slot(game, 1).GetText());
		assertEquals("5", text(game, R.id.txtDiem));
		assertSaved(1, 5);
		slot(game, 1).performClick(); // a bought letter stays
		assertEquals("A", slot(game, 1).GetText());
	}

	@Test
	public void helpOnFilledSlotGivesItsLetterBack() {
		// Revealing into slot 0 while it holds the tapped C sends that button back to the letter
		// rows, and the slot shows the answer's C. After A fills slot 1, one slot is still empty,
		// so nothing is checked and no text turns red.
		PlayGame game = start(1, 20);
		ButtonGoiY c = letter(game, 'C');
		tap(game, "C");
		game.findViewById(R.id.btnHelp).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		slot(game, 0).performClick();
		assertEquals("C", slot(game, 0).GetText());
		assertEquals(View.VISIBLE, c.btnNut.getVisibility());
		tap(game, "A"); // two of three slots filled: not checked yet
		assertFalse(game.mp2.isPlaying());
		assertEquals(Color.BLACK, slot(game, 1).txt.getCurrentTextColor());
	}

	@Test
	public void winButtonOpensNextQuestion() {
		// The saved row is question 2 with 30 points; the intent Win starts is used to build
		// PlayGame, which then shows the second clue.
		TroChoiBatChu.CauHienTai = 2;
		TroChoiBatChu.SoDiem = 30;
		new DatabaseHander(app).updateDiem();
		Win win = Robolectric.buildActivity(Win.class).setup().get();
		win.findViewById(R.id.btnTiep).performClick();
		Intent intent = shadowOf(win).getNextStartedActivity();
		assertTrue(win.isFinishing());
		PlayGame game = Robolectric.buildActivity(PlayGame.class, intent).setup().get();
		assertEquals("2", text(game, R.id.txtCau));
		assertEquals("30", text(game, R.id.txtDiem));
		assertEquals("The star at the centre of our solar system", text(game, R.id.imgCauHoi));
	}

	@Test
	public void victoryPlayAgainRestartsAtQuestionOne() {
		// Question 55 with 560 points opens the Victory dialog straight away. Its negative button
		// closes every dialog and resets to question 1 with 20 points, both shown and saved.
		PlayGame game = start(55, 560);
		AlertDialog victory = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Victory", shadowOf(victory).getTitle().toString());
		click(victory, AlertDialog.BUTTON_NEGATIVE);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertEquals("1", text(game, R.id.txtCau));
		assertEquals("20", text(game, R.id.txtDiem));
		assertEquals("A small pet that purrs", text(game, R.id.imgCauHoi));
		assertSaved(1, 20);
	}
}
