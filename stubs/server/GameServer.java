// Stands in for the game's server (game.example), which is not rebuilt: keeps in memory per account what the game sends.
package server;

import com.garmeren.bean.conn.HttpTool;
import com.garmeren.bean.conn.Task;
import com.garmeren.bean.conn.UserGoods;
import com.garmeren.bean.conn.UserRole;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer implements HttpHandler {

	public static class Account {
		public Map<Integer, Integer> goods = new TreeMap<>(), roles = new TreeMap<>();
		public int role, score = -1, meter = -1;
		public Set<String> done = new HashSet<>(); // "组/编号"
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** every request: {path, USER_ACCOUNT, CHARGE_STATISTICS_TYPE, body} */
	public final List<String[]> stats = Collections.synchronizedList(new ArrayList<>());
	public final Map<String, Integer> count = new ConcurrentHashMap<>();
	public final List<Task> tasks;
	private final Gson gson = new Gson();
	private HttpServer http;

	public GameServer() {
		tasks = gson.fromJson("[{taskGroupId:1,taskSerial:'1-1',taskName:'跑500米',taskDescription:'一局跑满500米',taskType:1,taskCondition:500,taskAward:8,taskAwardNum:200},"
				+ "{taskGroupId:1,taskSerial:'1-2',taskName:'收集50金币',taskDescription:'一局收集50金币',taskType:2,taskCondition:50,taskAward:8,taskAwardNum:300},"
				+ "{taskGroupId:2,taskSerial:'2-1',taskName:'得分1000',taskDescription:'一局得分1000',taskType:3,taskCondition:1000,taskAward:6,taskAwardNum:1}]", HttpTool.task);
	}

	public static GameServer start() throws IOException {
		GameServer s = new GameServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private static String head(HttpExchange x, String name) {
		String v = x.getRequestHeaders().getFirst(name);
		return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		String p = x.getRequestURI().getPath();
		p = p.substring(p.lastIndexOf('/') + 1);
		String user = head(x, "USER_ACCOUNT");
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		stats.add(new String[] { p, user, head(x, "CHARGE_STATISTICS_TYPE"), body });
		count.merge(p, 1, Integer::sum);
		// 查询不注册账号, 其余请求注册
		Account a = user == null ? null : p.startsWith("query") ? accounts.get(user) : accounts.computeIfAbsent(user, k -> new Account());
		Object out = Collections.emptyList(); // 未知账号: []
		switch (p) {
		case "userLogon.do":
			out = a.role;
			break;
		case "queryUserGoods.do":
			if (a != null) {
				List<UserGoods> l = new ArrayList<>();
				for (Map.Entry<Integer, Integer> e : a.goods.entrySet()) {
					UserGoods g = new UserGoods();
					g.setGoodsId(e.getKey());
					g.setGoodsNum(e.getValue());
					l.add(g);
				}
				out = l;
			}
			break;
		case "queryUserRole.do":
			if (a != null) {
				List<UserRole> l = new ArrayList<>();
				for (Map.Entry<Integer, Integer> e : a.roles.entrySet()) {
					UserRole r = new UserRole();
					r.setRoleId(e.getKey());
					r.setRoleLevel(e.getValue());
					l.add(r);
				}
				out = l;
			}
			break;
		case "queryUserTop.do": {
			List<Map.Entry<String, Account>> l = new ArrayList<>();
			for (Map.Entry<String, Account> e : accounts.entrySet())
				if (e.getValue().score >= 0)
					l.add(e);
			l.sort((m, n) -> n.getValue().score - m.getValue().score);
			List<Map<String, Object>> top = new ArrayList<>();
			for (Map.Entry<String, Account> e : l.subList(0, Math.min(10, l.size()))) {
				Map<String, Object> t = new LinkedHashMap<>();
				t.put("nickName", e.getKey());
				t.put("roleLevel", e.getValue().roles.getOrDefault(e.getValue().role, 1));
				t.put("score", e.getValue().score);
				top.add(t);
			}
			out = top;
			break;
		}
		case "queryTask.do": {
			List<Task> l = new ArrayList<>();
			for (Task t : tasks)
				if (a == null || !a.done.contains(t.getTaskGroupId() + "/" + t.getTaskSerial()))
					l.add(t);
			out = l;
			break;
		}
		case "modifyUserGoods.do":
			for (UserGoods g : gson.<List<UserGoods>>fromJson(body, HttpTool.usergoods))
				a.goods.put(g.getGoodsId(), g.getGoodsNum());
			a.score = Math.max(a.score, Integer.parseInt(head(x, "MAX_SCORE")));
			a.meter = Math.max(a.meter, Integer.parseInt(head(x, "MAX_METER")));
			break;
		case "modifyUserRole.do":
			UserRole r = gson.fromJson(body, UserRole.class);
			a.roles.put(r.getRoleId(), r.getRoleLevel());
			break;
		case "modifyUserCurrentRole.do":
			String id = head(x, "USER_CURRENT_ROLEID");
			if (id != null)
				a.role = Integer.parseInt(id);
			break;
		case "submitTask.do":
			a.done.add(head(x, "TASK_GROUP_ID") + "/" + head(x, "TASK_SERIAL"));
			break;
		}
		byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
