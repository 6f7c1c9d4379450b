/*
 * Runs the game on a SurfaceView. The constructor creates the cGame object and computes one scale
 * factor from the screen width. updateScreen draws a frame by passing cGame a Graphics wrapped
 * around the locked canvas. Touch, key and visibility events are forwarded to cGame, and both
 * drawing and touch work in logical coordinates Const.VIEW_WIDTH wide.
 */
package com.obberex.goh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obberex.j2me.Graphics;

public class MainView extends SurfaceView implements SurfaceHolder.Callback{
	 /**用于绘图的Surface */
	private SurfaceHolder mSurfaceHolder = null;
	private Canvas canvas;
	private Graphics graphics;
	// game main object
	private cGame cgame ;
	// 与屏幕宽度相关的参数
	private int screenWidth;
	// 缩放系数
	private float scaleX;
	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceHolder = this.getHolder();
		init();
		initScreenParam();
	}
	
	
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		Log.d(this.getClass().getName(), "surfaceChanged:width:"+width+",height:"+height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(this.getClass().getName(), "surfaceCreated");
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(this.getClass().getName(), "surfaceDestroyed");
		// Only a canvas still locked, not one updateScreen has posted, may be posted here.
		if(canvas!=null){
			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
		mSurfaceHolder = null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// cgame is null after release, so touches are then dropped as keys are.
		if(cgame==null){
			return false;
		}
		int action = event.getAction();
		// Both axes are divided by the width-based factor, because drawing uses one uniform scale.
		// With scaleX 2, a touch at (400,300) becomes (200,150).
		int x = (int) (event.getX()/scaleX);
		int y = (int) (event.getY()/scaleX);

		Const.println("action:"+action+",x:"+x+"/y:"+y);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			cgame.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_UP:
			cgame.pointerReleased(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			cgame.pointerDragged(x, y);
			break;
		default:
			// Other actions are not consumed and return false.
			return false;
		}
		return true;
	}
	
	private void initScreenParam(){
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// Ratio of physical to logical width, applied to the canvas and divided out of touch
		// positions.
		scaleX = (float) screenWidth / Const.VIEW_WIDTH;
		// Lays out the touch areas of the level's buttons, which stay null until this runs.
		Const.initParam();
	}
	
	public void updateScreen(){
		// lockCanvas can return null while the surface is unavailable, and that frame is then
		// skipped.
		canvas = mSurfaceHolder.lockCanvas();
		if(canvas==null){
			return;
		}
		canvas.scale(scaleX,scaleX);
		// The Graphics wrapper is created once and then re-pointed at each new canvas with reset.
		if (graphics == null) {
			graphics = new Graphics(canvas, Const.VIEW_WIDTH, Const.VIEW_HEIGHT);
			graphics.setFont(cGame.FONT_SMALL_SYS);
		} else {
			graphics.reset(canvas);
		}
		
		cgame.paint(graphics);
		graphics.restore();
		mSurfaceHolder.unlockCanvasAndPost(canvas);
		// Clearing the field marks the canvas as posted, so surfaceDestroyed will not post it a
		// second time.
		canvas = null;
	}
	
	public void keyPressed(int keycode){
		if(cgame!=null){
			cgame.keyPressed(keycode);
		}
	}
	
	public void keyReleased(int keycode){
		if(cgame!=null){
			cgame.keyReleased(keycode);
		}
	}
	
	public void hideNotify(){
		if(cgame!=null){
			cgame.hideNotify();
		}
	}

	public void showNotify(){
		if(cgame!=null){
			cgame.showNotify();
		}
	}
	
	public void init(){
		// Clearing graphics makes the next frame build a fresh wrapper for the new cGame.
		graphics = null;
		cgame = new cGame();
	}
	
	public void release(){
		cgame = null;
		graphics = null;
	}
}
