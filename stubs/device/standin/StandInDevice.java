/*
 * Stand-in for the wireless storage device that the app drives: a device is not rebuilt here.
 * It serves a folder (whose sub-folders are the device's disks) over FTP on 127.0.0.1:21 through
 * Apache FtpServer, and answers the device's HTTP calls on 127.0.0.1:80 from its own state:
 * /cpanel/utility.cgi, /cgi-bin/hic_search_ap.cgi (from access_points.txt beside it) and /dav/.
 * Its FTP login and utility.cgi take the sp300 password, which every app sends before it knows the
 * model, and the password of the model it reports (FTP_PASSWORD_SP305 for sp305).
 * Its MAC is this machine's own address with the locally administered bit set, so it never passes
 * the app's model/MAC check.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInDevice {
	public static final String USER = "Admin";
	public static final String PASSWORD = "FTP_PASSWORD_SP300";
	private static StandInDevice running;

	public final File root;
	public final File sdCard;
	public final String mac;
	private final FtpServer ftp;
	private final HttpServer http;
	/** The model it reports; its FTP login and HTTP calls take that model's password and the sp300 one. */
	public String pmode = "sp300";
	/** The device's state, which the write commands change. */
	public String ssid, security, key, clock;
	public int channel, reboots;
	public boolean poweredOff, extern;
	public Map<String, String> externAp = new LinkedHashMap<String, String>();
	/** Every utility.cgi query that was asked, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	/** Starts the one device of this JVM on root (its disks are root's folders), or returns it. */
	public static synchronized StandInDevice start(File root, File sdCard) throws Exception {
		if (running == null) running = new StandInDevice(root, sdCard);
		return running;
	}

	public static synchronized void stop() {
		if (running == null) return;
		running.ftp.stop();
		running.http.stop(0);
		running = null;
	}

	private StandInDevice(File root, File sdCard) throws Exception {
		this.root = root;
		this.sdCard = sdCard;
		this.mac = ownMac();
		reset();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		ConnectionConfigFactory connections = new ConnectionConfigFactory();
		connections.setMaxLogins(1000); // every app started in this JVM keeps its session
		connections.setMaxThreads(1000);
		factory.setConnectionConfig(connections.createConnectionConfig());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor() {
			@Override
			public boolean matches(String given, String stored) {
				return super.matches(given, stored) || modelPassword().equals(given);
			}
		});
		factory.setUserManager(users.createUserManager());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> rights = new ArrayList<Authority>();
		rights.add(new WritePermission());
		user.setAuthorities(rights);
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/cpanel/utility.cgi", this::utility);
		http.createContext("/cgi-bin/hic_search_ap.cgi", this::searchAp);
		http.createContext("/dav/", this::dav);
		http.start();
	}

	private void reset() {
		ssid = "WiDrive";
		security = "NONE";
		key = "";
		channel = 6;
		extern = false;
		externAp.clear();
	}

	private static String ownMac() throws IOException {
		byte[] hw = null;
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			if (ni.getHardwareAddress() != null && ni.getHardwareAddress().length == 6) {
				hw = ni.getHardwareAddress();
				break;
			}
		}
		if (hw == null) hw = new byte[6];
		hw[0] |= 0x02;
		StringBuilder sb = new StringBuilder();
		for (byte b : hw) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
		return sb.toString();
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String tag(String name, Object value) {
		return "<" + name + ">" + value + "</" + name + ">";
	}

	/** The password of the model it reports, which the app sends once it has read the model. */
	private synchronized String modelPassword() {
		return "FTP_PASSWORD_" + pmode.toUpperCase(Locale.ROOT);
	}

	private void utility(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		requests.add(ex.getRequestURI().getRawQuery());
		String pwd = q.get("pwd");
		if (!USER.equals(q.get("id")) || !(PASSWORD.equals(pwd) || modelPassword().equals(pwd))) {
			reply(ex, 401, "<ROOT><RESULT>DENIED</RESULT></ROOT>".getBytes(StandardCharsets.UTF_8), "text/xml");
			return;
		}
		StringBuilder out = new StringBuilder("<ROOT>");
		synchronized (this) {
			if (q.containsKey("apinfo")) {
				out.append(tag("PMODE", pmode)).append(tag("MAC", mac)).append(tag("SECURITY", security))
					.append(tag("KEY", key)).append(tag("CHANNEL", channel)).append(tag("EXTERN_BOOL", extern ? 1 : 0));
			} else if (q.containsKey("fw")) {
				out.append(tag("SSID", ssid)).append(tag("VERSION", "1.0.7")).append(tag("DATE", "2026-08-01"));
			} else if (q.containsKey("disk")) {
				out.append(disk(root));
				if (sdCard != null) out.append("<SD_CARD>").append(disk(sdCard)).append("</SD_CARD>");
			} else if (q.containsKey("search")) {
				search(root, q.get("search").toLowerCase(Locale.ROOT).split(","), out);
			} else if (q.containsKey("date")) {
				clock = q.get("date");
			} else if (q.containsKey("assid")) {
				ssid = q.get("assid");
				if (q.containsKey("asecurity")) {
					security = q.get("asecurity");
					key = security.equals("NONE") ? "" : q.get("akey");
				}
			} else if (q.containsKey("ch")) {
				channel = Integer.parseInt(q.get("ch"));
			} else if (q.containsKey("shutdown")) {
				poweredOff = true;
			} else if (q.containsKey("reset")) {
				reset();
			} else if (q.containsKey("reboot")) {
				reboots++;
			} else if (q.containsKey("APExtern")) {
				extern = q.get("APExtern").equals("1");
				externAp.clear();
				if (extern) externAp.putAll(q);
			}
		}
		out.append("<RESULT>OK</RESULT></ROOT>");
		reply(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "text/xml");
	}

	private static String disk(File dir) throws IOException {
		FileStore store = Files.getFileStore(dir.toPath());
		long total = store.getTotalSpace(), free = store.getUsableSpace(), used = total - free;
		return tag("DISK_TAG", dir.getName()) + tag("FORMAT", store.type()) + tag("CAPACITY", size(total))
			+ tag("USED", size(used)) + tag("FREE", size(free)) + tag("USED_PERCENTAGE", (total == 0 ? 0 : used * 100 / total) + "%");
	}

	private static String size(long bytes) {
		return bytes >= 1L << 30 ? (bytes >> 30) + " GB" : bytes >= 1L << 20 ? (bytes >> 20) + " MB" : bytes + " B";
	}

	private void search(File dir, String[] terms, StringBuilder out) {
		File[] files = dir.listFiles();
		if (files == null) return;
		SimpleDateFormat ctime = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
		for (File f : files) {
			if (f.isDirectory()) {
				search(f, terms, out);
				continue;
			}
			for (String term : terms) {
				if (!term.isEmpty() && f.getName().toLowerCase(Locale.ROOT).contains(term)) {
					String path = f.getAbsolutePath().substring(root.getAbsolutePath().length());
					out.append("<FILE>").append(tag("PATH", path)).append(tag("SIZE", size(f.length())))
						.append(tag("TIME", ctime.format(new Date(f.lastModified())) + "\n")).append("</FILE>");
					break;
				}
			}
		}
	}

	private void searchAp(HttpExchange ex) throws IOException {
		StringBuilder out = new StringBuilder("<ROOT>");
		String[] names = {"CH", "SSID", "BSSID", "SECURITY", "KEYCHAR", "SIGANL", "WMODE", "EXTCH", "NT"};
		for (String line : Files.readAllLines(new File("stubs/device/access_points.txt").toPath())) {
			if (line.startsWith("#") || line.isBlank()) continue;
			String[] f = line.split("\\|");
			out.append("<SEARCH_AP>");
			for (int i = 0; i < names.length; i++) out.append(tag(names[i], f[i]));
			out.append("</SEARCH_AP>");
		}
		reply(ex, 200, out.append("</ROOT>").toString().getBytes(StandardCharsets.UTF_8), "text/xml");
	}

	private void dav(HttpExchange ex) throws IOException {
		String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/dav".length()), StandardCharsets.UTF_8);
		File f = new File(root, path);
		if (!f.isFile() || !f.getCanonicalPath().startsWith(root.getCanonicalPath())) {
			reply(ex, 404, new byte[0], "text/plain");
			return;
		}
		reply(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
	}
}
