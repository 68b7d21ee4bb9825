/*
 * Static facade between a host app and a separate payment service. onCreate collects the app's
 * package, version, label, APP_KEY and channel, registers a uniquely named result broadcast
 * receiver, and binds and starts the service through sendAgentIntent. operatorPay sends a JSON
 * PayRequest to the bound service, and callbackHandler later either hands the result to
 * SkyPayActivity.pay or delivers it as a Bundle to the handler saved by operatorPay. All state is
 * held in static fields shared across these calls, so onCreate must run before onResume, onDestroy
 * or operatorPay can do useful work.
 */
package com.jaldarel.agent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldarel.PayServiceConnection;
import com.jaldarel.ProgressDismisser;
import com.jaldarel.ProgressShower;
import com.jaldarel.common.JarHelper;
import com.jaldarel.common.PayRequest;
import com.jaldarel.common.PayResponse;
import com.jaldarel.service.IJaldaRelService;
import com.jaldarel.sky.SkyPayActivity;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付组件代理类
 * <p/>
 * 支付组件调用类，该类功能描述支付组件的基本用法。
 * 
 * <ol>
 * <p/>
 * <li>初始化：调用初始化函数{@link JaldaRelAgent#onCreate}
 * <p/>
 * <li>恢复：调用{@link JaldaRelAgent#onResume}
 * <p/>
 * <li>反初始化：调用{@link JaldaRelAgent#onDestroy}。
 * <p/>
 * <li>调用支付：调用{@link JaldaRelAgent#operatorPay}。
 * <p/>
 * </ol>
 */
public class JaldaRelAgent {
	/** 支付组件代理类写日志时的Tag */
	private static final String AGENT_TAG = "JaldaRel";
	/** 初始化参数中，支付时不显示Progress对话框 */
	public static final int INIT_TAG_NA = 0;
	/** 初始化参数中，支付时显示Progress对话框 */
	public static final int INIT_TAG_WAITDLG = 1;

	/**
	 * Bundle keys that make up the result contract. ResultMessageHandler uses the same keys, so a
	 * listener reads both kinds of result the same way.
	 */
	public static final String KEY_PAY_AMOUNT = "pay_amount";
	public static final String KEY_APP_ORDERID = "app_order_id";
	public static final String KEY_RESULT_CODE = "result_code";
	public static final String KEY_RESULT_MSG = "result_msg";

	/** 支付组件的支付服务接口 */
	private static IJaldaRelService payService = null;
	/** 异步回调handler */
	private static Handler resultHandler = null;
	/** 应用宿主的上下文 */
	private static Context appContext = null;
	/** 应用宿主当前活动Activity，支付结果通知对象 */
	private static Activity currentActivity = null;
	/** 支付组件发回的支付结果的广播接收器 */
	private static JaldaRelReceiver resultReceiver = null;
	/** Progress对话框 */
	private static ProgressDialog progressDialog = null;
	/** 应用宿主的所属包名 */
	private static String packageName = null;
	/** 标识app的Key值 */
	private static String appKey = null;
	/** 标识渠道的Id值 */
	private static String channelId = null;
	/** 应用宿主的名称 */
	private static String appName = null;
	/** 应用宿主的所属包版本 */
	private static String appVersion = null;
	/** 支付结果广播Action的后缀 */
	private static String receiverKey = "";
	/** onCreate(int)初始化参数的标记 */
	private static int initTag = INIT_TAG_NA;
	/** 渠道号文件名称 */
	private static String channelAssetFile = "pay_channel";
	/** 校验点 */
	private static int skPointNum = 0;

	/**
	 * While this is null, operatorPay reports -3 and each sendAgentIntent call binds again.
	 */
	public static void setPayService(IJaldaRelService service) {
		payService = service;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * Lets ProgressDismisser clear the reference once it has dismissed the dialog.
	 */
	public static void setProgressDialog(ProgressDialog dlg) {
		progressDialog = dlg;
	}

	/**
	 * 支付组件的初始化函数，不显示Progress对话框
	 * 
	 * @param context
	 *            App的上下文件
	 * @see JaldaRelAgent#onCreate(Context, int)
	 */
	public static void onCreate(Context context) {
		// Uses INIT_TAG_NA, so no progress dialog is shown during payments.
		onCreate(context, INIT_TAG_NA);
		Log.d(AGENT_TAG, "onCreate");
	}

	/**
	 * 支付组件初始化函数。
	 * 
	 * @param context
	 *            App的上下文件
	 * @param tag
	 *            功能标记，最低位为1时支付时显示Progress对话框
	 */
	public static void onCreate(Context context, int tag) {
		Log.d(AGENT_TAG, "onCreate with tag:" + tag);
		// Returns before any static state is touched, so later calls still see null fields.
		if (context == null) {
			Log.e(AGENT_TAG, "onCreate Failed! context is null!");
			return;
		}
		try {
			JarHelper.update(context);
			// Only the lowest bit of this is read, in showProgressDialog.
			initTag = tag;

			// Kept from the first call only, so later calls with other contexts still use the
			// first application context.
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}
			PackageManager pm = context.getPackageManager();
			packageName = context.getPackageName();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);

			appVersion = pi.versionName;

			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			CharSequence tempName = pm.getApplicationLabel(ai);
			appName = (String) tempName;

			ApplicationInfo info = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			// Requires application meta-data. If none is declared, metaData is null and the outer
			// catch ends onCreate here, before the receiver is registered.
			appKey = info.metaData.getString("APP_KEY");

			// 描述文件优先于自定义渠道
			channelId = readChannelAssetFile(context);
			// An empty result from the asset file means no file or a read failure. get is used
			// rather than getString so that a numeric CHANNEL_ID, which the manifest stores as an
			// Integer, still becomes a string.
			if (channelId == null || channelId.length() == 0) {
				try {
					Object temp = info.metaData.get("CHANNEL_ID");
					if (temp != null) {
						channelId = String.valueOf(temp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Must come after appContext is set, because sendAgentIntent calls it directly.
			sendAgentIntent("com.jaldarel.agent.oncreate");

			// Registers once per process. With package com.example and timestamp 12345, the action
			// becomes com.jaldarel.payresponse.com.example.12345. The same suffix goes out in each
			// PayRequest as key.
			if (resultReceiver == null) {
				resultReceiver = new JaldaRelReceiver();

				receiverKey = "." + System.currentTimeMillis();
				IntentFilter filter = new IntentFilter(
						"com.jaldarel.payresponse." + packageName
								+ receiverKey);
				appContext.registerReceiver(resultReceiver, filter);
				filter.setPriority(Integer.MAX_VALUE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(AGENT_TAG,
					"onCreate Failed! throw exception :" + e.getMessage());
		}
	}

	/**
	 * 通知支付服务宿主已恢复。
	 */
	public static void onResume() {
		Log.d(AGENT_TAG, "onResume");
		// Depends on onCreate having set appContext; otherwise sendAgentIntent throws a
		// NullPointerException.
		sendAgentIntent("com.jaldarel.agent.onresume");
	}

	/**
	 * 支付组件的反初始化函数。
	 * <p/>
	 * 该方法释放当前Activity和Progress对话框的引用。
	 */
	public static void onDestroy() {
		Log.d(AGENT_TAG, "onDestroy");
		// The service is notified before the references are cleared. The receiver, appContext and
		// payService stay as they were.
		sendAgentIntent("com.jaldarel.agent.ondestroy");
		currentActivity = null;
		progressDialog = null;

	}

	/**
	 * 支付组件的支付接口。
	 * 
	 * @param activity
	 *            回调指定的activity
	 * @param appOrderid
	 *            应用宿主的唯一订单号
	 * @param payCode
	 *            商品计费点号
	 * @param payName
	 *            商品的名称
	 * @param payAmount
	 *            商品的价格
	 * @param ext1
	 *            扩展信息
	 * @param ext2
	 *            扩展信息
	 * @param ext3
	 *            扩展信息
	 * @param resultListener
	 *            支付结果接收对象Handler
	 * @param skPointNum
	 *            校验点
	 */
	public static void operatorPay(Activity activity, String appOrderid,
			String payCode, String payName, int payAmount, String ext1,
			String ext2, String ext3, Handler resultListener, int skPointNum) {

		// Stored statically because callbackHandler, which may run later for this payment, passes
		// it to SkyPayActivity.pay.
		JaldaRelAgent.skPointNum = skPointNum;
		Log.d(AGENT_TAG, "operatorPay");
		currentActivity = activity;

		// Prefilled so that every failure path below can still report the order id and amount.
		PayResponse payResponse = new PayResponse();
		payResponse.app_order_id = appOrderid;
		payResponse.pay_amount = payAmount;

		// Saved before the service call so that results arriving later through callbackHandler
		// reach this payment's listener.
		resultHandler = resultListener;
		if (payService != null) {
			try {
				PayRequest request = new PayRequest();
				request.app_order_id = appOrderid;
				request.pay_code = payCode;
				request.pay_name = payName;
				request.pay_amount = payAmount;
				request.package_name = packageName;
				request.app_key = appKey;
				request.app_name = appName;
				request.app_version = appVersion;
				request.channel_id = channelId;
				request.key = receiverKey;
				request.ext1 = ext1;
				request.ext2 = ext2;
				request.ext3 = ext3;

				// A non-zero return is reported to the listener as the result code.
				int payRet = payService.pay(request.toJsonString());

				if (payRet != 0) {
					Log.w(AGENT_TAG, "operatorPay Failed! payService.pay result:"
							+ payRet);
					payResponse.result_code = String.valueOf(payRet);
					payResponse.result_msg = "支付环境初始化失败，请重试";
					callbackHandler(payResponse.toJsonString());
				} else {
					// On success only the dialog is shown; the actual result comes later through
					// callbackHandler.
					showProgressDialog();
				}
			} catch (Exception e) {
				Log.e(AGENT_TAG, "operatorPay Failed! exception: "
						+ e.getMessage());
				e.printStackTrace();
				// -2 marks an exception thrown while building or sending the request.
				payResponse.result_code = String
						.valueOf(-2);
				payResponse.result_msg = "支付环境初始化失败，请重试";
				callbackHandler(payResponse.toJsonString());
			}

		} else {
			Log.e(AGENT_TAG, "operatorPay Failed! payService is null!");
			// -3 marks a payment attempted before the service was connected.
			payResponse.result_code = String
					.valueOf(-3);
			payResponse.result_msg = "支付环境初始化失败，请重试";
			callbackHandler(payResponse.toJsonString());
		}

	}

	/**
	 * 处理支付结果。
	 * <p/>
	 * 结果码以11开头或为200001时转由SkyPayActivity支付，否则把结果放入Bundle
	 * 发送给结果Handler。
	 */
	public static void callbackHandler(String resultInfo) {
		Log.d(AGENT_TAG, resultInfo);

		// Stays empty if parsing fails, so the result is never forwarded to SkyPayActivity in that
		// case.
		String result_code = "";
		JSONObject object = null;
		try {
			object = new JSONObject(resultInfo);
			result_code = object.getString("result_code");
		} catch (JSONException e) {
			Log.e(AGENT_TAG, "", e);
		}

		// For example, "110" or "1100" is handed to SkyPayActivity, as is exactly "200001"; "0" or
		// "21" goes to the Bundle branch.
		if (result_code.startsWith("11")
				|| "200001".equals(result_code)) {
			try {
				// 转由SkyPayActivity完成支付
				int pay_amount = object.getInt("pay_amount");
				String pay_order_id = object.getString("pay_order_id");
				String app_order_id = object.getString("app_order_id");
				// Uses the activity, handler and skPointNum saved by the most recent operatorPay
				// call.
				SkyPayActivity.pay(currentActivity, app_order_id, pay_order_id,
						skPointNum, pay_amount, resultHandler, "您确定支付N.NN元?");
			} catch (JSONException e) {
				Log.e(AGENT_TAG, "", e);
			}
		} else if (resultHandler != null) {
			// what 0 marks a finished result, the same value ResultMessageHandler forwards.
			Message msg = new Message();
			msg.what = 0;
			try {
				Bundle bundle = new Bundle();
				bundle.putString(KEY_PAY_AMOUNT,
						String.valueOf(object.getInt("pay_amount")));
				bundle.putString(KEY_APP_ORDERID,
						object.getString("app_order_id"));
				bundle.putString(KEY_RESULT_CODE,
						object.getString("result_code"));
				bundle.putString(KEY_RESULT_MSG,
						object.getString("result_msg"));
				msg.obj = bundle;
			} catch (JSONException e) {
				// The message is still sent, but with a null obj, so the listener must allow for
				// that.
				msg.obj = null;
				e.printStackTrace();
				Log.e(AGENT_TAG, "callbackHandler Failed! exception:"
						+ e.getMessage());
			}
			resultHandler.sendMessage(msg);
		} else {
			Log.e(AGENT_TAG, "callbackHandler Failed! handler is null!");
		}
		// Runs on every branch, including the SkyPayActivity handover.
		closeProgressDialog();
	}

	/**
	 * 显示Progress对话框提示
	 */
	private static void showProgressDialog() {
		try {
			// Reads only the lowest bit: tag 3 gives 1 and shows the dialog, tag 2 gives 0 and
			// does not.
			if ((initTag & 0x01) == INIT_TAG_WAITDLG) {
				if (currentActivity != null) {
					// Posted to the main looper because dialogs must be touched on the UI thread,
					// and this may run elsewhere.
					Handler mainHandler = new Handler(
							Looper.getMainLooper());
					mainHandler.post(new ProgressShower());
				}

			}
		} catch (Exception e) {
			Log.e(AGENT_TAG,
					"showProgressDialog Failed! exception:" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * 关闭Progress对话框
	 */
	private static void closeProgressDialog() {
		try {
			// Always posted; ProgressDismisser does nothing if no dialog is showing.
			Handler mainHandler = new Handler(Looper.getMainLooper());

			mainHandler.post(new ProgressDismisser());

		} catch (Exception e) {
			Log.e(AGENT_TAG,
					"closeProgress Failed! exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 服务对象ServiceConnection接口
	 */
	private static ServiceConnection serviceConnection = new PayServiceConnection();

	/**
	 * 发送 Agent Intent到服务对象
	 * 
	 * @param action
	 *            行为代码
	 */
	private static void sendAgentIntent(String action) {
		// The outer intent addresses the service; the nested intent carries the lifecycle action
		// and host details. Those details are null if onCreate failed before filling them.
		Intent intent = new Intent("com.jaldarel.service.IJaldaRelService");
		intent.putExtra("caller", "Agent:" + packageName);

		Intent agentIntent = new Intent(action);

		agentIntent.putExtra("appname", appName);
		agentIntent.putExtra("packagename", packageName);
		agentIntent.putExtra("appversion", appVersion);
		agentIntent.putExtra("appkey", appKey);
		agentIntent.putExtra("channelid", channelId);

		intent.putExtra("intent", agentIntent);

		// Binds only while no service interface is held, but the service is started on every call.
		if (payService == null) {
			appContext.bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
		appContext.startService(intent);
	}

	/**
	 * 读取渠道信息
	 */
	private static String readChannelAssetFile(Context context) {
		// Any failure, including a missing asset, returns "", which sends onCreate to the manifest
		// fallback. The bytes are decoded as UTF-8 without trimming, so a trailing newline becomes
		// part of the channel id.
		String result = "";
		try {
			InputStream in = context.getAssets().open(channelAssetFile);
			byte[] buffers = new byte[in.available()];

			in.read(buffers);
			in.close();
			result = new String(buffers, "UTF-8");
		} catch (Exception e) {
		}
		return result;
	}

}
