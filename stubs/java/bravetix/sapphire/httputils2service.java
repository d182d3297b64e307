// Stand-in for HttpUtils2's HttpUtils2Service module: runs each job's request off the main thread,
// then raises JobDone(job) in the job's target module. The system property league.server (for
// example http://127.0.0.1:8089) sends every request for a scorehub.example host there, path and
// query kept.
package bravetix.sapphire;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class httputils2service {
	private static ExecutorService _client;
	/** Requests sent and not answered yet. */
	public static final AtomicInteger _running = new AtomicInteger();

	public static String _process_globals() throws Exception {
		_client = Executors.newCachedThreadPool();
		return "";
	}

	/**
	 * HttpUtils2 has no such setting and always requests the link as given; here only a
	 * scorehub.example host or a subdomain of it is rewritten, and an unset or empty property
	 * leaves every link alone.
	 */
	static String _redirect(String link) throws Exception {
		String server = System.getProperty("league.server", "");
		URL u = new URL(link);
		if (server.isEmpty() || !(u.getHost().equals("scorehub.example") || u.getHost().endsWith(".scorehub.example")))
			return link;
		return server.replaceAll("/+$", "") + u.getFile();
	}

	/** Sends the request (a POST when body is not null) and completes the job on the main thread. */
	static void _submitjob(final httpjob job, final String link, final byte[] body) {
		_running.incrementAndGet();
		_client.execute(() -> {
			boolean success = false;
			byte[] response = null;
			String error = "";
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(_redirect(link)).openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				if (body != null) {
					c.setDoOutput(true);
					c.setRequestMethod("POST");
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = c.getOutputStream()) {
						out.write(body);
					}
				}
				int code = c.getResponseCode();
				try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
					response = readAll(in);
				}
				success = code < 300;
				if (!success)
					error = new String(response, StandardCharsets.UTF_8);
			} catch (Exception e) {
				error = e.toString();
			}
			final boolean ok = success;
			final byte[] data = response;
			final String message = error;
			BA.handler.post(() -> {
				_running.decrementAndGet();
				job._complete(ok, data, message);
			});
		});
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
