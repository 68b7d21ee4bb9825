/*
 * Sends queued requests one at a time on a single daemon worker thread and hands results back to
 * the main thread. addConnet only enqueues. The worker blocks on take, POSTs the body with the
 * request's headers plus the account header, and, unless the request is marked iscount, posts a
 * Receive to MainActivity.gsurface through a main-looper handler. A failed or non-200 request
 * yields null text, which calls process_set(11) and clears the wait flag instead of onFinish.
 */
package and.net;

import and.engine.MainActivity;
import and.engine.MainSurface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

// 一个工作线程按顺序发送请求
public class HttpsClient implements Runnable
{
	public static Gson gson = new Gson();
	public static final int HTTP_SERVER_PROP = 1, HTTP_SERVER_ROLE = 2, HTTP_LOGON = 3, HTTP_TOP = 4, HTTP_TASK = 5;
	private LinkedBlockingQueue<Protocolc> queue = new LinkedBlockingQueue<Protocolc>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The worker starts here, so requests queued right after construction are served.
	 */
	public HttpsClient(Context ct)
	{
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public void addConnet(Protocolc p)
	{
		queue.add(p);
	}

	public void run()
	{
		while (true)
		{
			Protocolc p;
			try
			{
				// Blocks until a request arrives; an interrupt ends the worker.
				p = queue.take();
			}
			catch (InterruptedException e)
			{
				return;
			}
			String text = null;
			try
			{
				// Any exception, including a 5 s connect or read timeout, leaves text null.
				text = post(p);
			}
			catch (Exception e)
			{
			}
			if (p.iscount)
				continue;
			final Receive r = new Receive(p.id, text);
			handler.post(new Runnable()
			{
				public void run()
				{
					MainSurface s = MainActivity.gsurface;
					if (r.text != null)
						s.onFinish(r);
					else
					{
						s.process_set(11);
						s.setWaitHttp(false);
					}
				}
			});
		}
	}

	private String post(Protocolc p) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(p.url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		for (Map.Entry<String, String> h : p.heads.entrySet())
			c.setRequestProperty(h.getKey(), h.getValue());
		// Set after the request's own headers, so it overrides any USER_ACCOUNT entry in heads.
		c.setRequestProperty("USER_ACCOUNT", MainSurface.account);
		c.getOutputStream().write(p.body.getBytes(StandardCharsets.UTF_8));
		if (c.getResponseCode() != 200)
			return null;
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		// Reads in 1 KB chunks until read returns -1 or 0.
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
