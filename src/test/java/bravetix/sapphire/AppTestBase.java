/*
 * Gives each test a league server and a newly launched app, plus helpers that drive the app
 * through the Host and read back what it stored. startApp starts the server and sets the
 * league.server property before the Host is built and launched. Subclasses walk the screens with
 * enterLeague and keyIn, use requests to capture which server paths an action hits, and query the
 * shared common._mysql database through setting and count.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import bravetix.sapphire.leagueserver.LeagueServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import bravetix.sapphire.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test: the league server replacement on a free port, a new app process, main launched. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected LeagueServer server;
	protected Host host;

	@Before
	public void startApp() throws Exception {
		server = LeagueServer.start(0);
		System.setProperty("league.server", server.address());
		host = new Host();
		host.launch();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the league name into the name panel, as a user does after "New" twice. */
	protected void enterLeague(String name) {
		host.tap("lblLeague");
		host.tap("lblTableSkip");
		host.tap("lblTableSkip");
		host.type("txtLeagueName", name);
		host.tap("lblSave");
	}

	/** Opens the screen as Android would while the shared database is not initialised. */
	protected void openWithoutTheDatabase(Class<? extends Activity> screen) {
		// A fresh SQL object replaces the shared one, so the screen opens against a database that
		// has not been opened; callers then check that the app initialises it again.
		common._mysql = new anywheresoftware.b4a.sql.SQL();
		host.top().startActivity(new Intent(host.app, screen));
		host.pump();
	}

	protected void keyIn(String code) {
		// Opens the passcode entry and taps one digit label per character, so "111111" taps
		// lblInput1 six times.
		host.tap("imgStart");
		for (char c : code.toCharArray())
			host.tap("lblInput" + c);
	}

	/** The server paths (without ".php") that the action requests, in order. */
	protected static List<String> requests(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		List<String> paths = new ArrayList<>();
		// Picks the path from each logged request line, so a line containing "] POST
		// /codecheck.php " gives "codecheck" and "] GET /API/1/Competitions/1/Leaderboards/ "
		// keeps its trailing slash.
		Matcher m = Pattern.compile("\\] (?:POST|GET) /([\\w/]+?)(?:\\.php)? ").matcher(log.toString());
		while (m.find())
			paths.add(m.group(1));
		return paths;
	}

	protected static String setting(String column) {
		// The column name is pasted into the query, and the value comes back as text, such as "0"
		// for an integer column.
		return common._mysql.ExecQuerySingleResult("SELECT " + column + " FROM settings");
	}

	protected static int count(String sql) {
		// Integer.parseInt throws NumberFormatException if the query yields null or non-numeric
		// text, so the sql must return a single number.
		return Integer.parseInt(common._mysql.ExecQuerySingleResult(sql));
	}

	protected void assertToast(String text) {
		assertEquals(text, host.toast());
	}
}
