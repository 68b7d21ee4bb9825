/*
 * Activity that sets up the game. On create it publishes itself and the surface in static fields,
 * builds the charge-point map, loads saved data, creates the audio objects and the payment agent,
 * then shows the surface. Pause and resume are forwarded to the surface, and pausing while screen
 * 2 is active also stops the run. pay starts a charge, and the main-thread handler records the
 * outcome in buystate, so callers poll onBuy or buystate.
 */
package and.engine;

import and.rpg.game.GameShop;
import and.rpg.game.module.PropData;
import and.tools.GameAudio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.jaldarel.agent.JaldaRelAgent;

import java.util.HashMap;

public class MainActivity extends Activity
{
	public static MainSurface gsurface;
	public static MainActivity gactiviy;
	public static float scalex = 1;
	public static float scaley = 1;
	public static boolean FIRST = true;
	// 0 无, 1 支付中, 2 支付成功, 3 支付失败
	public static int buystate = 0;
	// 计费点名称 -> 计费点编号
	public static HashMap<String, String> buyscon = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set first because GameData.load reads preferences through this static reference.
		gactiviy = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		buyscon.put("激活游戏", "18");
		buyscon.put("激活游戏6元", "18");
		buyscon.put("金币包1", "22");
		// Each shop item maps its prop name to its own index as the charge point; for example,
		// index 3 maps names[3] to "3".
		for (int k : GameShop.ITEMS)
			buyscon.put(PropData.names[k], String.valueOf(k));
		GameData.load();
		MainSurface.bgMusic = new GameAudio(this, "music");
		MainSurface.soundpool = new GameAudio(this, "sound");
		JaldaRelAgent.onCreate(this, JaldaRelAgent.INIT_TAG_WAITDLG);
		gsurface = new MainSurface(this);
		setContentView(gsurface);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 跑酷中切到后台: 暂停
		if (MainSurface.screen_index == 2)
			MainSurface.isStop = true;
		gsurface.stayapp();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		gsurface.startapp();
		JaldaRelAgent.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		JaldaRelAgent.onDestroy();
	}

	public boolean onBuy()
	{
		return buystate == 1;
	}

	/**
	 * 支付
	 * @param yuan 金额(元)
	 * @param chargePoint 计费点
	 */
	public void pay(int yuan, int chargePoint)
	{
		buystate = 1;
		Handler result = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				Bundle bundle = (Bundle) msg.obj;
				// Only a result code of "0" counts as success (2); a missing bundle or any other
				// code counts as failure (3).
				buystate = bundle != null && "0".equals(bundle.getString(JaldaRelAgent.KEY_RESULT_CODE)) ? 2 : 3;
			}
		};
		// The current time in ms serves as the order id, and the amount is multiplied by 100, so 6
		// becomes 600.
		JaldaRelAgent.operatorPay(this, String.valueOf(System.currentTimeMillis()), String.valueOf(chargePoint),
				MainSurface.gameName, yuan * 100, MainSurface.account, "", "", result, chargePoint);
	}

	public void GameQuit()
	{
		finish();
	}

	public void setVibrator()
	{
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);
	}
}
