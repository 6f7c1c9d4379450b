package device;

import android.view.MotionEvent;

import com.obberex.goh.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game as the device would and plays an input script, one step a line (screen pixels,
 * Android key codes): tap X Y | down X Y | move X Y | up X Y | key CODE | keydown CODE |
 * keyup CODE | wait FRAMES | pause | resume | save FILE.png. Lines starting with # are skipped.
 * Run: mvn test -Dtest=Launcher -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		Device device = new Device(MainApp.class);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			if (device.killed) {
				System.out.println("the app has exited");
				break;
			}
			System.out.println("step: " + line.trim());
			int a = w.length > 1 && !w[0].equals("save") ? Integer.parseInt(w[1]) : 0;
			int b = w.length > 2 ? Integer.parseInt(w[2]) : 0;
			switch (w[0]) {
			case "tap": device.tap(a, b); break;
			case "down": device.touch(MotionEvent.ACTION_DOWN, a, b); break;
			case "move": device.touch(MotionEvent.ACTION_MOVE, a, b); break;
			case "up": device.touch(MotionEvent.ACTION_UP, a, b); break;
			case "key": device.press(a); break;
			case "keydown": device.key(android.view.KeyEvent.ACTION_DOWN, a); break;
			case "keyup": device.key(android.view.KeyEvent.ACTION_UP, a); break;
			case "wait": device.frames(a); break;
			case "pause": device.controller.pause(); break;
			case "resume": device.controller.resume(); break;
			case "save":
				device.save(w[1]);
				System.out.println("wrote " + Paths.get(w[1]).toAbsolutePath());
				break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
		}
	}
}
