/*
 * Hosts MainView and drives it with a self-rescheduling timer. update redraws through
 * updateScreen, then posts itself again so that frames start about Const.MILLIS_PER_TICK apart;
 * the loop starts in onResume and stops in onPause. Lifecycle events and payment results are
 * passed on to the fee and analytics modules obtained from MainAppliaction.
 */
package com.obberex.goh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class BaseActivity extends Activity {
	private Handler handler = new Handler();
	public MainView mainView;
	
	//支付页面ID
	public static final int ACTIVITY_REQUEST_CODE_FEE = 8888;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(getClass().getName(), "onCreate");
		super.onCreate(savedInstanceState);
		
		mainView = new MainView(getApplicationContext(),null);
		setContentView(mainView);
		
		MainAppliaction.getUBA().onCreate(BaseActivity.this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		// Starts the redraw loop before the superclass and the fee and analytics modules resume.
		update();

		super.onResume();
		
		// 计费模块
		MainAppliaction.getFeeMode().onResume(this);
		// 统计模块
		MainAppliaction.getUBA().onResume(this);

	}

	@Override
	public void onPause()
	{
		// Stops the redraw loop while paused; onResume starts it again.
		handler.removeCallbacks(runnable);

		MainAppliaction.getFeeMode().onPause(this);
		MainAppliaction.getUBA().onPause(this);

		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// 计费模块
		MainAppliaction.getFeeMode().onDestroy(this);
		super.onDestroy();
	}

	private Runnable runnable = new Runnable()
	{
		public void run()
		{
			update();
		}
	};

	public void update()
	{
		// Clears any pending run so that only one is queued. For example, with an 80 ms tick and a
		// 30 ms updateScreen, the next run waits 50 ms; an update longer than the tick reposts at
		// once.
		handler.removeCallbacks(runnable);
		long begin = System.currentTimeMillis();
		mainView.updateScreen();
		long end = System.currentTimeMillis();
		long elapsed = end - begin;
		// 每帧80毫秒
		if(elapsed < Const.MILLIS_PER_TICK)
			handler.postDelayed(runnable, Const.MILLIS_PER_TICK - elapsed);
		else
			handler.postDelayed(runnable, 0);
	}
	
	/**
	 * 支付结果返回
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the fee request code goes to the fee module; other codes get the default Activity
		// handling.
		switch(requestCode){
		case ACTIVITY_REQUEST_CODE_FEE:
			Log.i("BaseActivity", "onActivityResult,resultCode = " + resultCode);

			MainAppliaction.getFeeMode().onPayResult(requestCode ,resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
		
		
	}
}
