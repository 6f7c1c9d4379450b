package device;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.obberex.goh.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Starts the game as the device would and plays an input script, one step a line (screen pixels,
 * Android key codes): tap X Y | down X Y | move X Y | up X Y | key CODE | keydown CODE |
 * keyup CODE | wait FRAMES | pause | resume | save FILE.png | dialog yes | dialog no. Lines
 * starting with # are skipped. After each step it prints what newly appeared beside the screen.
 * The app's files and preferences are kept in target/appdata from one run to the next.
 * Run: mvn test -Dtest=Launcher -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/** Log tags of the stand-ins and of the app's analytics and fee modules. */
	static final Set<String> TAGS = Set.of("MobclickAgent", "UMFeedback", "MiCommplatform", "MiGameSDK",
			"UBA", "mipay_sb", "fee_sb");
	static final Path KEPT = Paths.get("target/appdata");
	static final String[] DATA = {"files", "shared_prefs"};

	@Test
	public void run() throws Exception {
		Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
		for (String dir : DATA) {
			copy(KEPT.resolve(dir), data.resolve(dir));
		}
		Device device = new Device(MainApp.class);
		try {
			play(device);
		} finally {
			for (String dir : DATA) {
				copy(data.resolve(dir), KEPT.resolve(dir));
			}
		}
	}

	private void play(Device device) throws Exception {
		device.news(TAGS).forEach(System.out::println);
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
			int a = w.length > 1 && !w[0].matches("save|dialog") ? Integer.parseInt(w[1]) : 0;
			int b = w.length > 2 ? Integer.parseInt(w[2]) : 0;
			if (device.dialog() != null && w[0].matches("tap|down|move|up|key.*")) {
				System.out.println("not delivered: a dialog is shown");
				continue;
			}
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
			case "dialog":
				if (device.dialog() == null) {
					System.out.println("no dialog is shown");
					break;
				}
				device.answer(w[1].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
				break;
			case "save":
				device.save(w[1]);
				System.out.println("wrote " + Paths.get(w[1]).toAbsolutePath());
				break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			device.news(TAGS).forEach(System.out::println);
		}
	}

	/** Replaces the folder to with a copy of from, if from is there. */
	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		if (Files.exists(to)) {
			try (Stream<Path> old = Files.walk(to)) {
				old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(to.getParent());
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, to.resolve(from.relativize(file).toString()));
			}
		}
	}
}
