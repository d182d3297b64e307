/*
 * Checks what the app does after a six-digit passcode is keyed in: which server paths it requests,
 * what it stores in matches, competitions, scores and settings, and which screen it ends on. Each
 * code gets a different path: several matches show the opponents list, a single match goes
 * straight to the score form, a player code goes to the game form, and the admin code lists every
 * match. Other tests cover logging out and the failure cases: back on the opponents list, no
 * competitions or no active match, a stopped server, and a referee code that fetches nothing.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The fetch chain after a passcode, and the opponents list. */
public class FetchChainTest extends AppTestBase {
	/**
	 * Wraps keyIn in requests, so the result is the ordered server paths the passcode triggers.
	 */
	private List<String> keyInAndLog(String code) {
		return requests(() -> keyIn(code));
	}

	@Test
	public void aTeamWithSeveralMatchesPicksOneAndScores() {
		enterLeague("riverside");
		main login = (main) host.top();
		assertEquals(Arrays.asList("codecheck", "translate", "compselect", "countryselect", "groupselect", "managerselect", "matchselectall", "teamselectnew", "playerselectnew"), keyInAndLog("111111"));
		// Progress stops at 80 here; the single-match code reaches 100 after its extra scoreselect
		// request.
		assertEquals(80, login._commsprogress._value);
		assertTrue(host.top() instanceof frmopponent);
		assertEquals(4, count("SELECT COUNT(*) FROM matches"));
		assertEquals(3, count("SELECT COUNT(*) FROM competitions"));
		assertEquals("Riverside Rovers", host.text("lblHome"));
		assertEquals(Arrays.asList("Home vs Anchor Arms | Tue  10 Jun 2025    7:30 PM", "Away vs Mill Tavern | Tue  17 Jun 2025    7:30 PM",
				"Home vs Swan Hotel | Tue  24 Jun 2025    8:00 PM", "Away vs Ferry House | Tue  1 Jul 2025    7:00 PM"), host.rows("lstOpponents"));
		host.row("lstOpponents", 1);
		assertTrue(host.top() instanceof frmmatch);
		// Row 1 is the second listed match, and after the tap only that match's scores are stored.
		assertEquals("102", setting("matchid"));
		assertTrue(count("SELECT COUNT(*) FROM scores WHERE matchid = 102") > 0);
		assertEquals(0, count("SELECT COUNT(*) FROM scores WHERE matchid <> 102"));
	}

	@Test
	public void aMatchAgainstATeamWithNoRowIsLeftOut() {
		enterLeague("lakeside");
		// lblMessage1 answers the language prompt that lakeside raises, so keyIn starts from the
		// main screen.
		host.tap("lblMessage1");
		keyIn("777777");
		// Three matches are stored but only two are listed, because the third is against a team
		// with no row.
		assertEquals(3, count("SELECT COUNT(*) FROM matches"));
		assertEquals(Arrays.asList("Home vs Puerto Viejo | Fri  13 Jun 2025    8:00 PM", "Away vs Puerto Viejo | Fri  20 Jun 2025    8:00 PM"), host.rows("lstOpponents"));
	}

	@Test
	public void opponentsWithoutTheDatabaseGoBackToMain() {
		enterLeague("riverside");
		keyIn("111111");
		host.back();
		openWithoutTheDatabase(frmopponent.class);
		// The opponents screen sends the user back to main, and the database ends up initialised
		// again.
		assertTrue(host.top() instanceof main);
		assertTrue(common._mysql.IsInitialized());
	}

	@Test
	public void aPlayerCodeReachesTheGameForm() {
		enterLeague("riverside");
		keyIn("333333");
		assertEquals("Amy Archer", host.text("lblHome"));
		assertEquals(2, host.rows("lstOpponents").size());
		assertTrue(host.rows("lstOpponents").get(0).startsWith("Home vs "));
		host.row("lstOpponents", 0);
		assertTrue(host.top() instanceof frmgame);
		// A player code stores event "1", where the team codes store a matchid.
		assertEquals("1", setting("event"));
	}

	@Test
	public void theAdminCodeListsEveryMatch() {
		enterLeague("riverside");
		keyIn("999999");
		assertEquals("Admin Mode", host.text("lblHome"));
		// Admin mode lists seven matches, against four for team 111111, and labels each row with
		// both team names.
		assertEquals(7, host.rows("lstOpponents").size());
		assertTrue(host.rows("lstOpponents").get(0).startsWith("Riverside Rovers vs Anchor Arms"));
	}

	@Test
	public void backOnOpponentsLogsOut() {
		enterLeague("riverside");
		keyIn("111111");
		host.back();
		assertTrue(host.top() instanceof main);
		// Logging out empties PassCode, sets competitionid to 0 and deletes the fetched matches.
		assertEquals("", setting("PassCode"));
		assertEquals("0", setting("competitionid"));
		assertEquals(0, count("SELECT COUNT(*) FROM matches"));
	}

	@Test
	public void aTeamWithOneMatchGoesStraightToTheScoreForm() {
		enterLeague("riverside");
		main login = (main) host.top();
		List<String> paths = keyInAndLog("222222");
		assertEquals("scoreselect", paths.get(paths.size() - 1));
		assertEquals(100, login._commsprogress._value);
		assertTrue(host.top() instanceof frmmatch);
		assertEquals("107", setting("matchid"));
		assertEquals("222222", setting("PassCode"));
		assertTrue(count("SELECT COUNT(*) FROM scores") > 0);
	}

	@Test
	public void noCompetitionsOrNoActiveMatchLogsOut() {
		enterLeague("empty");
		// Codes 444444 and 555555 each come back logged out, with an empty PassCode, under
		// different leagues.
		keyIn("444444");
		assertToast("No Competitions");
		assertEquals("", setting("PassCode"));
		enterLeague("quiet");
		keyIn("555555");
		assertToast("No Active Match");
		assertEquals("", setting("PassCode"));
		assertTrue(host.top() instanceof main);
	}

	@Test
	public void aFailedPasscodeCheckClearsThePasscode() {
		enterLeague("riverside");
		// With the server stopped, the codecheck request fails.
		server.stop();
		keyIn("111111");
		assertTrue(host.dialog().contains("Connection"));
		assertEquals("", setting("PassCode"));
		assertTrue(host.top() instanceof main);
	}

	@Test
	public void aFailedFetchResetsTheCompetition() throws Exception {
		enterLeague("riverside");
		keyIn("222222");
		assertEquals("1", setting("competitionid"));
		// The restart shows that competitionid 1 stays stored, so the later reset to 0 comes from
		// the failed Live fetch.
		host.restart();
		server.stop();
		host.tap("imgLive");
		assertTrue(host.dialog().contains("Connection"));
		assertEquals("0", setting("competitionid"));
		assertEquals(0, common._currentcompetition);
	}

	@Test
	public void theRefereeCodeFetchesNothing() {
		enterLeague("riverside");
		List<String> paths = keyInAndLog("000000");
		assertEquals(Arrays.asList("codecheck"), paths);
		// The referee code stores -1 rather than the 0 that a logout leaves, and subscribes to the
		// league's referee topic.
		assertEquals("-1", setting("competitionid"));
		assertTrue(FirebaseMessageWrapper.SubscribedTopics().contains("and_riverside_referee"));
	}
}
