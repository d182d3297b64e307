/*
 * Covers a team that logged in with a match before the app restarted. Start resumes that match, or
 * falls back to the keypad when its scores are gone. The Finish options complete the match on the
 * server, exit, or cancel. BACK closes the options panel and steps back on the keypad. Every test
 * begins from loggedInAndRestarted().
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** Starting again with a stored match, finishing a match, and BACK on the panels. */
public class ResumeFinishTest extends AppTestBase {
	/** A team with one match logged in, then the app started again. */
	private void loggedInAndRestarted() throws Exception {
		enterLeague("riverside");
		keyIn("222222");
		// The tests below expect passcode 222222 and its match 107 to survive this restart.
		host.restart();
	}

	@Test
	public void startReopensTheStoredMatch() throws Exception {
		loggedInAndRestarted();
		host.tap("imgStart");
		assertTrue(host.top() instanceof frmmatch);
		assertEquals(107, common._currentmatch);
	}

	@Test
	public void badStoredDataAsksForThePasscode() throws Exception {
		loggedInAndRestarted();
		// With the scores emptied, the stored match cannot be resumed, so Start must reset
		// competitionid to 0 and show the keypad.
		common._mysql.ExecNonQuery("DELETE FROM scores");
		host.tap("imgStart");
		assertTrue(host.top() instanceof main);
		assertTrue(host.shown("pnlScoreBackground"));
		assertEquals("0", setting("competitionid"));
	}

	@Test
	public void completeThisMatchTellsTheServerAndLogsOut() throws Exception {
		loggedInAndRestarted();
		host.tap("imgFinish");
		assertEquals("Please Select an Option", host.text("lblMessageTitle"));
		assertEquals("Complete this Match", host.text("lblMessage1"));
		host.tap("lblMessage1");
		assertTrue(host.text("lblMessageTitle").startsWith("Match Completed?"));
		// Confirming the second prompt reports only match 107 as finished, then clears the
		// passcode and every matches row.
		host.tap("lblMessage1");
		assertEquals(Collections.singleton(107), server.finishedMatches());
		assertEquals("", setting("PassCode"));
		assertEquals(0, count("SELECT COUNT(*) FROM matches"));
	}

	@Test
	public void exitLogsOutAndCancelKeepsTheMatch() throws Exception {
		loggedInAndRestarted();
		host.tap("imgFinish");
		// lblMessage3 closes the options and leaves the stored passcode alone. lblMessage2 then
		// exits, clearing it without reporting a finish.
		host.tap("lblMessage3");
		assertFalse(host.shown("pnlMessageBackground"));
		assertEquals("222222", setting("PassCode"));
		host.tap("imgFinish");
		host.tap("lblMessage2");
		assertEquals("", setting("PassCode"));
		assertTrue(server.finishedMatches().isEmpty());
		host.tap("imgFinish");
		assertToast("No match in progress");
	}

	@Test
	public void backClosesTheOptionsAndStepsBackOnTheKeypad() throws Exception {
		loggedInAndRestarted();
		host.tap("imgFinish");
		host.back();
		assertFalse(host.shown("pnlMessageBackground"));
		assertEquals("222222", setting("PassCode"));
		host.tap("lblLeague");
		assertToast("Exit or Finish Match First");
		// Clearing only the in-memory passcode lets Start open the keypad while a match is still
		// stored.
		common._passcode = "";
		host.tap("imgStart");
		host.tap("lblInput5");
		host.back();
		assertEquals("Input Passcode", host.text("lblInputTitle"));
		host.back();
		assertFalse(host.shown("pnlScoreBackground"));
		assertTrue(host.top() instanceof main);
	}
}
