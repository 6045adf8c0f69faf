/*
 * Runs one round of a letter-guessing puzzle: it finds the current question in the static list in
 * TroChoiBatChu, builds one empty slot button per answer letter and sixteen hint buttons that hold
 * those letters mixed with random ones. Tapping a hint fills the leftmost free slot, and tapping a
 * filled slot sends its letter back; after the paid help dialog, a slot tap reveals that slot's
 * letter instead. CheckFull counts filled slots, and once it reaches the answer length CheckDapAn
 * compares the joined slots with DapAn. Score and question number live in static fields shared
 * with other screens and are saved through mdata.
 */
package com.solmevan.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayGame extends Activity {

	private TextView imgCauHoi;

	private TextView txtCau;

	Animation animRotate;
	/**
	 * Answer for the current question; its length sets the number of slots and the CheckFull
	 * target.
	 */
	private String DapAn = "";

	/**
	 * Set by the Yes button of the help dialog; the next slot tap spends 20 points, reveals that
	 * slot and clears it.
	 */
	private boolean CheckGoiY;

	/**
	 * Becomes true on a correct answer so later calls to CheckDapAn return at once during the
	 * three-second wait before the Win screen.
	 */
	private boolean check = false;

	/**
	 * Slots in answer order: index i is meant to hold letter i of DapAn.
	 */
	private List<ButtonDapAn> lDapAn;
	private List<ButtonGoiY> lGoiY;
	private Button btnHelp, txtDiem;

	/**
	 * Number of filled slots, raised by hint taps and reveals into empty slots and lowered when a
	 * filled slot is emptied.
	 */
	private int CheckFull = 0;

	/**
	 * Each pair of rows takes the first eight buttons in row one and the rest in row two.
	 */
	LinearLayout linnerDapAnDongHai, linnerDapAnDongMot, linnerGoiYDongHai,
			linnerGoiYDongMot;
	/**
	 * mp1 plays on a right answer and mp2 on a wrong one; both are released in onDestroy.
	 */
	MediaPlayer mp1, mp2;

	DatabaseHander mdata;
	private boolean checkSound = true;

	private InterstitialAd interstitialAd;
	MediaPlayer player;
	/**
	 * Question text copied from the current BatChu's LinkAnh and shown as text in imgCauHoi.
	 */
	private String linkAnh = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play_game);
		linnerDapAnDongMot = findViewById(R.id.layoutDapAnDongMot);
		linnerDapAnDongHai = findViewById(R.id.layoutDapAnDongHai);
		linnerGoiYDongMot = findViewById(R.id.layoutGoiYDongMot);
		linnerGoiYDongHai = findViewById(R.id.layoutGoiYDongHai);
		imgCauHoi = findViewById(R.id.imgCauHoi);
		btnHelp = findViewById(R.id.btnHelp);
		txtDiem = findViewById(R.id.txtDiem);
		txtCau = findViewById(R.id.txtCau);
		mdata = new DatabaseHander(this);
		// Runs before LoadGame, which reads the question number and question list from
		// TroChoiBatChu.
		mdata.getCurrentQuestion(this);
		// One animation instance is shared by all slot buttons, for both the right and wrong
		// answer effects.
		animRotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		mp1 = MediaPlayer.create(this, R.raw.pass);
		mp2 = MediaPlayer.create(this, R.raw.no);


		btnHelp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Help costs 20 points, so below 20 only a toast appears and hint mode is not
				// entered.
				if (TroChoiBatChu.SoDiem < 20) {
					Toast.makeText(getApplicationContext(),
							"Your point less than 20!", Toast.LENGTH_SHORT)
							.show();
				} else {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							PlayGame.this);
					builder1.setTitle("Help!");
					builder1.setMessage("Your will lose 20 point for each crossword?");
					builder1.setCancelable(true);

					builder1.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Toast.makeText(getApplicationContext(),
											"Select one crossword which you want to open!",
											Toast.LENGTH_SHORT).show();
									// No points are taken here; the charge happens when the player
									// then taps a slot.
									CheckGoiY = true;

								}
							});

					builder1.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

					AlertDialog alert11 = builder1.create();
					alert11.show();
				}
			}
		});

		// Control animation handling
		animRotate.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
				// do nothing;
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		LoadGame();

	}

	/**
	 * Builds the 16 hint letters: each position starts as a random letter from 'A' (65) to 'X' (65
	 * + 23), then each answer letter is written to its own random index from 0 to 14, tracked in
	 * lNgauNhien so no answer letter overwrites another. For "CAT" the letters might land at 4, 11
	 * and 0, leaving the other 13 positions random; index 15 always keeps a random letter. The
	 * answer must have at most 15 letters for the index search to end.
	 */
	private ArrayList<Character> TaoListGoiY(String dapAn) {

		Random r = new Random();
		ArrayList<Character> lNgauNhienBanDau = new ArrayList<Character>();
		for (int i = 0; i < 16; i++) {
			Character charr = (char) (r.nextInt(24) + 65);
			lNgauNhienBanDau.add(charr);
		}

		List<Integer> lNgauNhien = new ArrayList<Integer>();
		// Get answer to array
		// Insert random answer to random location on array
		for (Character ch : dapAn.toCharArray()) {
			int ngauNhien;
			do {
				ngauNhien = r.nextInt(15);
			} while (lNgauNhien.contains(ngauNhien) == true);
			lNgauNhien.add(ngauNhien);
			lNgauNhienBanDau.set(ngauNhien, ch);
		}
		return lNgauNhienBanDau;
	}

	/**
	 * Joins the slot texts in order and compares them exactly with DapAn; returns false on every
	 * path, and the shown callers ignore the result.
	 */
	public boolean CheckDapAn() {
		// Already answered: the Win screen is on its way.
		if (check)
			return false;
		String CauTraLoi = "";
		// Tao ket qua tra loi
		for (ButtonDapAn oChu : lDapAn) {
			CauTraLoi += oChu.GetText();
		}
		// Check ket qua
		if (CauTraLoi.equals(DapAn)) {
			// Set before the thread starts so a repeat call cannot award points twice.
			check = true;
			TroChoiBatChu.SoDiem += 10;
			TroChoiBatChu.CauHienTai++;
			mdata.updateDiem();
			if (mp1.isPlaying()) {
				mp1.pause();
				mp1.seekTo(0);
				mp1.start();
			}
			mp1.start();
			for (ButtonDapAn buttonDapAn : lDapAn) {
				buttonDapAn.startAnimation(animRotate);
			}
			// Sleeping on a separate thread keeps the UI thread free to run the rotate animation
			// and sound during the 3000 ms before Win opens and this screen finishes.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// Display for 3 seconds
						sleep(3000L);
						Intent intent1 = new Intent(PlayGame.this, Win.class);
						startActivity(intent1);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();

			return false;
		} else {

			// A wrong answer leaves the letters in place, so the player must tap slots to send
			// letters back before trying again.
			if (mp2.isPlaying()) {
				mp2.pause();
				mp2.seekTo(0);
				mp2.start();
			} else {
				mp2.start();
			}

			for (ButtonDapAn buttonDapAn : lDapAn) {
				buttonDapAn.txt.setTextColor(Color.RED);
				buttonDapAn.startAnimation(animRotate);
			}
			return false;
		}
	}

	/**
	 * Resets per-question state, then shows ads at set questions, finds the question, rebuilds
	 * both button rows and, at question 55, shows the victory dialog.
	 */
	private void LoadGame() {
		DapAn = "";
		CheckFull = 0;
		CheckGoiY = false;
		linkAnh = "";
		// The same ad block repeats for question numbers 3, 7, 12, 20, 26, 32, 42 and 50: each
		// makes a new interstitial, requests it with the emulator as a test device and shows it
		// from onAdLoaded once it arrives.
		if (TroChoiBatChu.CauHienTai == 3) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 7) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 12) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 20) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 26) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 32) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 42) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		if (TroChoiBatChu.CauHienTai == 50) {
			interstitialAd = new InterstitialAd(PlayGame.this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest1 = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			interstitialAd.loadAd(adRequest1);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
		// get dapAn
		BatChu cauHienTai = null;
		// Matches by parsing each BatChu Id as an integer; a non-numeric Id throws
		// NumberFormatException, and if nothing matches cauHienTai stays null and the next line
		// throws.
		for (BatChu i : TroChoiBatChu.lBatChu) {
			if (Integer.parseInt(i.Id) == TroChoiBatChu.CauHienTai) {
				cauHienTai = i;
				break;
			}
		}
		DapAn = cauHienTai.DapAn;
		linkAnh = cauHienTai.LinkAnh;

		// On a reload the old buttons are removed from all four rows; the lists themselves are
		// replaced below either way.
		if (lDapAn != null && lGoiY != null) {
			linnerDapAnDongMot.removeAllViews();
			linnerDapAnDongHai.removeAllViews();
			linnerGoiYDongMot.removeAllViews();
			linnerGoiYDongHai.removeAllViews();
		} else {
			lDapAn = new ArrayList<ButtonDapAn>();
			lGoiY = new ArrayList<ButtonGoiY>();
		}

		txtCau.setText(String.valueOf(TroChoiBatChu.CauHienTai));

		txtDiem.setText(String.valueOf(TroChoiBatChu.SoDiem));

		lDapAn = new ArrayList<ButtonDapAn>();
		// Each slot starts empty and is given the right letter for its position, which a later
		// hint reveal can show.
		for (int i = 0; i < DapAn.length(); i++) {
			ButtonDapAn ODapAn = new ButtonDapAn(this, "",
					String.valueOf(DapAn.charAt(i)));
			lDapAn.add(ODapAn);
			ODapAn.setOnClickListener(btnDapAn_Click);
		}
		// For a 10-letter answer, slots 0 to 7 go to row one and slots 8 and 9 to row two.
		for (int i = 0; i < DapAn.length(); i++) {
			if (i < 8) {
				linnerDapAnDongMot.addView(lDapAn.get(i));
			} else {
				linnerDapAnDongHai.addView(lDapAn.get(i));
			}
		}

		lGoiY = new ArrayList<ButtonGoiY>();
		ArrayList<Character> lKiTuGoiY = TaoListGoiY(DapAn);
		for (Character kitu : lKiTuGoiY) {
			ButtonGoiY oGoiY = new ButtonGoiY(this, kitu + "");
			lGoiY.add(oGoiY);
			oGoiY.setOnClickListener(btnGoiY_Click);
		}
		// TaoListGoiY always returns 16 letters, so the fixed bound matches the list size.
		for (int i = 0; i < 16; i++) {
			if (i < 8) {
				linnerGoiYDongMot.addView(lGoiY.get(i));
			} else {
				linnerGoiYDongHai.addView(lGoiY.get(i));
			}
		}
		imgCauHoi.setText(linkAnh);
		// The board for question 55 is built before this dialog, so a BatChu with Id 55 must exist
		// to reach it.
		if (TroChoiBatChu.CauHienTai == 55) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					PlayGame.this);
			builder1.setTitle("Victory");
			builder1.setMessage("Congratulations!!!");
			builder1.setCancelable(true);

			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();
							// OK ends the whole process, not only this screen.
							System.exit(0);

						}
					}).setNegativeButton("Play again",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Play again restarts at question 1 with 20 points, saves them and
							// rebuilds the board in place.
							TroChoiBatChu.CauHienTai = 1;
							TroChoiBatChu.SoDiem = 20;
							mdata.updateDiem();
							txtCau.setText(String.valueOf(TroChoiBatChu.CauHienTai));

							txtDiem.setText(String.valueOf(TroChoiBatChu.SoDiem));
							try {
								LoadGame();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}
	}



	/**
	 * A tap on a filled slot sends the letter back to its hint button and frees the slot; in hint
	 * mode the slot then shows its right letter.
	 */
	View.OnClickListener btnDapAn_Click = new View.OnClickListener() {

		public void onClick(View v) {
			ButtonDapAn ODapAn = (ButtonDapAn) v;
			if (ODapAn != null) {
				// A slot holding a letter from a hint button gives it back and is counted as free
				// again.
				if (ODapAn.KiTu != "" && ODapAn.btnGoiY != null) {
					CheckFull--;
					ODapAn.setHienOGoiY();
				}
				// Reveal this letter as a paid hint
				if (CheckGoiY) {
					// The 20 points are charged whether the tapped slot was empty or filled.
					TroChoiBatChu.SoDiem -= 20;
					mdata.updateDiem();

					txtDiem.setText(String.valueOf(TroChoiBatChu.SoDiem));
					// Only an empty slot adds to CheckFull; for a 5-letter answer with 4 slots
					// filled, revealing the empty one takes CheckFull to 5 and triggers the check.
					if (ODapAn.KiTu == "")
						CheckFull++;
					ODapAn.SetGoiY();
					CheckGoiY = false;

				}
				if (CheckFull >= DapAn.length())
					CheckDapAn();
			}
		}
	};

	View.OnClickListener btnGoiY_Click = new View.OnClickListener() {

		public void onClick(View v) {
			ButtonGoiY oGoiY = (ButtonGoiY) v;
			// Taps are ignored once every slot is counted as filled.
			if (CheckFull < DapAn.length() && oGoiY != null) {
				for (int i = 0; i < DapAn.length(); i++) {
					
					// Fills the leftmost empty slot, and only if the tapped hint button's btnNut
					// is not GONE, so a used hint cannot fill a second slot.
					if (lDapAn.get(i).KiTu == ""
							&& oGoiY.btnNut.getVisibility() != View.GONE) {
						
						lDapAn.get(i).setDapAn(oGoiY);
						CheckFull++;
						break;
					}
				}
				oGoiY.AnO();
				if (CheckFull >= DapAn.length())
					CheckDapAn();
			} else
				return;
		}
	};

	// play sound
	private void playSound(int s) {
		if (checkSound == true) {
			player = MediaPlayer.create(PlayGame.this, s);
			player.setVolume(100.0f, 100.0f);
			player.start();
		}
	}

	/**
	 * Back simply finishes this screen, with no confirmation dialog.
	 */
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Both sound players and the database helper are released before the activity is torn
		// down.
		mp1.release();
		mp2.release();
		mdata.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
