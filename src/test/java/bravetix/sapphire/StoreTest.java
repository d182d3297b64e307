/*
 * Calls common's storage routines directly and checks its database. _updatescores is keyed by
 * match, set and frame. The opponent-changed warning depends on _ihome. _updateplayers keeps the
 * first copy of a player. Breaks and awards add a row on every call. score() fixes match 500 and
 * set 1, so only the frame, the two player ids and homewon vary between calls.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import anywheresoftware.b4a.BA;

import org.junit.Test;

/** The record rules of common that the score forms use. */
public class StoreTest extends AppTestBase {
	private static void score(String frame, String homeId, String awayId, String homeWon) throws Exception {
		common._updatescores(main.processBA, "500", "1", frame, "T1", homeId, awayId, "0", "0", "0", "0", "0", "0", "1", homeWon, "0", "0", "0", "0", "0", "0", "0");
	}

	private static String frame1(String column) {
		return common._mysql.ExecQuerySingleResult("SELECT " + column + " FROM scores WHERE matchid = 500 AND setno = 1 AND frame = 1");
	}

	@Test
	public void updateScoresInsertsANewFrameAndUpdatesAnExistingOne() throws Exception {
		score("1", "11", "21", "0");
		score("2", "11", "21", "0");
		assertEquals(2, count("SELECT COUNT(*) FROM scores WHERE matchid = 500"));
		// Scoring frame 1 again replaces its row instead of adding one, so the count stays 2, and
		// the row's updated column reads 0 afterwards.
		score("1", "11", "21", "1");
		assertEquals(2, count("SELECT COUNT(*) FROM scores WHERE matchid = 500"));
		assertEquals("1", frame1("homewon"));
		assertEquals("0", frame1("updated"));
	}

	@Test
	public void anOpponentChangeWarnsOnlyForTheOtherSide() throws Exception {
		score("1", "11", "21", "0");
		// With _ihome at 1, only an away player change raises the warning. At 0, a home player
		// change does. The new ids are stored either way.
		common._ihome = 1;
		score("1", "12", "21", "0");
		assertNotEquals("Opponent player changed", host.toast());
		assertEquals("12", frame1("homeplayerid"));
		score("1", "12", "22", "0");
		assertToast("Opponent player changed");
		assertEquals("22", frame1("awayplayerid"));
		common._ihome = 0;
		score("1", "13", "22", "0");
		assertToast("Opponent player changed");
	}

	@Test
	public void updatePlayersInsertsUnknownPlayersOnly() throws Exception {
		common._updateplayers(main.processBA, "9001", "X1", "Stone", "Ann", "", "11", "123123");
		common._updateplayers(main.processBA, "9001", "X1", "Other", "Ann", "", "11", "123123");
		assertEquals(1, count("SELECT COUNT(*) FROM players WHERE playerid = 9001"));
		assertEquals("Stone", common._mysql.ExecQuerySingleResult("SELECT surname FROM players WHERE playerid = 9001"));
	}

	@Test
	public void breaksAndAwardsAreKeptForEachCall() throws Exception {
		BA ba = main.processBA;
		common._fillbreaks(ba, "11", "500", "45");
		// The identical break is stored twice, which shows _fillbreaks does no duplicate check.
		common._fillbreaks(ba, "11", "500", "45");
		common._fillawards(ba, "11", "500", "1");
		assertEquals(2, count("SELECT COUNT(*) FROM breaks WHERE playerid = 11 AND break = 45"));
		assertEquals(1, count("SELECT COUNT(*) FROM awards WHERE matchid = 500 AND best = 1"));
	}
}
