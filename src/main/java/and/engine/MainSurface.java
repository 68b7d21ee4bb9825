/*
 * Runs the game's single drawing surface: the render thread, touch, key and network-reply
 * callbacks all switch on the static screen_index and pass the call to one screen object, or to
 * the built-in error screen at index 11. A screen change takes two steps. process_set stores the
 * target in stateIndex and raises process_lock, and the next process_tick calls state(), which
 * frees the old screen, inits the new one and clears the lock. While the lock is up, drawing,
 * touch and keys are skipped. Device and package details read in the constructor go into static
 * fields and are copied into statistics and save requests, which are serialized with Gson and
 * queued on the HttpsClient.
 */
package and.engine;

import and.net.HttpServer;
import and.net.HttpsClient;
import and.net.Protocolc;
import and.net.Receive;
import and.rpg.game.GameStop;
import and.rpg.game.SceneRisk;
import and.rpg.game.module.Roles;
import and.rpg.screen.GameEnergy;
import and.rpg.screen.GameLogo;
import and.rpg.screen.GameLogon;
import and.rpg.screen.GameLottery;
import and.rpg.screen.GameMenuManeger;
import and.rpg.screen.GameTask;
import and.rpg.screen.GameTopList;
import and.tools.GameAudio;
import and.tools.ResManager;
import and.tools.Tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.garmeren.bean.conn.ChargeStatistics;
import com.garmeren.bean.conn.HttpTool;
import com.garmeren.bean.conn.UserBehavior;
import com.garmeren.bean.conn.UserGoods;
import com.garmeren.bean.conn.UserRole;

import java.util.ArrayList;
import java.util.List;

public class MainSurface extends SurfaceView implements GestureDetector.OnGestureListener,SurfaceHolder.Callback
{
	/**
	 * Static and possibly null, so startapp and stayapp test it before calling into it.
	 */
	public static GameAudio bgMusic;
 
	public static GameAudio soundpool;

    /**
     * Created and started in surfaceCreated and set back to null in surfaceDestroyed, so it exists
     * only while the surface does.
     */
    public GameThread gamedraw;
	public SurfaceHolder mSurfaceHolder = null;
	public String version = "1.2";
    public String fps="";
    /**
     * Both buffers are made on the first draw call and reused after that.
     */
    public Canvas c_buffer = null;
    public Bitmap b_buffer;
    public Paint paint;
    public static boolean isStop = false;
    /**
     * True from process_set until the next state() call finishes; process_draw, onTouchEvent and
     * process_key return early while it is set.
     */
    public boolean process_lock = false;
    /**
     * The starting value -3 matches no case. The constructor's process_set(8) is applied on the
     * first tick, which sets the index to 8 (no free or init for 8). That tick's run switch then
     * calls process_set(0), so the logo screen is inited on the second tick.
     */
    public static int screen_index = -3;
    /**
     * Written by state() just before screen_index takes the new value.
     */
    public static int screen_oldIndex = -3;
    public static Context context;
	public static String imsi = "";
	public static String imei = "";
	public static String phones = "";
    public static int Version=0;
    public static String VersionName="";
    public static String chanels="0";
    public static String packageName="";
    public static String gameName="天天跑酷.钢铁侠版2";
	public static String playername = "playername";
    public static String account = "";
    public static String passwd = "";
    
	public static boolean musicstate = false;
	public static boolean soundstate = false;
	public static boolean vibrastate = false;

	/**
	 * Holds the last key pressed, set after process_key has run, and -100 once a key is released.
	 */
	public static int keycode = 0;
	
	/**
	 * The centre of the error screen's confirm button, in 854x480 buffer coordinates. wrong_touch
	 * hits it when x is strictly inside 327..527 and y strictly inside 250..330.
	 */
	public int buttonX = 427;
	public int buttonY = 290;
	public int buttonW = 200;
	public int buttonH = 80;
	
	public GameLogon gamelogon = new GameLogon(this);
	public GameMenuManeger gamemenu = new GameMenuManeger(this);
	public SceneRisk riskscene = new SceneRisk(this);
	public GameLogo gamelogo = new GameLogo(this);
	public GameTopList gameToplist = new GameTopList(this);
	public GameLottery lottery = new GameLottery(this);
	public GameEnergy energy = new GameEnergy(this);
	/**
	 * The pending target screen, read by state() once process_lock is set.
	 */
	public int stateIndex;
	   
    /**
     * Text typed on the soft keyboard; cleared by showInput and after every screen change in
     * process_tick.
     */
    public String inputString = "xyz";
	public InputMethodManager input = null;
	
	/**
	 * Feeds committed soft-keyboard text into inputString instead of an editable widget.
	 */
	class MyInputConnection extends BaseInputConnection 
	{
		public MyInputConnection(View targetView, boolean fullEditor) 
		{
			super(targetView, fullEditor);
		}
		
		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) 
		{
			// The cap is checked before appending, so a long commit can overshoot it: 7 characters
			// plus a 3-character commit leaves 10.
			if(inputString.length() < 8)
			{
				inputString += String.valueOf(text);
			}
			return true;
		}
	}

	public HttpServer httpServer;
    public HttpsClient httpc;
    public UserBehavior behaveior = new UserBehavior();
	/**
	 * Device info is read inside two try blocks. A failure reading the subscriber or device id
	 * still lets the model, package and version be read, but a failed package lookup leaves
	 * Version at 0 and chanels at "0".
	 */
	public MainSurface(Context ct) 
	{
		super(ct);

        context = ct;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
        
        // Queues screen 8 as the first screen; nothing is run until the first process_tick applies
        // it.
        process_set(8);
        
        try 
        {
        	TelephonyManager mTelephonyMgr = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            ApplicationInfo info=context.getPackageManager(). getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo pInfo = context.getPackageManager(). getPackageInfo(context.getPackageName(), 0);
            try
            {
            	imsi=mTelephonyMgr.getSubscriberId();
            	imei=mTelephonyMgr.getDeviceId();
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
            phones = android.os.Build.MODEL;
            packageName=context.getPackageName();
            if (info.metaData != null)
            	chanels=info.metaData.getString("CHANNEL_ID");
            Version=pInfo.versionCode;
            VersionName=pInfo.versionName;					
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}
        
        try 
        {
			input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);// 初始化键盘管理器
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}
        try
        {
			// gamestop is the overlay that process_draw paints while waitHttp is set.
			if(httpServer == null)
				httpServer = new HttpServer();
			if(httpc == null)
				httpc = new HttpsClient(ct);
			if(gamestop ==  null)
				gamestop = new GameStop();
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}
	}

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) 
	{
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// The thread is given the surface held in MainActivity.gsurface together with this view's
		// holder.
		gamedraw = new GameThread(MainActivity.gsurface , mSurfaceHolder);
		gamedraw.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// join is repeated until it returns without interruption, so this method does not return
		// while the render thread is still alive.
		boolean retry = true;
		gamedraw.tstop();
		while (retry)
		{
			try
			{
				gamedraw.join();
				retry = false;
			} 
			catch (InterruptedException e)
			{
			}
		}
		gamedraw = null;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Render into a fixed 854x480 buffer, then scale it to the surface
		if(c_buffer == null)
		{
			c_buffer = new Canvas();
			b_buffer = Bitmap.createBitmap(854, 480, Bitmap.Config.RGB_565);
			c_buffer.setBitmap(b_buffer);
		}
		if(paint == null)
		{
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
		}
		// Scale factors map the fixed buffer onto the real surface; a 1280x720 surface gives about
		// 1.499 by 1.5. Touch handlers divide by them to get back to buffer coordinates.
		float screen_w = getWidth();
		float screen_h = getHeight();
		
		MainActivity.scalex = screen_w/854.0F;
		MainActivity.scaley = screen_h/480.0F;
		
		canvas.scale(MainActivity.scalex, MainActivity.scaley);
		// Screens draw into the off-screen buffer. When process_draw skips, the previous frame's
		// pixels stay in b_buffer and are drawn again.
		process_draw(c_buffer, paint);
        Tool.drawBitmap(canvas, paint, b_buffer, 0, 0, 0);	
	}
	
	public void showInput()
	{
		// inputString is emptied here, so text typed earlier is dropped whenever the keyboard is
		// requested.
		input.showSoftInput(this, 0);
		inputString = "";
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) 
	{
		// A new non-full-editor connection is returned on every request, so committed text always
		// lands in inputString.
		return new MyInputConnection(this, false);
	}

	/**
	 * The gesture callbacks do nothing; touches reach the screens only through onTouchEvent.
	 */
	@Override
	public void onShowPress(MotionEvent event) 
	{		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) 
	{
	}

	@Override
	public boolean onDown(MotionEvent event) 
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
	{
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) 
	{              
        return true;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returns false only while locked or while MainActivity.gactiviy.onBuy() is true.
		// Otherwise it returns true, even when the index has no handler, as with 8, or the handler
		// throws.
		if(process_lock)return false;
		if(MainActivity.gactiviy.onBuy())return false;
		try 
		{
			switch (screen_index) 
			{
			case 0:
				gamelogo.onTouchEvent(event);
				break;
			case 1:
				gamemenu.onTouchEvent(event);
				break;
			case 2:
				riskscene.onTouchEvent(event);
				break;
			case 11:
				wrong_touch(event);
				break;
			case 9:
				gamelogon.onTouchEvent(event);
				break;
			case 10:
				gameToplist.onTouchEvent(event);
				break;
			case 12:
				lottery.onTouchEvent(event);
				break;
			case 13:
				energy.onTouchEvent(event);
				break;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return true;
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        process_key(keyCode , event);
        keycode = keyCode;
        // Returning true consumes every key, so the platform's default handling, such as Back,
        // never runs.
        return true;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	keycode = -100;
		return true;
    }
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
     return true;
    }
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
     return true;
    }
	
	/**
	 * While true, process_tick and process_key stop passing calls to screens, and process_draw
	 * paints gamestop over the centre of the buffer at 427,240.
	 */
	public boolean waitHttp;
	public void setWaitHttp(boolean wait)
	{
		waitHttp = wait;
	}
	
	public final void startapp()
	{
			if(bgMusic!= null && !bgMusic.isPlaying())bgMusic.start();
	}
	public final void stayapp()
	{
			if(bgMusic!= null && bgMusic.isPlaying())bgMusic.pause();
	}
	
	
	/**
	 * chargeId is Integer.parseInt of the MainActivity.buyscon entry for chargeName. A missing or
	 * non-numeric entry throws before anything is queued, and this method does not catch it.
	 */
	public void sendVisit(String chargeName,short cartID)
	{
		Protocolc proc = new Protocolc("http://game.example/addChargeUV.do");
		ChargeStatistics cs = new ChargeStatistics();
		cs.setUserAccount(account);cs.setChannelCode(chanels);
		cs.setGameName(gameName);cs.setVersionName(VersionName);cs.setChargeSource(cartID);
		cs.setChargeName(chargeName);cs.setChargeId(Integer.parseInt(MainActivity.buyscon.get(chargeName)));
		proc.setContext(HttpsClient.gson.toJson(cs));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	public void sendBuys(String chargeName,boolean buytype,int buyprice,short cartID)
	{
		Protocolc proc = new Protocolc("http://game.example/addChargeStatistics.do");
		// The buy type travels as a separate parameter: true gives "coin", false gives "rmb".
		if(buytype)
			proc.put("CHARGE_STATISTICS_TYPE", "coin");
		else
			proc.put("CHARGE_STATISTICS_TYPE", "rmb");
		ChargeStatistics cs = new ChargeStatistics();
		cs.setVersionName(VersionName);cs.setChargeSource(cartID);
		cs.setUserAccount(account);cs.setChannelCode(chanels);
		cs.setGameName(gameName);cs.setChargeName(chargeName);
		cs.setChargePrice(buyprice);cs.setChargeId(Integer.parseInt(MainActivity.buyscon.get(chargeName)));
		proc.setContext(HttpsClient.gson.toJson(cs));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	
	/**
	 * Reuses the single behaveior object, so every call overwrites the fields from the previous
	 * call before serializing it. Score and distance come from scene.curPlayer and the coin count
	 * from scene.mapMoney.
	 */
	public void sendBehaveior(SceneRisk scene)
	{
		Protocolc proc = new Protocolc("http://game.example/userGameBehaviorLog.do");
		behaveior.setAccount(account);
		behaveior.setScore(scene.curPlayer.getScore());
		behaveior.setMeter(scene.curPlayer.getDistan());
		behaveior.setCoinCount(scene.mapMoney);
		behaveior.setCurrentRoleId(GameData.getCurPlayer().getRoleId());
		behaveior.setVersionName(VersionName);
		behaveior.setChannelCode(chanels);
		proc.setContext(HttpsClient.gson.toJson(behaveior));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	
	
	public void sendTask(int taskid,String serial)
	{
		Protocolc proc = new Protocolc("http://game.example/submitTask.do");
		proc.put(GameTask.TASK_GROUP_ID, taskid+"");
		proc.put(GameTask.TASK_SERIAL, serial+"");
		proc.setContext(HttpsClient.gson.toJson(""));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	/**
	 * Sends -1 for score and meter with every goods id from 0 to 17 whose propchange flag is set.
	 * Each flag is cleared as it is added, so the next call sends only later changes; with no
	 * changes the body is an empty JSON array.
	 */
	public void sendSaveData()
	{
		Protocolc proc = new Protocolc("http://game.example/modifyUserGoods.do");
		List<UserGoods> usergoods = new ArrayList<UserGoods>();
		proc.put("MAX_SCORE", "-1");
		proc.put("MAX_METER", "-1");
		for(int k = 0; k<18;k++)
		if(GameData.propchange[k])
		{
		UserGoods ugs = new UserGoods();
		ugs.setGoodsId(k);ugs.setGoodsNum(GameData.getProp(k));
		usergoods.add(ugs);
		GameData.propchange[k]=false;
		}
		proc.setContext(HttpsClient.gson.toJson(usergoods));
        proc.iscount = true;
        httpc.addConnet(proc);
	}

	/**
	 * Same as the no-argument form, but sends the given score and meter instead of -1.
	 */
	public void sendSaveData(int score,int meter)
	{
		Protocolc proc = new Protocolc("http://game.example/modifyUserGoods.do");
		proc.put("MAX_SCORE", score+"");
		proc.put("MAX_METER", meter+"");
		List<UserGoods> usergoods = new ArrayList<UserGoods>();
		for(int k = 0; k<18;k++)
		if(GameData.propchange[k])
		{
		UserGoods ugs = new UserGoods();
		ugs.setGoodsId(k);ugs.setGoodsNum(GameData.getProp(k));
		usergoods.add(ugs);
		GameData.propchange[k]=false;
		}
		proc.setContext(HttpsClient.gson.toJson(usergoods));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	/**
	 * Stops at the first of the four roles marked changed and clears only that role's flag, so
	 * other changed roles are sent by later calls.
	 */
	public void sendSaveRole()
	{
		Protocolc proc = new Protocolc("http://game.example/modifyUserRole.do");
		UserRole user = new UserRole();
		for(int i=0;i<4;i++)
		{
			Roles role = GameData.roleCon[i];
			if(role.change)
			{
				user.setRoleId(role.getRoleId());
				user.setRoleLevel(role.getGrade());
				role.change = false;
				break;
			}
		}
		proc.setContext(HttpsClient.gson.toJson(user));
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	/**
	 * Uses the same change flags as sendSaveRole, so whichever of the two runs first consumes a
	 * role's flag.
	 */
	public void sendChangeRole()
	{
		Protocolc proc = new Protocolc("http://game.example/modifyUserCurrentRole.do");
		for(int i=0;i<4;i++)
		{
			Roles role = GameData.roleCon[i];
			if(role.change)
			{
				proc.put("USER_CURRENT_ROLEID", role.getRoleId()+"");
				role.change = false;
				break;
			}
		}
		proc.setContext("");
        proc.iscount = true;
        httpc.addConnet(proc);
	}
	
	public void prop()
	{
		Protocolc proc = new Protocolc("http://game.example/queryUserGoods.do");
		proc.setContext(HttpsClient.gson.toJson(""));
        // The id is how onFinish tells this reply apart from screen replies; player() does the
        // same with HTTP_SERVER_ROLE.
        proc.id = HttpsClient.HTTP_SERVER_PROP;
        httpc.addConnet(proc);
	}
	public void player()
	{
		Protocolc proc = new Protocolc("http://game.example/queryUserRole.do");
		proc.setContext(HttpsClient.gson.toJson(""));
        proc.id = HttpsClient.HTTP_SERVER_ROLE;
        httpc.addConnet(proc);
	}
	
	/**
	 * Goods and role query replies are handled here whatever screen is showing, and every other
	 * reply goes to the current screen. Indices 11, 12 and 13 get nothing. The logo gets replies
	 * only while its close flag is false, and state() sets that flag when the logo is left.
	 */
	public void onFinish(Receive receive)
	{
		if(receive.id == HttpsClient.HTTP_SERVER_PROP)
		{
			List<UserGoods> usergoods = HttpsClient.gson.fromJson((String) receive.text, HttpTool.usergoods);
			if(usergoods!=null&&usergoods.size()>0)
				GameData.loadServerProp(usergoods);
			// The flag is written even when the reply list is null or empty, so it records that
			// the query came back, not that data was loaded.
			SharedPreferences datasave = MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = datasave.edit();
			editor.putBoolean("httpserverprop", true);
			editor.commit();
		}
		else
		if(receive.id == HttpsClient.HTTP_SERVER_ROLE)
		{
			List<UserRole> rolelist = HttpsClient.gson.fromJson((String) receive.text, HttpTool.userrole);
			if(rolelist != null&&rolelist.size()>0)
				GameData.loadServerRole(rolelist);
			SharedPreferences datasave = MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = datasave.edit();
			editor.putBoolean("httpserverrole", true);
			editor.commit();
		}
		else
		switch (screen_index) 
		{
		case 0:if(gamelogo!=null&&gamelogo.close==false)gamelogo.onFinish(receive);break;
		case 1:gamemenu.onFinish(receive);break;
		case 2:riskscene.onFinish(receive);break;
		case 11:break;
		case 9:gamelogon.onFinish(receive);break;
		case 10:gameToplist.onFinish(receive);break;
		}
	}
	
	
	public GameStop gamestop;
    /**
     * Any exception from free or init is caught, so process_lock is always cleared even if the new
     * screen was only partly set up. Setting stateIndex to the current index frees and re-inits
     * that same screen. Index 8 has neither step.
     */
    public void state()
    {
        try 
        {
            switch(screen_index)
            {
			case 0:gamelogo.free();gamelogo.close = true;break;
			case 1:gamemenu.free();break;
			case 2:riskscene.free();break;
			case 11:break;
			case 9:gamelogon.free();break;
			case 10:gameToplist.free();break;
			case 12:lottery.free();break;
			case 13:energy.free();break;
            }
            screen_oldIndex = screen_index;
          	screen_index = stateIndex;
          	switch(screen_index)
			{
			case 0:gamelogo.init();gamelogo.close = false;break;
			case 1:
                gamemenu.init();
				 break;
			case 2:riskscene.init();break;
			case 11: wrong_init();break;
			case 9:gamelogon.init();break;
			case 10:gameToplist.init();break;
			case 12:lottery.init();break;
			case 13:energy.init();break;
			}
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        process_lock  = false;
    }
    
    public final void process_set(int index)
    {
            process_lock = true;
            stateIndex = index;
    }
    /**
     * 
     * @param delta 思考频率
     */
    public final void process_tick(int delta ) 
    {
    	// The pending change is applied first, so a newly inited screen gets its first run call in
    	// this same tick unless waitHttp or a purchase stops it.
    	if(process_lock)
    	{
    		state();
    		inputString = "";
    	}
    	if(waitHttp)return;
    	if(MainActivity.gactiviy.onBuy())return;
    	try 
    	{
    		switch (screen_index) 
    		{
    		case 0: gamelogo.run(delta);break;
    		case 1:gamemenu.run(delta);break;
    		case 2:riskscene.run(delta);break;
    		case 11:wrong_run(delta);break;
    		case 9:gamelogon.run(delta);break;
    		case 10:gameToplist.run(delta);break;
    		case 12:lottery.run(delta);break;
    		case 13: energy.run(delta);break;
    		// Index 8 has no screen; it only queues the logo screen, index 0, for the next tick.
    		case 8:process_set(0);break;	
    		}
		}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
		}
    }


	public void process_draw(Canvas canvas ,Paint paint)
	{
		if(process_lock)return;
		if(MainActivity.gactiviy.onBuy())return ;
		try 
		{
				switch (screen_index) 
				{
				case 0: gamelogo.draw(canvas, paint);break;
				case 1:gamemenu.draw(canvas, paint);break;
				case 2:riskscene.draw(canvas, paint);break;
				case 11: wrong_draw(canvas, paint);break;
				case 9:gamelogon.draw(canvas, paint);break;
				case 10:gameToplist.draw(canvas, paint);break;
				case 12:lottery.draw(canvas, paint);break;
				case 13:energy.draw(canvas, paint);break;
				} 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Painted after the screen so the waiting overlay sits on top of it.
		if(waitHttp)
        gamestop.draw(canvas, paint, 427, 240);
    }


	public final void process_key(int keyCode , KeyEvent event) 
	{
		// Keys are dropped while locked, while onBuy() is true, or while a request is being waited
		// on.
		if(process_lock)return ;
		if(MainActivity.gactiviy.onBuy())return;
		if(waitHttp)return;
		try 
		{
				switch (screen_index) 
				{
				case 0: gamelogo.key(keyCode, event);break;
				case 1: gamemenu.key(keyCode, event);break;
				case 2: riskscene.key(keyCode, event);break;
				case 11: wrong_key(keyCode, event);break;
				case 9: gamelogon.key(keyCode, event);break;
				case 10:gameToplist.key(keyCode, event);break;
				case 12: lottery.key(keyCode, event);break;
				case 13: energy.key(keyCode, event);break;
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
    public Bitmap[] mainUI;
	/**
	 * mainUI is filled only here, so wrong_draw depends on state() having entered index 11 through
	 * process_set(11).
	 */
	public void wrong_init()
	{
		mainUI = new Bitmap[2];
		mainUI[0] = ResManager.getRes("warning1");
		mainUI[1] = ResManager.getRes("commandsure");
	}
	
	public void wrong_run(int dt)
	{
	}

	public void wrong_draw(Canvas canvas ,Paint paint)
	{
		Tool.drawBitmap(canvas, paint, mainUI[0], 427, 240, 3);
		Tool.drawString(canvas, paint, "服务器出现异常", 30, 427, 220, 0, 3);
		Tool.drawBitmap(canvas, paint, mainUI[1], buttonX, buttonY , 3);
	}
	
	public void wrong_touch(MotionEvent event)
	{
		// Converts to buffer coordinates. On a 1280-wide surface a touch at x 800 becomes about
		// 533.7; that is 106.7 from 427, past the 100 limit, so it misses the button.
		float x = event.getX() / MainActivity.scalex;
		float y = event.getY() / MainActivity.scaley;
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			{
				// Integer halves: buttonW/2 is 100 and buttonH/2 is 40, and both checks are
				// strict.
				if(Math.abs(x-buttonX)<buttonW/2&&Math.abs(y-buttonY)<buttonH/2)
				{
					// Only a release inside the button quits; presses and moves are ignored.
					MainActivity.gactiviy.GameQuit();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
	}
	
	public void wrong_key(int keyCode , KeyEvent event) 
	{

	}
	
}
