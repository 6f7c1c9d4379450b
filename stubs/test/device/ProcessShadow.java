package device;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * Stand-in for the device's process kill: on a device killProcess never returns, so here it ends
 * the app's frame by throwing Killed, which Device catches and reports.
 */
@Implements(Process.class)
public class ProcessShadow extends ShadowProcess {
	public static class Killed extends Error {
	}

	@Implementation
	protected static void killProcess(int pid) {
		throw new Killed();
	}
}
