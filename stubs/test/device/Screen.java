package device;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's screen: Robolectric's SurfaceView holder locks no canvas, so this one
 * locks a Canvas over a Bitmap of the screen's size and keeps each posted frame.
 */
@Implements(SurfaceView.class)
public class Screen extends ShadowSurfaceView {
	/** The last posted frame, and how many were posted. */
	public static Bitmap frame;
	public static int frames;

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		private Bitmap bitmap;

		@Override
		public Canvas lockCanvas() {
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = bitmap;
			frames++;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
