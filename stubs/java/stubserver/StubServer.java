/*
 * Stand-in for the game's login and game servers: one program on 127.0.0.1 speaking the client's
 * wire format (head: WORD size incl. the 6 head bytes, WORD main, WORD sub, little-endian; then
 * the body the client's Send/Receive classes write and read). Accounts, server list, levels,
 * peizhi, hall games and recharge cards come from stubs/server-data.txt.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
	static final Charset GBK = Charset.forName("GBK");
	public static final String HOST = "127.0.0.1";

	/** One account; fields change only under the server's lock. */
	public static class Account {
		public String name, md5, plain, place, device, phone = "";
		public int uid, gender, face, score, eggs, exp, room;
	}

	final Map<String, String> set = new HashMap<String, String>();
	final List<Account> accounts = new ArrayList<Account>();
	final List<String[]> servers = new ArrayList<String[]>(), levels = new ArrayList<String[]>(),
			games = new ArrayList<String[]>(), cards = new ArrayList<String[]>();
	final Set<String> usedCards = new HashSet<String>();
	final Map<String, Integer> ports = new HashMap<String, Integer>(); // server id -> port
	final List<Closeable> open = Collections.synchronizedList(new ArrayList<Closeable>());
	volatile boolean stopped;
	int gamePort, order, table;
	ServerSocket login;

	/** Login port 9001 (GameClient.LOGIN_PROT), rooms and data as the system properties or the data file say. */
	public static StubServer start() throws IOException {
		return start(Integer.getInteger("stubserver.loginPort", 9001), Integer.getInteger("stubserver.gamePort", -1),
				System.getProperty("stubserver.data", "stubs/server-data.txt"));
	}

	/** gamePort -1: the data file's; 0 (either port): any free port. */
	public static StubServer start(int loginPort, int gamePort, String dataFile) throws IOException {
		StubServer s = new StubServer();
		s.load(dataFile);
		s.gamePort = gamePort >= 0 ? gamePort : Integer.parseInt(s.set.get("gamePort"));
		s.order = Integer.parseInt(s.set.get("orderStart"));
		try {
			s.login = s.listen(loginPort, null);
			for (String[] v : s.servers)
				if (v[0].equals(s.set.get("gameKind")))
					s.ports.put(v[1], s.listen(s.gamePort == 0 ? 0 : s.gamePort + Integer.parseInt(v[3]), v).getLocalPort());
		} catch (IOException e) {
			s.stop();
			throw e;
		}
		System.out.println("stubserver: login " + HOST + ":" + s.loginPort() + ", game rooms " + s.ports);
		return s;
	}

	public static void main(String[] a) throws Exception {
		start(a.length > 0 ? Integer.parseInt(a[0]) : 9001, a.length > 1 ? Integer.parseInt(a[1]) : -1,
				a.length > 2 ? a[2] : "stubs/server-data.txt");
		Thread.sleep(Long.MAX_VALUE);
	}

	public int loginPort() {
		return login.getLocalPort();
	}

	/** Port of the first room of the game kind. */
	public int gamePort() {
		return ports.get(first()[1]);
	}

	/** Closes the listeners and every open connection. */
	public void stop() {
		stopped = true;
		for (Closeable c : new ArrayList<Closeable>(open))
			try {
				c.close();
			} catch (IOException e) {
			}
	}

	public synchronized Account account(String name) {
		for (Account a : accounts)
			if (a.name.equalsIgnoreCase(name))
				return a;
		return null;
	}

	public synchronized Account account(long uid) {
		for (Account a : accounts)
			if (a.uid == uid)
				return a;
		return null;
	}

	void load(String file) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			for (String l; (l = r.readLine()) != null;) {
				l = l.trim();
				int sp = l.indexOf(' ');
				if (l.startsWith("#") || sp < 0)
					continue;
				String k = l.substring(0, sp), v = l.substring(sp + 1).trim();
				String[] f = v.split("\\|", -1);
				if (k.equals("set")) {
					sp = v.indexOf(' ');
					set.put(v.substring(0, sp), v.substring(sp + 1).trim());
				} else if (k.equals("account")) {
					Account a = new Account();
					a.name = f[0];
					a.plain = f[1].startsWith("md5:") ? null : f[1];
					a.md5 = a.plain == null ? f[1].substring(4).toLowerCase() : md5(f[1]);
					a.uid = Integer.parseInt(f[2]);
					a.gender = Integer.parseInt(f[3]);
					a.face = Integer.parseInt(f[4]);
					a.score = Integer.parseInt(f[5]);
					a.eggs = Integer.parseInt(f[6]);
					a.exp = Integer.parseInt(f[7]);
					a.place = f[8];
					a.device = f[9];
					accounts.add(a);
				} else
					(k.equals("server") ? servers : k.equals("level") ? levels : k.equals("game") ? games : cards).add(f);
			}
		} finally {
			r.close();
		}
	}

	ServerSocket listen(int port, final String[] room) throws IOException {
		final ServerSocket ss = new ServerSocket();
		open.add(ss);
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(HOST, port));
		Thread t = new Thread("stubserver-" + (room == null ? "login" : "room" + room[1])) {
			public void run() {
				try {
					while (true)
						new Conn(ss.accept(), room).start();
				} catch (IOException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return ss;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(GBK)))
				sb.append(String.format("%02x", b & 255));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	int num(String name) {
		return Integer.parseInt(set.get(name));
	}

	String[] first() {
		for (String[] v : servers)
			if (v[0].equals(set.get("gameKind")))
				return v;
		return null;
	}

	String[] levelRow(String style) {
		for (String[] v : levels)
			if (v[0].equals(style))
				return v;
		return null;
	}

	/** Level 0-7 of a score by the style-0 standard, as the client counts it. */
	int level(int score) {
		String[] v = levelRow("0");
		for (int i = 0; i < 7; i++)
			if (score < Integer.parseInt(v[i + 2]))
				return i;
		return 7;
	}

	/** Seeded online count plus the players now in that room. */
	synchronized int online(String[] server) {
		int n = Integer.parseInt(server[4]);
		for (Account a : accounts)
			if (String.valueOf(a.room).equals(server[1]))
				n++;
		return n;
	}

	/** Little-endian body writer. */
	static class Out extends ByteArrayOutputStream {
		Out n(long v, int len) {
			for (int i = 0; i < len; i++)
				write(i < 8 ? (int) (v >> 8 * i) : 0);
			return this;
		}

		/** n bytes of GBK text, cut to at most n-1 bytes on a character boundary, NUL-padded. */
		Out t(String s, int n) {
			byte[] b = s.getBytes(GBK);
			while (b.length > n - 1)
				b = (s = s.substring(0, s.length() - 1)).getBytes(GBK);
			write(b, 0, b.length);
			return n(0, n - b.length);
		}
	}

	/** Little-endian body reader. */
	static class In {
		final byte[] b;
		int p;

		In(byte[] b) {
			this.b = b;
		}

		int n(int len) {
			int v = 0;
			for (int i = 0; i < len; i++)
				v |= (b[p++] & 255) << 8 * i;
			return v;
		}

		String t(int len) {
			int e = p;
			while (e < p + len && b[e] != 0)
				e++;
			String s = new String(b, p, e - p, GBK).trim();
			p += len;
			return s;
		}
	}

	/** One client connection, login or game room; answers each request and waits for the client to close. */
	class Conn extends Thread {
		final Socket s;
		final String[] room;
		OutputStream out;
		Account me;
		int tab = 65535, seatLevel = -1;

		Conn(Socket s, String[] room) {
			this.s = s;
			this.room = room;
			setDaemon(true);
			open.add(s);
			if (stopped) // accepted while stop() ran
				try {
					s.close();
				} catch (IOException e) {
				}
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(s.getInputStream());
				out = s.getOutputStream();
				byte[] h = new byte[6];
				while (true) {
					in.readFully(h);
					In hd = new In(h);
					int size = hd.n(2), main = hd.n(2), sub = hd.n(2);
					byte[] body = new byte[Math.max(size - 6, 0)];
					in.readFully(body);
					System.out.println("stubserver " + (room == null ? "login" : "room " + room[1]) + " "
							+ s.getPort() + ": " + main + "/" + sub + " (" + body.length + " bytes)");
					try {
						if (room == null)
							login(main * 1000 + sub, new In(body));
						else
							game(main * 1000 + sub, new In(body));
					} catch (RuntimeException e) {
						System.out.println("stubserver: bad request " + main + "/" + sub + ": " + e);
					}
				}
			} catch (IOException e) {
			} finally {
				synchronized (StubServer.this) {
					if (me != null && room != null && String.valueOf(me.room).equals(room[1]))
						me.room = 0;
				}
				try {
					s.close();
				} catch (IOException e) {
				}
				open.remove(s);
			}
		}

		void send(int main, int sub, Out body) throws IOException {
			Out o = new Out().n(body.size() + 6, 2).n(main, 2).n(sub, 2);
			body.writeTo(o);
			synchronized (this) {
				out.write(o.toByteArray());
				out.flush();
			}
		}

		/** code, score, text[131]: the layout of 4/208, 4/400, 4/410 and 4/454. */
		void result(int sub, int code, Account a, String text) throws IOException {
			send(4, sub, new Out().n(code, 4).n(a == null ? 0 : a.score, 4).t(text, 131));
		}

		void login(int cmd, In r) throws IOException {
			synchronized (StubServer.this) {
				switch (cmd) {
				case 1001: { // login by account
					r.p = 8;
					Account a = account(r.t(32));
					String md5 = r.t(33);
					if (a == null || !a.md5.equalsIgnoreCase(md5))
						send(1, 101, new Out().n(a == null ? 1 : 3, 4).t(a == null ? "帐号不存在" : "密码错误", 128));
					else
						loginOk(a);
					break;
				}
				case 1003: { // register
					Account a = new Account();
					a.face = r.n(2);
					a.gender = r.n(1);
					r.p = 40;
					a.name = r.t(32);
					a.md5 = r.t(33).toLowerCase();
					a.device = r.t(32);
					if (a.name.length() == 0 || a.md5.length() != 32 || account(a.name) != null) {
						send(1, 101, new Out().n(2, 4).t("帐号“" + a.name + "”已被注册，请换一个", 128));
						break;
					}
					for (Account b : accounts)
						a.uid = Math.max(a.uid, b.uid < 20000 ? b.uid + 1 : 0);
					a.score = num("regScore");
					a.eggs = num("regEggs");
					a.place = "";
					accounts.add(a);
					loginOk(a);
					break;
				}
				case 1005: { // find password: "" lists the device's accounts, else that account's password
					String name = r.t(32), dev = r.t(33);
					if (name.length() == 0) {
						StringBuilder sb = new StringBuilder();
						int n = 0;
						for (Account a : accounts)
							if (dev.length() > 0 && dev.equals(a.device)) {
								sb.append(a.name).append('}');
								n++;
							}
						send(1, 111, new Out().n(n > 0 ? 0 : 1, 4).t(n > 0 ? sb.append(n).toString() : "本机没有注册过的帐号", 270));
					} else {
						Account a = account(name);
						boolean ok = a != null && dev.equals(a.device) && a.plain != null;
						send(1, 105, new Out().n(ok ? 0 : 1, 4).t(ok ? a.plain : "", 33)
								.t(ok ? "" : a == null ? "帐号不存在" : "无法找回该帐号的密码", 131));
					}
					break;
				}
				case 1007: { // peizhi
					int total = 0;
					for (String[] v : servers)
						total += online(v);
					send(1, 7, new Out().n(num("regScore"), 4).n(num("regEggs"), 4).n(num("czRate"), 4).t(set.get("memo"), 128)
							.n(total, 4).n(num("ymUpdate"), 4).n(num("forceUpdate"), 4).n(num("przs"), 4));
					break;
				}
				case 1208: { // phone / e-mail after registering
					Account a = account(r.n(4));
					String v = r.t(64);
					if (a != null)
						a.phone = v;
					System.out.println("stubserver: " + (a == null ? "unknown user" : a.name) + " phone/e-mail " + v);
					break;
				}
				case 4456: // hall games, then kind 0
					for (String[] g : games)
						send(1, 456, new Out().n(Integer.parseInt(g[0]), 4).t(g[1], 128).t(g[2], 10).n(0, 2)
								.n(Integer.parseInt(g[3]), 4).n(Integer.parseInt(g[4]), 4).t(g[5] + "[" + g[6] + "]", 50)
								.t("[" + g[7] + "]", 50).t("[" + g[8].replace("{web}", set.get("web")) + "]", 100)
								.n(Integer.parseInt(g[9]), 4).n(Integer.parseInt(g[10]), 4));
					send(1, 456, new Out().n(0, 4));
					break;
				case 4228: { // bind a phone: the PRZS reward once per account
					Account a = account(r.n(4));
					String phone = r.t(12);
					int code = a == null || !phone.matches("1\\d{10}") || a.phone.matches("1\\d{10}") ? 1 : 0;
					if (code == 0) {
						a.phone = phone;
						a.score += num("przs");
						a.exp++;
					}
					result(208, code, a, a == null ? "用户不存在" : code == 0 ? "绑定成功，获得" + num("przs") + "金币"
							: phone.matches("1\\d{10}") ? "该帐号已绑定过手机" : "手机号码不正确");
					break;
				}
				case 4400: { // give gold to an account
					Account a = account(r.n(4));
					int v = r.n(4);
					Account to = account(r.t(32));
					String err = a == null ? "用户不存在" : to == null ? "对方帐号不存在" : to == a ? "不能赠送给自己"
							: v <= 0 || v > a.score ? "金币不足，赠送失败" : null;
					if (err == null) {
						a.score -= v;
						to.score += v;
					}
					result(400, err == null ? 0 : 1, a, err == null ? "成功赠送" + to.name + v + "金币" : err);
					break;
				}
				case 4410: { // island card
					Account a = account(r.n(4));
					card(410, a, "island", r.t(32), r.t(32), -1);
					break;
				}
				case 4454: { // phone card
					Account a = account(r.n(4));
					int type = r.n(4);
					int fee = r.n(4);
					card(454, a, "phone" + (type & 255), r.t(32), r.t(32), fee);
					break;
				}
				case 4451: { // gold eggs for phone credit
					Account a = account(r.n(4));
					r.n(4);
					String phone = r.t(12);
					int cost = num("chargeEggs");
					String err = a == null ? "用户不存在" : !phone.matches("1\\d{10}") ? "手机号码不正确"
							: a.eggs < cost ? "您的金蛋不足" + cost + "个，暂时不能兑换话费" : null;
					if (err == null)
						a.eggs -= cost;
					send(4, 451, new Out().n(err == null ? 0 : 1, 4).n(a == null ? 0 : a.score, 4).n(a == null ? 0 : a.eggs, 4)
							.t(err == null ? "兑换成功，" + cost + "个金蛋已兑换成话费，将充入" + phone : err, 131));
					break;
				}
				case 4457: { // order number for a payment
					Account a = account(r.n(4));
					String pay = r.t(32);
					int money = r.n(4);
					boolean ok = a != null && money > 0;
					int id = ok ? order++ : 0;
					System.out.println("stubserver: order " + id + " " + pay + " " + money + " yuan for " + (a == null ? "?" : a.name));
					send(4, 457, new Out().n(ok ? 0 : 1, 4).n(id, 4).t(ok ? "订单" + id : "请求订单号失败", 131));
					break;
				}
				default:
					System.out.println("stubserver: no answer for " + cmd / 1000 + "/" + cmd % 1000);
				}
			}
		}

		void card(int sub, Account a, String kind, String no, String pw, int fee) throws IOException {
			String[] c = null;
			for (String[] v : cards)
				if (v[0].equals(kind) && v[1].equals(no) && v[2].equals(pw))
					c = v;
			String err = a == null ? "用户不存在" : c == null ? "卡号或密码错误" : usedCards.contains(no) ? "该卡已经使用过"
					: fee >= 0 && fee != Integer.parseInt(c[3]) ? "充值卡面额不符" : null;
			int gold = err == null ? Integer.parseInt(c[3]) * num("czRate") : 0;
			if (err == null) {
				usedCards.add(no);
				a.score += gold;
			}
			result(sub, err == null ? 0 : 1, a, err == null ? "充值成功，获得" + gold + "金币" : err);
		}

		/** 1/100 player, 2/103 server list, 4/453 levels, 1/102 finish. */
		void loginOk(Account a) throws IOException {
			me = a;
			String[] lock = null;
			for (String[] v : servers)
				if (v[1].equals(String.valueOf(a.room)))
					lock = v;
			Out o = new Out().n(a.face, 2).n(a.gender, 1).n(0, 1).n(a.uid, 4).n(a.uid, 4).n(a.score, 4).n(0, 16).n(a.exp, 4)
					.n(a.room, 4).n(lock == null ? 0 : Integer.parseInt(lock[0]), 4).n(a.eggs, 4).n(0, 8).n(num("weekWin"), 4)
					.n(0, 168);
			byte[] place = a.place.getBytes(GBK);
			send(1, 100, o.n(place.length + 1, 2).n(306, 2).t(a.place, place.length + 1));
			byte[] ip = InetAddress.getByName(HOST).getAddress();
			o = new Out();
			int sort = 0, base = ports.get(first()[1]);
			for (String[] v : servers) {
				Integer port = ports.get(v[1]);
				o.n(++sort, 2).n(Integer.parseInt(v[0]), 2).n(Integer.parseInt(v[1]), 2).n(0, 2)
						.n(port != null ? port : base + Integer.parseInt(v[3]), 4);
				o.write(ip, 0, 4);
				o.n(online(v), 4).n(Integer.parseInt(v[5]), 4).n(Integer.parseInt(v[6]), 4).n(0, 4).t(v[2], 32)
						.n(Integer.parseInt(v[7]), 4);
			}
			send(2, 103, o);
			for (String[] v : levels) {
				o = new Out().n(Integer.parseInt(v[0]), 4);
				for (int i = 1; i < 9; i++)
					o.n(Integer.parseInt(v[i]), 4);
				send(4, 453, o);
			}
			send(1, 102, new Out());
		}

		void game(int cmd, In r) throws IOException {
			synchronized (StubServer.this) {
				switch (cmd) {
				case 1002: { // login by user id
					Account a = account(r.n(4));
					String md5 = r.t(33);
					int limit = Integer.parseInt(room[6]);
					if (a == null || !a.md5.equalsIgnoreCase(md5))
						send(1, 101, new Out().n(3, 4).t("帐号或密码错误，请重新登录", 128));
					else if (a.score <= 0) {
						a.score = num("relief");
						send(1, 101, new Out().n(6, 4).t("您已破产，系统赠送" + a.score + "金币", 128));
					} else if (a.score < limit)
						send(2, 103, new Out().t("您的金币不足" + limit + "，不能进入" + room[2], 64));
					else {
						me = a;
						a.room = Integer.parseInt(room[1]);
						seat(table++ % num("tables"));
					}
					break;
				}
				case 101001: // game info: option (free) and the free-status scene
					send(101, 100, new Out().n(0, 1).n(r.n(1), 1));
					send(101, 101, new Out());
					break;
				case 101002: // ready
					if (me != null)
						status(me.uid, tab, 0, 3);
					break;
				case 100406: { // client ready: the table's cell scores, or the player's new level
					if (me == null)
						break;
					int lv = level(me.score);
					String[] d = levelRow(room[0]);
					if (seatLevel < 0 || lv == seatLevel) {
						seatLevel = lv;
						send(100, 600, new Out().n(1, 4).n(Integer.parseInt(d[lv + 1]), 4).n(Integer.parseInt(d[Math.max(lv, 1)]), 4));
					} else
						send(100, 600, new Out().n(lv > seatLevel ? 6 : 7, 4).n(lv, 4).n(lv, 4));
					break;
				}
				case 2401: // queue: all stand up, then sit again at a new table of his level (2) or this one (1)
					if (me == null)
						break;
					status(me.uid, 65535, 65535, 1);
					for (String b : set.get("bots").split("\\|"))
						status(Integer.parseInt(b), 65535, 65535, 1);
					if (r.n(2) == 2) {
						seatLevel = level(me.score);
						seat(table++ % num("tables"));
					} else
						seat(tab);
					break;
				default:
					System.out.println("stubserver: no answer for " + cmd / 1000 + "/" + cmd % 1000);
				}
			}
		}

		/** The player sits down at a table (status 2), the bots are ready (status 3) beside him. */
		void seat(int t) throws IOException {
			tab = t;
			status(me.uid, t, 0, 2);
			int chair = 1;
			for (String b : set.get("bots").split("\\|"))
				status(Integer.parseInt(b), t, chair++, 3);
		}

		void status(int uid, int t, int chair, int st) throws IOException {
			send(2, 101, new Out().n(uid, 4).n(t, 2).n(chair, 2).n(st, 4));
		}
	}
}
