package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device around the app under Robolectric: it starts the statistics server
 * stand-in, grants the manifest's permissions, lets MediaPlayer play any sound, starts the launcher
 * activity, runs the 80 ms frame loop and feeds touches and keys through the activity's window.
 * It tells what the app shows beside its screen (dialogs, toasts, started activities, log lines)
 * and presses a dialog's buttons.
 */
public class Device {
	public static final long FRAME_MS = 80;
	public final ActivityController<? extends Activity> controller;
	public final Activity activity;
	/** Set once the app has killed its own process; no frame runs after that. */
	public boolean killed;
	private AlertDialog told;
	private int toasts, logs;

	public Device(Class<? extends Activity> launcher) throws Exception {
		StatsServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		// An hour long: each time a looping track ends, Robolectric's player doubles its pending
		// events, so a short one floods the main looper within seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(launcher).setup();
		activity = controller.get();
	}

	/** Runs n frames of the game loop. */
	public void frames(int n) {
		for (int i = 0; i < n && !killed; i++) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			} catch (ProcessShadow.Killed e) {
				killed = true;
			}
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int action, int code) {
		activity.dispatchKeyEvent(new KeyEvent(action, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void press(int code) {
		key(KeyEvent.ACTION_DOWN, code);
		frames(1);
		key(KeyEvent.ACTION_UP, code);
	}

	public void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			Screen.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The app's dialog while it shows, else null. */
	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Presses the shown dialog's button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	public void answer(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What newly appeared since the last call: a shown dialog, toasts, started activities (with
	 * the intent inside a chooser) and the log lines under the given tags.
	 */
	public List<String> news(Set<String> tags) {
		List<String> news = new ArrayList<>();
		AlertDialog dialog = dialog();
		if (dialog != null && dialog != told) {
			ShadowAlertDialog shown = shadowOf(dialog);
			news.add("dialog: " + shown.getTitle() + " / " + shown.getMessage() + " ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		}
		told = dialog;
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			news.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null;) {
			news.add("started: " + intent + " " + intent.getExtras());
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			if (inner != null) {
				news.add("  chooser for: " + inner + " " + inner.getExtras());
			}
		}
		List<ShadowLog.LogItem> lines = ShadowLog.getLogs();
		for (; logs < lines.size(); logs++) {
			if (tags.contains(lines.get(logs).tag)) {
				news.add("log " + lines.get(logs).tag + ": " + lines.get(logs).msg);
			}
		}
		return news;
	}
}
