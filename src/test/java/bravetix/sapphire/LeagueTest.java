/*
 * Covers picking a league from the server's list or typing its name, the optional language step
 * that lakeside asks for, and the toast announcing a newer app version after a restart. Each test
 * checks the stored settings, the sitenames rows, the downloaded image files and the labels the
 * user sees.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** Choosing the league, the language choice, and the latest-version message. */
public class LeagueTest extends AppTestBase {
	@Test
	public void chooseALeagueFromTheServersList() {
		host.tap("lblLeague");
		// With no saved league, the list first offers only the clear entry; skipping shows the
		// server's six leagues.
		assertEquals(Arrays.asList("Clear League List"), host.rows("lstTables"));
		host.tap("lblTableSkip");
		assertEquals(Arrays.asList("Riverside", "Lakeside", "Expired", "Oldapp", "Empty", "Quiet"), host.rows("lstTables"));
		host.row("lstTables", 0);
		assertEquals("Riverside", host.text("lblLeague"));
		assertEquals("riverside", setting("url"));
		assertEquals("999999", setting("AdminCode"));
		assertEquals(1, count("SELECT COUNT(*) FROM sitenames WHERE name = 'riverside'"));
		// Choosing a league downloads its logo and three numbered images, and no fourth.
		for (String f : new String[] {"riverside.jpg", "riverside1.jpg", "riverside2.jpg", "riverside3.jpg"})
			assertTrue(f, new File(common._appdirectory, f).length() > 0);
		assertFalse(new File(common._appdirectory, "riverside4.jpg").exists());
		assertNotNull(((ImageView) host.view("imgLogo")).getDrawable());
		host.tap("lblLeague");
		// The saved league now appears above the clear entry, and choosing that entry deletes
		// every sitenames row.
		assertEquals(Arrays.asList("Riverside", "Clear League List"), host.rows("lstTables"));
		host.row("lstTables", 1);
		assertEquals(0, count("SELECT COUNT(*) FROM sitenames"));
		assertFalse(host.shown("pnlTableBackground"));
	}

	@Test
	public void aNameWithASpaceIsRefused() {
		enterLeague("bad name");
		// The name with a space is refused with this toast, and no url is saved.
		assertToast("Only enter the league name given to you by the event or league organiser");
		assertEquals("Enter League Name", host.text("lblLeague"));
		assertEquals("", setting("url"));
	}

	@Test
	public void anUnknownNameIsCleared() {
		enterLeague("Nowhere");
		// An unknown name leaves both the label and the stored site name empty.
		assertTrue(host.dialog().startsWith("League Name Invalid or "));
		assertEquals("Enter League Name", host.text("lblLeague"));
		assertEquals("", common._sitename);
		assertEquals(0, count("SELECT COUNT(*) FROM sitenames"));
	}

	@Test
	public void optionalLanguageShowsNativeTexts() {
		enterLeague("lakeside");
		assertEquals("Select Language", host.text("lblMessageTitle"));
		// lblMessage2 picks the native language, which fills translations and sets
		// common._translate.
		host.tap("lblMessage2");
		assertTrue(count("SELECT COUNT(*) FROM translations") > 0);
		assertTrue(common._translate);
		host.tap("imgStart");
		String passcode = common._mysql.ExecQuerySingleResult("SELECT native FROM translations WHERE english = 'Input Passcode'");
		// The passcode title is then read from the translations table rather than shown in
		// English.
		assertEquals(passcode, host.text("lblInputTitle"));
		assertFalse("Input Passcode".equals(passcode));
	}

	@Test
	public void englishAndCancelGoStraightToTheLogo() {
		// lblMessage1 (English) and lblMessage3 (cancel) are checked in turn, each after its own
		// enterLeague.
		for (String button : new String[] {"lblMessage1", "lblMessage3"}) {
			enterLeague("lakeside");
			// Deleting the logo first shows that either choice downloads it again.
			new File(common._appdirectory, "lakeside.jpg").delete();
			host.tap(button);
			assertFalse(common._translate);
			assertEquals(0, count("SELECT COUNT(*) FROM translations"));
			assertTrue(new File(common._appdirectory, "lakeside.jpg").exists());
		}
	}

	@Test
	public void aNewerAppVersionIsAnnouncedAtTheNextStart() throws Exception {
		enterLeague("lakeside");
		host.tap("lblMessage1");
		host.restart();
		// The version message appears only on the next start, and the chosen league is remembered.
		assertToast("Latest App version is now 3.4");
		assertEquals("Lakeside", host.text("lblLeague"));
	}
}
