package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the library system's server (outside, can't be had): serves every call the app's
 * OrderApi makes, at the paths of the uri_path_* strings (getLatestAppUrl excepted, it goes to the
 * vendor), from the data file (stubs/data.json), kept and changed in memory while it runs.
 * Requests are form-encoded POSTs; replies are JSON objects with "success" "1"/"0" and "msg",
 * except sync, which sends the SQLite file built by syncBegin.
 *
 * Start: {@code mvn -q -f stubs/pom.xml compile exec:java -Dexec.args="8080 stubs/data.json"},
 * or in-process {@code LibraryServer.start()}.
 */
public final class LibraryServer {
	public static final String DATA = "stubs/data.json", STRINGS = "src/main/res/values/strings.xml";
	/** A sync task counts as building (syncBegin then answers -1) until polled, at most this long. */
	static final long BUILD_MS = 3000;

	private final HttpServer http;
	private final Map<String, String> calls = new HashMap<>(); // path -> call name
	private final JSONObject data;
	private final Map<String, String> workers = new HashMap<>(); // upper-cased no -> password
	private final Map<String, JSONObject> sellers = new HashMap<>();
	private final Map<String, JSONObject> locations = new LinkedHashMap<>();
	private final Map<String, JSONObject> records = new LinkedHashMap<>(); // rec no -> record
	private final List<JSONObject> items = new ArrayList<>();
	private final Map<String, JSONObject> countBatches = new LinkedHashMap<>();
	private final Map<String, Set<String>> counted = new HashMap<>(); // batch -> propNos
	private final Map<String, JSONObject> transferBatches = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> moved = new HashMap<>(); // batch -> propNo -> old loc
	private final Map<String, Task> tasks = new HashMap<>();
	private int seq;

	static final class Task {
		final String id, key; // key: type, params and rows built
		final byte[] file;
		final String date = now();
		final long started = System.currentTimeMillis();
		boolean polled;

		Task(String id, String key, byte[] file) {
			this.id = id;
			this.key = key;
			this.file = file;
		}
	}

	private LibraryServer(int port, String dataFile, String stringsXml) throws Exception {
		Matcher m = Pattern.compile("<string\\s+name=\"uri_path_(\\w+)\"\\s*>([^<]*)</string>")
				.matcher(read(stringsXml));
		while (m.find()) {
			if (!m.group(1).equals("getLatestAppUrl")) calls.put(m.group(2).trim(), m.group(1));
		}
		data = new JSONObject(read(dataFile));
		for (JSONObject w : list(data, "workers")) workers.put(w.optString("no").toUpperCase(), w.optString("pwd"));
		for (JSONObject s : list(data, "sellers")) sellers.put(s.optString("code"), s);
		for (JSONObject l : list(data, "locations")) locations.put(l.optString("code"), l);
		for (JSONObject r : list(data, "records")) records.put(r.optString("rec"), r);
		items.addAll(list(data, "items"));
		for (JSONObject s : list(data, "seed")) {
			Map<String, String> p = new HashMap<>();
			for (Iterator<String> k = s.keys(); k.hasNext();) {
				String key = k.next();
				p.put(key, s.optString(key));
			}
			JSONObject r = call(p.get("call"), p);
			if (!"1".equals(r.optString("success"))) throw new IllegalArgumentException("seed " + s + ": " + r);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle); // default executor: one request at a time
		http.start();
	}

	public static LibraryServer start(int port, String dataFile, String stringsXml) throws Exception {
		return new LibraryServer(port, dataFile, stringsXml);
	}

	/** Free port, stubs/data.json and the app's strings.xml, relative to the project directory. */
	public static LibraryServer start() throws Exception {
		return start(0, DATA, STRINGS);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address to type into SetURIActivity, e.g. http://127.0.0.1:8080. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** Args: port [data file, default stubs/data.json] [strings.xml, default src/main/res/values/strings.xml]. */
	public static void main(String[] args) throws Exception {
		LibraryServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA,
				args.length > 2 ? args[2] : STRINGS);
		System.out.println("Library server stand-in at " + s.url());
	}

	// ---------------------------------------------------------------- transport

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty())
					p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
			String name = calls.get(ex.getRequestURI().getPath());
			if (name == null) {
				status = 404;
				body = utf8(fail("no such call: " + ex.getRequestURI().getPath()));
			} else if (name.equals("sync")) {
				body = task(p).file;
				type = "application/octet-stream";
			} else {
				body = utf8(call(name, p));
			}
		} catch (Exception e) {
			body = utf8(fail(e.getMessage() == null ? e.toString() : e.getMessage()));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static byte[] utf8(JSONObject o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/** A param, trimmed (the worker no. comes space-padded), "" when absent. */
	private static String arg(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static JSONObject ok(String msg) throws Exception {
		return new JSONObject().put("success", "1").put("msg", msg);
	}

	private static JSONObject fail(String msg) {
		try {
			return new JSONObject().put("success", "0").put("msg", msg);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Thrown for bad input; the handler replies "0" with its message. */
	private static IllegalArgumentException bad(String msg) {
		return new IllegalArgumentException(msg);
	}

	private static List<JSONObject> list(JSONObject o, String key) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---------------------------------------------------------------- calls

	private JSONObject call(String name, Map<String, String> p) throws Exception {
		switch (name) {
		case "getLibName":
			return ok(data.optString("library")).put("lib", data.getJSONArray("subLibs"));
		case "login":
			return login(p);
		case "getSeller":
			return ok("").put("seller", data.getJSONArray("sellers"));
		case "getLocFund": {
			JSONArray a = new JSONArray();
			for (JSONObject l : locations.values()) {
				JSONObject funds = l.optJSONObject("funds");
				if (funds != null && funds.length() > 0) a.put(codeName(l).put("fund", funds));
			}
			return ok("").put("loc_fund", a);
		}
		case "getDCLocation": {
			JSONArray a = new JSONArray();
			for (JSONObject l : locations.values()) a.put(codeName(l));
			return ok("").put("codeValues", a);
		}
		case "search":
			return search(p);
		case "upload":
			return upload(p);
		case "syncBegin":
			return syncBegin(p);
		case "task": {
			Task t = task(p);
			t.polled = true; // built at syncBegin: ready from the first poll on
			return ok("").put("taskState", taskState(t.id, 2, t.file.length, t.date));
		}
		case "getCountBatches":
			return ok("").put("countBatches", new JSONArray(countBatches.values()));
		case "addCountBatch": {
			JSONObject loc = location(arg(p, "location"));
			String no = String.format("PD%04d", ++seq);
			countBatches.put(no, new JSONObject().put("countBatchNo", no).put("location", loc.optString("code"))
					.put("locationName", loc.optString("name")).put("libCode", arg(p, "libCode"))
					.put("countDate", now()).put("respWkr", worker(p)).put("finishFlag", "0")
					.put("remark", arg(p, "remark")));
			counted.put(no, new HashSet<>());
			return ok("盘点批次" + no + "已创建");
		}
		case "deleteCountBatch":
			worker(p);
			if (countBatches.remove(arg(p, "countBatchNo")) == null) throw bad("盘点批次不存在");
			counted.remove(arg(p, "countBatchNo"));
			return ok("已删除");
		case "execCount": {
			JSONObject batch = countBatch(p);
			worker(p);
			JSONObject item = item(p);
			if (!item.optString("loc").equals(batch.optString("location")))
				throw bad("该书不在本批次馆藏地，现在" + locName(item));
			if (!counted.get(batch.optString("countBatchNo")).add(item.optString("prop")))
				throw bad("该书已盘点");
			return ok("").put("dcBook", dcBook(item, item.optString("lend")));
		}
		case "unexecCount":
			worker(p);
			if (!counted.get(countBatch(p).optString("countBatchNo")).remove(arg(p, "propNo")))
				throw bad("该书未在本批次盘点");
			return ok("已取消盘点");
		case "getTransferBatches":
			return ok("").put("transferBatches", new JSONArray(transferBatches.values()));
		case "addTransferBatch":
			return addTransferBatch(p);
		case "deleteTransferBatch":
			worker(p);
			if (transferBatches.remove(arg(p, "transferBatchNo")) == null) throw bad("调拨批次不存在");
			moved.remove(arg(p, "transferBatchNo"));
			return ok("已删除");
		case "execTransfer":
			return execTransfer(p);
		case "unexecTransfer": {
			JSONObject batch = transferBatch(p);
			worker(p);
			String old = moved.get(batch.optString("batchNo")).remove(arg(p, "propNo"));
			if (old == null) throw bad("该书未在本批次调拨");
			itemByProp(arg(p, "propNo")).put("loc", old);
			return ok("已取消调拨");
		}
		default:
			throw bad("unsupported call: " + name);
		}
	}

	private JSONObject login(Map<String, String> p) throws Exception {
		String wkr = arg(p, "wkr").toUpperCase(), pwd = p.get("pwd");
		if (wkr.isEmpty() || pwd == null || pwd.isEmpty()) return fail("工号或密码为空");
		if (!arg(p, "libCode").isEmpty() && !codes(data.getJSONArray("subLibs")).contains(arg(p, "libCode")))
			return fail("分馆代码不存在");
		if (!workers.containsKey(wkr)) return fail("工号不存在");
		if (!workers.get(wkr).equals(pwd)) return fail("密码错误");
		return ok("登录成功");
	}

	private JSONObject search(Map<String, String> p) throws Exception {
		String isbn = isbn13(arg(p, "isbn")), title = arg(p, "title");
		if (isbn == null) throw bad("ISBN格式错误");
		JSONArray books = new JSONArray();
		for (JSONObject r : records.values()) {
			if (!r.optString("isbn").equals(isbn) || !r.optString("title").contains(title)) continue;
			books.put(new JSONObject().put("title", r.optString("title")).put("author", r.optString("author"))
					.put("pub_year", r.optString("pubYear")).put("publisher", r.optString("publisher"))
					.put("isbn", r.optString("isbn")).put("marcRecNo", r.optString("rec"))
					.put("loc_info", locInfo(r)).put("ordering", r.optInt("ordered"))
					.put("in_lib", holdings(r).size()).put("circ_times", r.optInt("circ")));
		}
		return ok("").put("books", books);
	}

	private JSONObject upload(Map<String, String> p) throws Exception {
		worker(p);
		JSONObject order = new JSONObject(arg(p, "order"));
		if (!sellers.containsKey(order.optString("seller"))) throw bad("书商不存在：" + order.optString("seller"));
		String isbn = isbn13(order.optString("isbn"));
		if (isbn == null) throw bad("ISBN格式错误：" + order.optString("isbn"));
		JSONArray sets = order.optJSONArray("sets");
		if (sets == null || sets.length() == 0) throw bad("订单没有订购明细");
		int copies = 0;
		for (int i = 0; i < sets.length(); i++) {
			JSONObject d = sets.getJSONObject(i);
			JSONObject funds = location(d.optString("loc")).optJSONObject("funds");
			if (funds == null || !funds.has(d.optString("fund")))
				throw bad("经费不存在：" + d.optString("loc") + "/" + d.optString("fund"));
			if (d.optInt("set") < 1) throw bad("订购册数必须大于0");
			copies += d.optInt("set");
		}
		JSONObject rec = null;
		for (JSONObject r : records.values()) if (r.optString("isbn").equals(isbn)) rec = r;
		if (rec == null) { // a brief record for a book the library has not had
			rec = new JSONObject().put("rec", "N" + ++seq).put("isbn", isbn).put("title", order.optString("title"));
			records.put(rec.optString("rec"), rec);
		}
		rec.put("ordered", rec.optInt("ordered") + copies);
		return ok("上传成功");
	}

	private JSONObject syncBegin(Map<String, String> p) throws Exception {
		for (Task t : tasks.values())
			if (!t.polled && System.currentTimeMillis() - t.started < BUILD_MS)
				return ok("服务器正在执行其它同步任务").put("taskState", taskState("", -1, 0, ""));
		String type = arg(p, "type"), what = arg(p, "strParams");
		List<Object[]> rows = new ArrayList<>();
		byte[] file;
		if (type.equals("1")) { // holdings for the offline duplicate check: "0" all, "1" Chinese books
			if (!what.equals("0") && !what.equals("1")) throw bad("strParams无效：" + what);
			for (JSONObject r : records.values()) {
				if (what.equals("1") && !r.optString("isbn").startsWith("9787")) continue;
				rows.add(new Object[] { r.optString("isbn"), r.optString("title"), r.optString("author"),
						r.optString("publisher"), locInfo(r), holdings(r).size(), r.optInt("circ"),
						r.optInt("ordered"), r.optString("rec") });
			}
			file = sqlite("marc(isbn TEXT, title TEXT, author TEXT, publisher TEXT, loc_info TEXT,"
					+ " in_lib INTEGER, circ_times INTEGER, ordering INTEGER, marc_rec_no TEXT)", rows);
		} else if (type.equals("2")) { // one location's items, for barcode collection
			location(what);
			for (JSONObject it : items) {
				if (!it.optString("loc").equals(what)) continue;
				JSONObject r = records.get(it.optString("rec"));
				rows.add(new Object[] { r.optString("title"), r.optString("author"), r.optString("publisher"),
						r.optString("isbn"), it.optString("callNo"), r.optString("rec"), it.optString("bar"),
						it.optString("stat"), it.optString("lend") });
			}
			file = sqlite("loca_book(title TEXT, author TEXT, publisher TEXT, isbn TEXT, call_no TEXT,"
					+ " marc_rec_no TEXT, bar_code TEXT, book_status TEXT, lend_flag TEXT)", rows);
		} else {
			throw bad("type无效：" + type);
		}
		String key = type + "/" + what + Arrays.deepToString(rows.toArray());
		for (Task done : tasks.values()) // built before with the same rows: already up to date
			if (done.key.equals(key)) return ok("").put("taskState", taskState(done.id, 2, done.file.length, done.date));
		Task t = new Task(String.valueOf(++seq), key, file);
		tasks.put(t.id, t);
		return ok("").put("taskState", taskState(t.id, 1, 0, ""));
	}

	/** Builds a one-table SQLite file at user_version 3 (the app's helpers open it at version 3). */
	private static byte[] sqlite(String table, List<Object[]> rows) throws Exception {
		File f = File.createTempFile("sync", ".db");
		try {
			// the driver itself, not DriverManager, which may refuse it across class loaders (Robolectric)
			try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + f.getPath(), new Properties())) {
				c.createStatement().execute("CREATE TABLE " + table);
				c.createStatement().execute("PRAGMA user_version = 3");
				String name = table.substring(0, table.indexOf('('));
				String marks = "?" + ",?".repeat(table.split(",").length - 1);
				try (PreparedStatement ins = c.prepareStatement("INSERT INTO " + name + " VALUES (" + marks + ")")) {
					for (Object[] row : rows) {
						for (int i = 0; i < row.length; i++) ins.setObject(i + 1, row[i]);
						ins.executeUpdate();
					}
				}
			}
			return Files.readAllBytes(f.toPath());
		} finally {
			f.delete();
		}
	}

	private JSONObject addTransferBatch(Map<String, String> p) throws Exception {
		String src = arg(p, "srcLocation");
		JSONObject dst = location(arg(p, "dstLocation"));
		String srcName = src.isEmpty() ? "全部馆藏地" : location(src).optString("name");
		if (src.equals(dst.optString("code"))) throw bad("原馆藏地与新馆藏地相同");
		String no = String.format("DB%04d", ++seq);
		transferBatches.put(no, new JSONObject().put("batchNo", no).put("srcLoca", src).put("srcLocaName", srcName)
				.put("dstLoca", dst.optString("code")).put("dstLocaName", dst.optString("name"))
				.put("remark", arg(p, "remark")).put("wkrNo", worker(p)).put("libCode", arg(p, "libCode"))
				.put("dealDate", now()));
		moved.put(no, new HashMap<>());
		return ok("调拨批次" + no + "已创建");
	}

	/** A lent or reserved book moves only with lendTransfer "1"; otherwise its lend flag is reported. */
	private JSONObject execTransfer(Map<String, String> p) throws Exception {
		JSONObject batch = transferBatch(p);
		worker(p);
		JSONObject item = item(p);
		String src = batch.optString("srcLoca"), dst = batch.optString("dstLoca"), lend = item.optString("lend");
		if (item.optString("loc").equals(dst)) throw bad("该书已在新馆藏地");
		if (!src.isEmpty() && !item.optString("loc").equals(src)) throw bad("该书不在原馆藏地，现在" + locName(item));
		if (!lend.equals("0") && !arg(p, "lendTransfer").equals("1")) return ok("").put("dcBook", dcBook(item, lend));
		moved.get(batch.optString("batchNo")).put(item.optString("prop"), item.optString("loc"));
		item.put("loc", dst);
		return ok("调拨成功").put("dcBook", dcBook(item, "0"));
	}

	// ---------------------------------------------------------------- lookups

	/** The trimmed, upper-cased wkrNo of a known worker. */
	private String worker(Map<String, String> p) {
		String no = arg(p, "wkrNo").toUpperCase();
		if (!workers.containsKey(no)) throw bad("工号不存在：" + no);
		return no;
	}

	private JSONObject location(String code) {
		JSONObject l = locations.get(code);
		if (l == null) throw bad("馆藏地不存在：" + code);
		return l;
	}

	private String locName(JSONObject item) {
		return location(item.optString("loc")).optString("name");
	}

	private JSONObject countBatch(Map<String, String> p) {
		JSONObject b = countBatches.get(arg(p, "countBatchNo"));
		if (b == null) throw bad("盘点批次不存在");
		return b;
	}

	private JSONObject transferBatch(Map<String, String> p) {
		JSONObject b = transferBatches.get(arg(p, "transferBatchNo"));
		if (b == null) throw bad("调拨批次不存在");
		return b;
	}

	private Task task(Map<String, String> p) {
		Task t = tasks.get(arg(p, "taskId"));
		if (t == null) throw bad("任务不存在：" + arg(p, "taskId"));
		return t;
	}

	/** The item whose barcode (type "0") or property no. (type "1") is the value, case ignored. */
	private JSONObject item(Map<String, String> p) {
		String type = arg(p, "type"), value = arg(p, "value");
		if (!type.equals("0") && !type.equals("1")) throw bad("type无效：" + type);
		for (JSONObject it : items)
			if (it.optString(type.equals("0") ? "bar" : "prop").equalsIgnoreCase(value)) return it;
		throw bad((type.equals("0") ? "条码" : "财产号") + "不存在：" + value);
	}

	private JSONObject itemByProp(String prop) {
		for (JSONObject it : items) if (it.optString("prop").equals(prop)) return it;
		throw bad("财产号不存在：" + prop);
	}

	private List<JSONObject> holdings(JSONObject rec) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject it : items) if (it.optString("rec").equals(rec.optString("rec"))) l.add(it);
		return l;
	}

	/** Where a record's items are, in the order of the locations, e.g. "中文借阅室(2) 基藏书库(1)". */
	private String locInfo(JSONObject rec) {
		StringBuilder s = new StringBuilder();
		for (String loc : locations.keySet()) {
			int n = 0;
			for (JSONObject it : holdings(rec)) if (it.optString("loc").equals(loc)) n++;
			if (n > 0) s.append(s.length() == 0 ? "" : " ").append(locations.get(loc).optString("name")).append('(').append(n).append(')');
		}
		return s.toString();
	}

	private JSONObject dcBook(JSONObject it, String lendFlag) throws Exception {
		JSONObject r = records.get(it.optString("rec"));
		return new JSONObject().put("bookStatCode", it.optString("stat")).put("title", r.optString("title"))
				.put("author", r.optString("author")).put("propNo", it.optString("prop"))
				.put("barCode", it.optString("bar")).put("callNo", it.optString("callNo"))
				.put("disLocation", locName(it)).put("price", r.optDouble("price", 0))
				.put("publisher", r.optString("publisher")).put("pubYear", r.optString("pubYear"))
				.put("bookLendFlag", lendFlag).put("isbn", r.optString("isbn"));
	}

	private static JSONObject taskState(String id, int state, int size, String date) throws Exception {
		return new JSONObject().put("taskId", id).put("stateId", state).put("fileSize", size).put("compDate", date);
	}

	private static JSONObject codeName(JSONObject o) throws Exception {
		return new JSONObject().put("code", o.optString("code")).put("name", o.optString("name"));
	}

	private static Set<String> codes(JSONArray a) throws Exception {
		Set<String> s = new HashSet<>();
		for (int i = 0; i < a.length(); i++) s.add(a.getJSONObject(i).optString("code"));
		return s;
	}

	/** ISBN-13 digits of a 10- or 13-character ISBN (an ISBN-10 gets the 978 prefix and a new check digit), or null. */
	static String isbn13(String s) {
		s = s.replace("-", "").toUpperCase();
		if (s.matches("\\d{13}")) return s;
		if (!s.matches("\\d{9}[\\dX]")) return null;
		String t = "978" + s.substring(0, 9);
		int sum = 0;
		for (int i = 0; i < 12; i++) sum += (t.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
		return t + (10 - sum % 10) % 10;
	}
}
