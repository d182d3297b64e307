/*
 * Drives the Live path: the competitions list, the leaderboard tables and their caching, the
 * knockout and double-elimination pages, sending the table by email, and the advert that shows
 * after several tables. Every test starts by choosing the first league from the server's list, so
 * that league's adverts are saved, then checks requests, WebView content or the server's outbox.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import bravetix.sapphire.start.Host;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Live competitions, the leaderboards, the email send and the adverts. */
public class LiveTest extends AppTestBase {
	/** A league chosen from the server's list (so its adverts are saved), then Live and a competition. */
	private void openCompetition(int row) {
		host.tap("lblLeague");
		host.tap("lblTableSkip");
		host.row("lstTables", 0);
		host.tap("imgLive");
		assertTrue(host.top() instanceof frmcompetition);
		host.row("lstCompetitions", row);
		assertTrue(host.top() instanceof frmleaderboard);
	}

	/**
	 * Opens the table picker and taps the given row; row 0 is League Table, 1 Frames Won and 2 a
	 * draw page.
	 */
	private void pick(int row) {
		host.tap("lblLeaderboard");
		host.row("lstTables", row);
	}

	private String page() {
		// Reads the text of the page shown in the WebView through Host.page.
		return Host.page((WebView) host.view("viewWeb"));
	}

	@Test
	public void liveListsTheCompetitionsAndOpensALeaderboard() {
		host.tap("lblLeague");
		host.tap("lblTableSkip");
		host.row("lstTables", 0);
		// Opening Live requests the translations and then the competition list.
		assertEquals(Arrays.asList("translate", "compselect"), requests(() -> host.tap("imgLive")));
		assertEquals(Arrays.asList("Premier League", "Knockout Cup", "Double Elimination"), host.rows("lstCompetitions"));
		// Choosing a competition requests only its list of leaderboards.
		assertEquals(Collections.singletonList("API/1/Competitions/1/Leaderboards/"), requests(() -> host.row("lstCompetitions", 0)));
		host.tap("lblLeaderboard");
		assertEquals(Arrays.asList("League Table", "Frames Won", "Top Breaks"), host.rows("lstTables"));
		host.back();
		assertTrue(host.top() instanceof main);
	}

	@Test
	public void leaderboardsWithoutTheDatabaseGoBackToMain() {
		openCompetition(0);
		host.back();
		openWithoutTheDatabase(frmleaderboard.class);
		assertTrue(host.top() instanceof main);
		assertTrue(common._mysql.IsInitialized());
	}

	@Test
	public void aLeaderboardShowsItsTableAndIsCachedForFiveMinutes() {
		openCompetition(0);
		// The first pick of a table asks the server for it.
		assertEquals(Collections.singletonList("API/1/Competitions/1/AppLeaderboards/12"), requests(() -> pick(1)));
		assertEquals("Frames Won", host.text("lblLeaderboard"));
		assertTrue(page(), page().startsWith("Player | Team | Frm | Won | / Tom Adams"));
		// Picking the same table again sends no request, and the same page is shown from the
		// cache.
		assertEquals(Collections.emptyList(), requests(() -> pick(1)));
		assertTrue(page().startsWith("Player | Team | Frm | Won | / Tom Adams"));
		// Refresh requests the leaderboard list again and then the table on show.
		assertEquals(Arrays.asList("API/1/Competitions/1/Leaderboards/", "API/1/Competitions/1/AppLeaderboards/12"), requests(() -> host.tap("imgRefresh")));
		// Moving the last-update value back by 600000 makes the cached table stale, so the same
		// pick requests it again.
		common._ilastupdate -= 600000;
		assertEquals(Collections.singletonList("API/1/Competitions/1/AppLeaderboards/12"), requests(() -> pick(1)));
	}

	@Test
	public void knockoutDrawsLoadTheirPages() {
		openCompetition(1);
		// In the knockout and double-elimination competitions, row 2 loads a page for the league's
		// site name in the WebView instead of a table.
		pick(2);
		assertEquals("Knockout Draw", host.text("lblLeaderboard"));
		assertEquals("https://live.scorehub.example/knockout.php?sitename=riverside", shadowOf((WebView) host.view("viewWeb")).getLastLoadedUrl());
		host.back();
		host.tap("imgLive");
		host.row("lstCompetitions", 2);
		pick(2);
		assertEquals("https://live.scorehub.example/double.php?sitename=riverside", shadowOf((WebView) host.view("viewWeb")).getLastLoadedUrl());
	}

	@Test
	public void emailSendsTheAddress() {
		openCompetition(0);
		host.tap("imgEmail");
		assertTrue(host.shown("pnlEmailBackground"));
		host.tap("lblSend");
		// With an empty address, tapping Send posts nothing.
		assertTrue(server.outbox().isEmpty());
		host.type("txtAddress", "fan@example.org");
		host.tap("lblSend");
		// The outbox holds one body with the competition, the typed address and the league's score
		// server.
		assertEquals(Collections.singletonList("competitionid=1&To=fan@example.org&server=riverside.scores.example"), server.outbox());
		assertToast("Email Sent");
		host.tap("lblCancel");
		assertFalse(host.shown("pnlEmailBackground"));
	}

	@Test
	public void anAdvertShowsEverySixToNineTablesAndClosesAfterItsCross() {
		openCompetition(0);
		int shown = 0;
		// At most ten picks, each followed by 1100 of waiting; shown counts the picks made before
		// the advert appears, so an advert after the seventh pick gives 7.
		while (!host.shown("pnlAdvert") && shown < 10) {
			pick(0);
			host.waitFor(1100);
			shown++;
		}
		assertTrue("after " + shown, shown >= 6 && shown <= 9);
		assertNotNull(((ImageView) host.view("imgAdvert")).getDrawable());
		// The close cross is hidden at first, and a tap before it appears leaves the advert open.
		assertFalse(host.shown("lblCross"));
		host.tap("pnlAdvert");
		assertTrue(host.shown("pnlAdvert"));
		// After 3600 more the cross is shown, and a tap then closes the advert.
		host.waitFor(3600);
		assertTrue(host.shown("lblCross"));
		host.tap("pnlAdvert");
		assertFalse(host.shown("pnlAdvert"));
	}
}
