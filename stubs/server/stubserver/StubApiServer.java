// Stand-in for the app's server (which is not available): a small in-memory API server for the
// tests and the start. The app's requests go to http://203.0.113.x:18002/api/v1/... and reach it
// through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()).
// Seeded from /stubserver/seed.json; every answer is built from the public state below. The picture
// addresses it hands out (/img/...) answer with photo.png or head.png beside seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubApiServer {
	static final String IMG = "http://203.0.113.90:18002/img/";
	/** the PNG files beside seed.json that answer the picture addresses: photos, head pictures */
	static final String PHOTO = "photo.png", HEAD = "head.png";
	static final String OK = "000000";
	/** answers: transient fields are left out */
	private static final Gson OUT = new Gson();
	/** seed.json: transient fields (seed-only offsets, passwords) are read too */
	private static final Gson READ = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();

	public static class Item { public String id, name; }
	public static class Photo { public String id, name, path, thumbh, thumbm, thumbs; }
	public static class Shop {
		public String id, name, praiseRate, commentNum, depostRate, tradeNum, cancelRate, bond, memo, workerId;
		public Photo picture;
		public String score, bespeakNum;
	}
	public static class Worker { public String id, name, tel; public Photo headPic; }
	public static class Service { public String id, serviceName, chargeUnit, description; }
	public static class Album {
		public String id, name, shopId, description, ctime, type, videoPath, photoSize;
		public Photo photo;
		/** made from photoSize at load */
		public transient List<Photo> photos;
	}
	/** seed: days of the month (0 this month, 1 next) with that scheduleType */
	public static class Plan { public int month; public int[] days; public String scheduleType; }
	public static class Schedule { public String id, workerId, date, scheduleType; }
	public static class Comment {
		public String userName, scoreA, scoreQ, memo, userHeadUrl, stime, etime, serviceName, ctime;
		public transient int day;
	}
	/** a shop with its worker, services, albums, comments (vocation: ZHUCHI/SHEYIN/SHEXIANG/HUAZHUANG) */
	public static class ShopEntry {
		public String vocation, areaId;
		public Shop shop;
		public Worker worker;
		public List<Service> services = new ArrayList<>();
		public List<Album> albums = new ArrayList<>();
		public List<Plan> plan = new ArrayList<>();
		public List<Comment> comments = new ArrayList<>();
	}
	public static class User {
		public String id, loginName, msisdn, nickName, email;
		public transient String password;
	}
	public static class Order {
		public String id, userId, userName, userHeadPic, workerId, workerName, workerTel, workerHeadPic,
				scheduleEvtId, serviceName, serviceAddr, startTime, endTime, ctime, status, code, totalAmount,
				depostAmount, commentStatus, serviceMemo;
		public String shopId, serviceId, contactName, contactTel, paymentNumber, paymentTime, tn;
		/** seed: start day from today, hour of day, length in hours */
		public transient int day, hour, hours;
	}
	public static class Follow { public String id, userId, workerId, ctime; }
	public static class Msg {
		public String msgId, boxId, name, content, status, type, stime, ctime, bType;
		public transient int day;
	}
	public static class Version { public int versionCode; public String versionName, download; }

	// 内存中的状态 (测试可读可改)
	public List<Item> cities = new ArrayList<>();
	public List<Item> workTypes = new ArrayList<>();
	public List<ShopEntry> shops = new ArrayList<>();
	public List<Schedule> schedules = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	/** token -> user id */
	public Map<String, String> tokens = new HashMap<>();
	/** msisdn -> last code sent */
	public Map<String, String> vcodes = new HashMap<>();
	public List<Order> orders = new ArrayList<>();
	public List<Follow> follows = new ArrayList<>();
	public List<Msg> messages = new ArrayList<>();
	public List<String> suggestions = new ArrayList<>();
	public Version newest;

	/** each picture address handed out (its path, /img/...) -> the file that answers it */
	private final Map<String, String> pictures = new ConcurrentHashMap<>();
	private HttpServer http;
	private int seq = 100;
	private final SecureRandom random = new SecureRandom();

	public static StubApiServer start() throws IOException {
		StubApiServer s = new StubApiServer();
		s.load();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void load() throws IOException {
		try (Reader r = new InputStreamReader(StubApiServer.class.getResourceAsStream("/stubserver/seed.json"), UTF_8)) {
			JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
			for (Field f : StubApiServer.class.getFields()) {
				if (seed.has(f.getName())) {
					f.set(this, READ.fromJson(seed.get(f.getName()), f.getGenericType()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e);
		}
		long now = System.currentTimeMillis();
		for (ShopEntry e : shops) {
			e.shop.workerId = e.worker.id;
			if (e.shop.picture == null) e.shop.picture = photo("shop_" + e.shop.id, e.shop.name, PHOTO);
			if (e.worker.headPic == null) e.worker.headPic = photo(e.worker.id, e.worker.name, HEAD);
			for (Album a : e.albums) {
				a.shopId = e.shop.id;
				if (a.ctime == null) a.ctime = String.valueOf(now - 30 * 86400000L);
				if (a.photos == null) {
					a.photos = new ArrayList<>();
					int n = a.photoSize == null ? 0 : Integer.parseInt(a.photoSize);
					for (int i = 1; i <= n; i++) a.photos.add(photo(a.id + "_" + i, a.name + " " + i, PHOTO));
				}
				if ("2".equals(a.type) && a.photo == null) a.photo = photo(a.id, a.name, PHOTO);
			}
			for (Plan p : e.plan) {
				for (int d : p.days) {
					Calendar c = midnight(now);
					c.set(Calendar.DAY_OF_MONTH, 1);
					c.add(Calendar.MONTH, p.month);
					c.set(Calendar.DAY_OF_MONTH, d);
					Schedule s = new Schedule();
					s.workerId = e.worker.id;
					s.date = String.valueOf(c.getTimeInMillis());
					s.id = dayId(e.worker.id, c.getTimeInMillis());
					s.scheduleType = p.scheduleType;
					schedules.add(s);
				}
			}
			for (Comment c : e.comments) {
				long start = at(c.day, 10);
				if (c.stime == null) c.stime = String.valueOf(start);
				if (c.etime == null) c.etime = String.valueOf(start + 4 * 3600000L);
				if (c.ctime == null) c.ctime = String.valueOf(start + 6 * 3600000L);
				if (c.userHeadUrl == null) c.userHeadUrl = picture("user.png", HEAD);
			}
			e.shop.commentNum = String.valueOf(e.comments.size());
		}
		for (Order o : orders) {
			if (o.startTime == null) {
				long start = at(o.day, o.hour);
				o.startTime = String.valueOf(start);
				o.endTime = String.valueOf(start + o.hours * 3600000L);
				o.ctime = String.valueOf(Math.min(start, now) - 2 * 86400000L);
			}
			fill(o, userById(o.userId), entry(o.shopId), service(entry(o.shopId), o.serviceId));
		}
		for (Follow f : follows) {
			if (f.ctime == null) f.ctime = String.valueOf(now - 86400000L);
		}
		for (Msg m : messages) {
			if (m.ctime == null) m.ctime = String.valueOf(now + m.day * 86400000L);
			if (m.stime == null) m.stime = m.ctime;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String picture = "GET".equals(ex.getRequestMethod()) ? pictures.get(path) : null;
		if (picture != null) {
			try (InputStream in = StubApiServer.class.getResourceAsStream("/stubserver/" + picture)) {
				send(ex, 200, "image/png", in.readAllBytes());
			}
			return;
		}
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		Object answer = null;
		if (path.startsWith("/api/v1/")) {
			synchronized (this) {
				try {
					answer = answer(path.substring("/api/v1/".length()), p);
				} catch (RuntimeException e) {
					e.printStackTrace();
					answer = fail("000001", "请求参数错误");
				}
			}
		}
		byte[] body = answer == null ? new byte[0] : OUT.toJson(answer).getBytes(UTF_8);
		send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** one API call; null: unknown path (404) */
	private Object answer(String api, Map<String, String> p) {
		User u = userByToken(p.get("token"));
		switch (api) {
		case "common/areas.do":
			return ok("rows", cities);
		case "worker/typeList.do":
			return ok("rows", workTypes);
		case "app/newest.do":
			return ok("versionCode", newest.versionCode, "versionName", newest.versionName, "download", newest.download);
		case "app/suggest.do":
			if (empty(p.get("descript"))) return fail("000001", "请输入反馈内容");
			suggestions.add(p.get("descript"));
			return ok();
		case "user/sendVcode.do": {
			String msisdn = p.get("msisdn");
			if (empty(msisdn)) return fail("000001", "请输入手机号");
			String code = String.format("%06d", random.nextInt(1000000));
			vcodes.put(msisdn, code);
			System.out.println("vcode for " + msisdn + ": " + code);
			return ok();
		}
		case "user/regist.do": {
			String msisdn = p.get("msisdn"), name = p.get("loginName");
			if (empty(msisdn) || empty(name) || empty(p.get("password"))) return fail("000001", "请填写完整的注册信息");
			if (vcodes.get(msisdn) == null || !vcodes.get(msisdn).equals(p.get("vcode"))) return fail("000004", "验证码错误");
			if (users.stream().anyMatch(x -> name.equals(x.loginName))) return fail("000005", "用户名已存在");
			User n = new User();
			n.id = "u" + (++seq);
			n.loginName = name;
			n.password = p.get("password");
			n.msisdn = msisdn;
			n.nickName = name;
			n.email = "";
			users.add(n);
			vcodes.remove(msisdn);
			return login(n);
		}
		case "user/login.do": {
			String a = p.get("account");
			for (User x : users) {
				if (!empty(a) && (a.equals(x.loginName) || a.equals(x.msisdn)) && x.password.equals(p.get("password"))) return login(x);
			}
			return fail("000003", "用户名或密码错误");
		}
		case "shop/search.do":
			return search(p);
		case "shop/qry4wid.do": {
			ShopEntry e = workerEntry(p.get("workerId"));
			if (e == null) return fail("000007", "服务人员不存在");
			Map<String, Object> area = new LinkedHashMap<>();
			area.put("id", e.areaId);
			area.put("city", name(cities, e.areaId));
			return ok("worker", e.worker, "shop", e.shop, "services", e.services, "areas", List.of(area));
		}
		case "shop/qryss4sid.do": {
			ShopEntry e = entry(p.get("shopId"));
			return e == null ? fail("000007", "店铺不存在") : ok("rows", e.services);
		}
		case "shop/comments.do": {
			ShopEntry e = entry(p.get("shopId"));
			if (e == null) return fail("000007", "店铺不存在");
			return page(e.comments, num(p.get("since"), 0), num(p.get("count"), 20), false);
		}
		case "shop/trades.do": {
			List<Order> list = new ArrayList<>();
			for (Order o : orders) {
				if (o.workerId.equals(p.get("workerId"))) list.add(o);
			}
			list.sort(Comparator.comparingLong((Order o) -> Long.parseLong(o.startTime)).reversed());
			return page(list, num(p.get("since"), 0), num(p.get("count"), 20), false);
		}
		case "photo/albums.do": {
			ShopEntry e = entry(p.get("shopId"));
			if (e == null) return fail("000007", "店铺不存在");
			for (Album a : e.albums) {
				a.photoSize = String.valueOf(a.photos.size());
				if (!a.photos.isEmpty()) a.photo = a.photos.get(0);
			}
			return ok("rows", e.albums);
		}
		case "photo/photos.do": {
			for (ShopEntry e : shops) {
				for (Album a : e.albums) {
					if (a.id.equals(p.get("albumId"))) {
						int count = num(p.get("count"), 20);
						return page(a.photos, (num(p.get("page"), 1) - 1) * count, count, false);
					}
				}
			}
			return fail("000007", "相册不存在");
		}
		case "worker/schedules.do":
			return schedules(p.get("workerId"), p.get("date"));
		}
		// 以下需要登录
		switch (api) {
		case "user/changePassword.do":
		case "user/follow.do":
		case "user/unfollow.do":
		case "user/follows.do":
		case "order/submit.do":
		case "order/qry4All.do":
		case "order/qry4State.do":
		case "order/union/payment/get.do":
		case "order/comment.do":
		case "msg/list/get.do":
			if (u == null) return fail("000002", "请先登录");
			return userCall(api, u, p);
		default:
			return null;
		}
	}

	private Object userCall(String api, User u, Map<String, String> p) {
		int count = num(p.get("count"), 20);
		int from = (num(p.get("page"), 1) - 1) * count;
		switch (api) {
		case "user/changePassword.do":
			if (!u.password.equals(p.get("oldpwd"))) return fail("000006", "原密码错误");
			if (empty(p.get("newpwd"))) return fail("000001", "请输入新密码");
			u.password = p.get("newpwd");
			return ok();
		case "user/follow.do": {
			String wid = p.get("workerId");
			if (workerEntry(wid) == null) return fail("000007", "服务人员不存在");
			for (Follow f : follows) {
				if (f.userId.equals(u.id) && f.workerId.equals(wid)) return fail("000008", "已经关注过了");
			}
			Follow f = new Follow();
			f.id = "f" + (++seq);
			f.userId = u.id;
			f.workerId = wid;
			f.ctime = String.valueOf(System.currentTimeMillis());
			follows.add(f);
			return ok();
		}
		case "user/unfollow.do":
			for (Follow f : follows) {
				if (f.id.equals(p.get("followId")) && f.userId.equals(u.id)) {
					follows.remove(f);
					return ok();
				}
			}
			return fail("000009", "关注不存在");
		case "user/follows.do": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Follow f : follows) {
				ShopEntry e = workerEntry(f.workerId);
				if (!f.userId.equals(u.id) || e == null) continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", f.id);
				m.put("workerName", e.worker.name);
				m.put("workerId", f.workerId);
				m.put("type", "1");
				m.put("ctime", f.ctime);
				m.put("headPic", e.worker.headPic == null ? null : e.worker.headPic.thumbh);
				m.put("vocationId", e.vocation);
				m.put("vocationName", name(workTypes, e.vocation));
				rows.add(m);
			}
			return page(rows, from, count, false);
		}
		case "order/submit.do":
			return submit(u, p);
		case "order/qry4All.do":
		case "order/qry4State.do": {
			List<Order> list = new ArrayList<>();
			for (Order o : orders) {
				if (o.userId.equals(u.id) && (api.endsWith("qry4All.do") || o.status.equals(p.get("status")))) list.add(o);
			}
			list.sort(Comparator.comparingLong((Order o) -> Long.parseLong(o.ctime)).reversed());
			return page(list, from, count, false);
		}
		case "order/union/payment/get.do": {
			Order o = order(u, p.get("orderId"));
			if (o == null || !"1".equals(o.status)) return fail("000011", "订单不可支付");
			if (o.tn == null) o.tn = serial();
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("sequnce", o.tn);
			return ok("data", data);
		}
		case "order/comment.do": {
			Order o = order(u, p.get("orderId"));
			if (o == null || !"0".equals(o.status) || !"1".equals(o.commentStatus)) return fail("000012", "该订单不能评价");
			if (empty(p.get("scoreA"))) return fail("000001", "请先评分");
			o.commentStatus = "2";
			Comment c = new Comment();
			c.userName = o.userName;
			c.scoreA = p.get("scoreA");
			c.scoreQ = empty(p.get("scoreQ")) ? p.get("scoreA") : p.get("scoreQ");
			c.memo = p.get("memo") == null ? "" : p.get("memo");
			c.userHeadUrl = o.userHeadPic;
			c.stime = o.startTime;
			c.etime = o.endTime;
			c.serviceName = o.serviceName;
			c.ctime = String.valueOf(System.currentTimeMillis());
			ShopEntry e = entry(o.shopId);
			e.comments.add(0, c);
			e.shop.commentNum = String.valueOf(Integer.parseInt(e.shop.commentNum) + 1);
			return ok();
		}
		case "msg/list/get.do":
			return page(messages, from, count, false);
		default:
			return null;
		}
	}

	/** 店铺搜索: 过滤, 排序, since/count 分页 */
	private Object search(Map<String, String> p) {
		String vocation = p.get("vocation"), areaId = p.get("areaId");
		long st = empty(p.get("stime")) ? Long.MIN_VALUE : Long.parseLong(p.get("stime"));
		long et = empty(p.get("etime")) ? Long.MAX_VALUE : Long.parseLong(p.get("etime"));
		List<ShopEntry> hits = new ArrayList<>();
		for (ShopEntry e : shops) {
			if (!empty(vocation) && !vocation.equals(e.vocation)) continue;
			if (!empty(areaId) && !areaId.equals(e.areaId)) continue;
			if ((st != Long.MIN_VALUE || et != Long.MAX_VALUE) && booked(e.worker.id, st, et)) continue;
			hits.add(e);
		}
		Comparator<ShopEntry> by;
		switch (String.valueOf(p.get("orderBy"))) {
		case "2": by = Comparator.comparingLong(e -> Long.parseLong(e.shop.tradeNum)); break;
		case "3": by = Comparator.comparingLong(e -> Long.parseLong(e.shop.score)); break;
		case "4": by = Comparator.comparingLong(e -> Long.parseLong(e.shop.commentNum)); break;
		default: by = Comparator.comparingLong(StubApiServer::price);
		}
		if ("1".equals(p.get("sort"))) by = by.reversed();
		hits.sort(by.thenComparing(e -> e.shop.id));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (ShopEntry e : hits) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shopId", e.shop.id);
			m.put("shop", e.shop);
			m.put("worker", e.worker);
			m.put("services", e.services);
			m.put("chargeUnit", String.valueOf(price(e)));
			rows.add(m);
		}
		return page(rows, num(p.get("since"), 0), num(p.get("count"), 20), true);
	}

	/** 档期: date 所在月份的每天安排, 订单在其当天成为一个事件 */
	@SuppressWarnings("unchecked")
	private Object schedules(String workerId, String date) {
		Calendar c = midnight(empty(date) ? System.currentTimeMillis() : Long.parseLong(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		long from = c.getTimeInMillis();
		c.add(Calendar.MONTH, 1);
		long to = c.getTimeInMillis();
		TreeMap<Long, Map<String, Object>> days = new TreeMap<>();
		for (Schedule s : schedules) {
			long d = Long.parseLong(s.date);
			if (s.workerId.equals(workerId) && d >= from && d < to) days.put(d, day(s.id, workerId, d, s.scheduleType));
		}
		List<Order> list = new ArrayList<>(orders);
		list.sort(Comparator.comparingLong(o -> Long.parseLong(o.startTime)));
		for (Order o : list) {
			long start = Long.parseLong(o.startTime);
			if (!o.workerId.equals(workerId) || !active(o) || start < from || start >= to) continue;
			long d = midnight(start).getTimeInMillis();
			Map<String, Object> row = days.computeIfAbsent(d, k -> day(dayId(workerId, k), workerId, k, "03"));
			Map<String, Object> evt = new LinkedHashMap<>();
			evt.put("id", o.id);
			evt.put("serviceName", o.serviceName);
			evt.put("date", String.valueOf(d));
			evt.put("stime", o.startTime);
			evt.put("etime", o.endTime);
			evt.put("addr", o.serviceAddr);
			evt.put("contactName", o.contactName);
			evt.put("contactTel", o.contactTel);
			evt.put("memo", o.serviceMemo);
			((List<Object>) row.get("evts")).add(evt);
		}
		return ok("rows", new ArrayList<>(days.values()));
	}

	private static String dayId(String workerId, long date) {
		return workerId + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date(date));
	}

	private static Map<String, Object> day(String id, String workerId, long date, String type) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("workerId", workerId);
		m.put("date", String.valueOf(date));
		m.put("scheduleType", type);
		m.put("evts", new ArrayList<>());
		return m;
	}

	/** 提交订单: 状态 "1" 待付定金, 定金 = 服务价 x 定金比 */
	private Object submit(User u, Map<String, String> p) {
		ShopEntry e = entry(p.get("shopId"));
		if (e == null) return fail("000007", "店铺不存在");
		Service s = service(e, p.get("serviceId"));
		if (s == null) return fail("000007", "服务不存在");
		if (empty(p.get("stime")) || empty(p.get("etime"))) return fail("000001", "请选择档期");
		long st = Long.parseLong(p.get("stime")), et = Long.parseLong(p.get("etime"));
		if (et <= st) return fail("000001", "档期结束时间必须大于开始时间");
		if (booked(e.worker.id, st, et)) return fail("000010", "该时段已被预约");
		long now = System.currentTimeMillis();
		Order o = new Order();
		o.id = "o" + (++seq);
		o.userId = u.id;
		o.shopId = e.shop.id;
		o.serviceId = s.id;
		o.startTime = String.valueOf(st);
		o.endTime = String.valueOf(et);
		o.ctime = String.valueOf(now);
		o.serviceAddr = p.get("address");
		o.serviceMemo = p.get("tips");
		o.contactName = p.get("name");
		o.contactTel = p.get("phone");
		o.status = "1";
		o.commentStatus = "0";
		o.tn = serial();
		o.paymentTime = String.valueOf(now + 86400000L);
		fill(o, u, e, s);
		orders.add(o);
		return ok("orderId", o.id, "code", o.code, "paymentAmount", o.depostAmount, "paymentNumber", o.paymentNumber,
				"paymentTime", o.paymentTime, "tn", o.tn);
	}

	/** 订单里由用户, 店铺, 服务得来的字段 */
	private void fill(Order o, User u, ShopEntry e, Service s) {
		o.userName = empty(u.nickName) ? u.loginName : u.nickName;
		o.userHeadPic = picture("user_" + u.id + ".png", HEAD);
		o.workerId = e.worker.id;
		o.workerName = e.worker.name;
		o.workerTel = e.worker.tel;
		o.workerHeadPic = e.worker.headPic.thumbh;
		o.scheduleEvtId = o.id;
		o.serviceName = s.serviceName;
		long price = Long.parseLong(s.chargeUnit);
		o.totalAmount = String.valueOf(price);
		o.depostAmount = String.valueOf(price * (empty(e.shop.depostRate) ? 30 : Long.parseLong(e.shop.depostRate)) / 100);
		if (o.code == null) o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(Long.parseLong(o.ctime))) + o.id.substring(1);
		if (o.paymentNumber == null) o.paymentNumber = "ZF" + o.code;
	}

	private Map<String, Object> login(User x) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, x.id);
		return ok("userId", x.id, "token", token, "user", x);
	}

	/** 该服务人员在 [st, et) 内有未取消的订单 */
	private boolean booked(String workerId, long st, long et) {
		for (Order o : orders) {
			if (o.workerId.equals(workerId) && active(o) && Long.parseLong(o.startTime) < et && Long.parseLong(o.endTime) > st) return true;
		}
		return false;
	}

	/** 状态 5-9 为取消/退款 */
	private static boolean active(Order o) {
		return Integer.parseInt(o.status) < 5;
	}

	/** 店铺最低服务价 (分) */
	private static long price(ShopEntry e) {
		long min = Long.MAX_VALUE;
		for (Service s : e.services) min = Math.min(min, Long.parseLong(s.chargeUnit));
		return e.services.isEmpty() ? 0 : min;
	}

	private User userByToken(String token) {
		return token == null ? null : userById(tokens.get(token));
	}

	private User userById(String id) {
		return users.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
	}

	private Order order(User u, String id) {
		return orders.stream().filter(o -> o.id.equals(id) && o.userId.equals(u.id)).findFirst().orElse(null);
	}

	private ShopEntry entry(String shopId) {
		return shops.stream().filter(e -> e.shop.id.equals(shopId)).findFirst().orElse(null);
	}

	private ShopEntry workerEntry(String workerId) {
		return shops.stream().filter(e -> e.worker.id.equals(workerId)).findFirst().orElse(null);
	}

	private static Service service(ShopEntry e, String id) {
		return e.services.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
	}

	private static String name(List<Item> items, String id) {
		return items.stream().filter(x -> x.id.equals(id)).map(x -> x.name).findFirst().orElse(null);
	}

	private String serial() {
		return System.currentTimeMillis() + String.format("%08d", random.nextInt(100000000));
	}

	private Photo photo(String id, String name, String file) {
		Photo p = new Photo();
		p.id = id;
		p.name = name;
		p.path = picture(id + ".png", file);
		p.thumbh = picture(id + "_h.png", file);
		p.thumbm = picture(id + "_m.png", file);
		p.thumbs = picture(id + "_s.png", file);
		return p;
	}

	/** the address of a picture named name, which the server then answers with file */
	private String picture(String name, String file) {
		pictures.put("/img/" + name, file);
		return IMG + name;
	}

	/** today's local midnight + day days, at hour */
	private static long at(int day, int hour) {
		Calendar c = midnight(System.currentTimeMillis());
		c.add(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, hour);
		return c.getTimeInMillis();
	}

	private static Calendar midnight(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** rows from offset with count; pageCount = ceil(total / count); counts as int or string */
	private static Map<String, Object> page(List<?> all, int from, int count, boolean ints) {
		int total = all.size();
		int pages = count > 0 ? (total + count - 1) / count : 0;
		int a = Math.min(Math.max(from, 0), total);
		List<Object> rows = new ArrayList<>(all.subList(a, Math.min(a + Math.max(count, 0), total)));
		return ok("totalCount", ints ? (Object) total : String.valueOf(total),
				"pageCount", ints ? (Object) pages : String.valueOf(pages), "rows", rows);
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = fail(OK, "成功");
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> fail(String state, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("state", state);
		m.put("message", message);
		return m;
	}

	private static void form(String s, Map<String, String> into) {
		if (empty(s)) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	private static int num(String s, int def) {
		return empty(s) ? def : Integer.parseInt(s);
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
