package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Stand-in for the device around the app under Robolectric: it starts the statistics server
 * stand-in, grants the manifest's permissions, lets MediaPlayer play any sound, starts the launcher
 * activity, runs the 80 ms frame loop and feeds touches and keys through the activity's window.
 */
public class Device {
	public static final long FRAME_MS = 80;
	public final ActivityController<? extends Activity> controller;
	public final Activity activity;
	/** Set once the app has killed its own process; no frame runs after that. */
	public boolean killed;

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
}
