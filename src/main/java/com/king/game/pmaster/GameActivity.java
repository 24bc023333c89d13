/*
 * Sets up the screen scale, a handler and the score database, then swaps full-screen SurfaceViews
 * through show. show records the view so that onPause and the back key know whether a table with
 * running threads is on screen. Scores live in a SQLite table of (score, date) rows and are read
 * back a page at a time as one slash-joined string. The music and sound flags stay on the
 * activity, so each new options screen starts from the last setting.
 */
package com.king.game.pmaster;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The game's only activity. It shows one SurfaceView at a time; views ask for the next screen with
 * showView(code) from their own threads, and GameHandler switches on the main thread.
 */
public final class GameActivity extends Activity {
	GameHandler handler;
	SurfaceView currentView;
	SQLiteDatabase database;

	// ChoiceView's pick, and the mode of the table that start() opens with it
	boolean firstChoiceSelected;
	boolean levelMode;
	// seconds left when a level is cleared, stored by storeScore
	int score;

	/**
	 * Kept on the activity because every screen is built anew on each visit.
	 */
	private boolean musicOn = true;
	private boolean soundOn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setScreenSize scales GameConfig in place, so it may run only once in the process
		if (GameConfig.currentViewport == null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			GameConfig.setScreenSize(metrics.widthPixels, metrics.heightPixels);
		}
		handler = new GameHandler(this);
		// IF NOT EXISTS keeps the scores of earlier runs in the private database file.
		database = openOrCreateDatabase("scores.db", MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS score (score INTEGER, date TEXT)");
		show(new SplashView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeepScreenOn.setKeepScreenOn(this, true);
	}

	@Override
	protected void onPause() {
		// Runs before the surface goes, so the table's threads are already told to end when
		// surfaceDestroyed joins them.
		leaveTable();
		KeepScreenOn.setKeepScreenOn(this, false);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the app from the main menu and returns to it from every other screen
		if (keyCode != KeyEvent.KEYCODE_BACK || currentView instanceof MenuView2) {
			return super.onKeyDown(keyCode, event);
		}
		leaveTable();
		showMenuView();
		// Returning true consumes Back, so the activity stays open.
		return true;
	}

	/**
	 * The table's surfaceDestroyed joins its threads, which end only once stopThreads has run.
	 */
	private void leaveTable() {
		if (currentView instanceof GameView2) {
			((GameView2) currentView).stopThreads();
		}
	}

	private void show(SurfaceView view) {
		// currentView is set before the content changes, so leaveTable and onKeyDown test the
		// screen now shown.
		currentView = view;
		setContentView(view);
	}

	/**
	 * Safe from any thread: the code is handled by GameHandler on the main thread.
	 */
	public final void showView(int code) {
		handler.sendEmptyMessage(code);
	}

	final void showGameView() {
		show(new GameView2(this));
	}

	final void showMenuView() {
		show(new MenuView2(this));
	}

	final void start() {
		// The mode is copied only here, so showGameView on its own reopens a table in the last
		// started mode.
		levelMode = firstChoiceSelected;
		showGameView();
	}

	final void showHighScores() {
		show(new HighScoreView(this));
	}

	final void showWinDialog() {
		show(new WinView(this));
	}

	final void showLoseDialog() {
		show(new GameView(this));
	}

	final void showOptions() {
		show(new OptionsView(this));
	}

	final void showChoice() {
		show(new ChoiceView(this));
	}

	final void showHelp() {
		show(new MenuView(this));
	}

	/**
	 * Stores score with today's date, then shows the win screen.
	 */
	final void storeScore() {
		// Locale.US keeps the date in ASCII digits whatever the device language.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		database.execSQL("INSERT INTO score (score, date) VALUES (?, ?)", new Object[]{score, today});
		showWinDialog();
	}

	public final int getScoreCount() {
		return (int) DatabaseUtils.queryNumEntries(database, "score");
	}

	/**
	 * Records pageIndex + 1 to pageIndex + pageSize, best first, as score/date/score/date...
	 */
	public final String getScorePage(int pageIndex, int pageSize) {
		StringBuilder page = new StringBuilder();
		Cursor cursor = database.rawQuery("SELECT score, date FROM score ORDER BY score DESC LIMIT ? OFFSET ?",
				new String[]{String.valueOf(pageSize), String.valueOf(pageIndex + 1)});
		// Records are joined by '/' just like their fields, so rows 90 and 80 give
		// "90/day/80/day"; no rows give an empty string.
		while (cursor.moveToNext()) {
			if (page.length() > 0) {
				page.append('/');
			}
			page.append(cursor.getInt(0)).append('/').append(cursor.getString(1));
		}
		cursor.close();
		return page.toString();
	}

	public final boolean isMusicOn() {
		return musicOn;
	}

	public final void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public final boolean isSoundOn() {
		return soundOn;
	}

	public final void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}
}
