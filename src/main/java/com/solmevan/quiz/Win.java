package com.solmevan.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown after a right answer; its button opens PlayGame on the next question.
 */
public class Win extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_win);
		findViewById(R.id.btnTiep).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(Win.this, PlayGame.class));
				finish();
			}
		});
	}
}
