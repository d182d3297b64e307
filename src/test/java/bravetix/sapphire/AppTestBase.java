package bravetix.sapphire;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bravetix.sapphire.leagueserver.LeagueServer;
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

	protected void keyIn(String code) {
		host.tap("imgStart");
		for (char c : code.toCharArray())
			host.tap("lblInput" + c);
	}

	protected static String setting(String column) {
		return common._mysql.ExecQuerySingleResult("SELECT " + column + " FROM settings");
	}

	protected static int count(String sql) {
		return Integer.parseInt(common._mysql.ExecQuerySingleResult(sql));
	}

	protected void assertToast(String text) {
		assertEquals(text, host.toast());
	}
}
