/*
 * Checks the main screen on first start in portrait and landscape: its labels, the version saved
 * in settings, the tables created and the admin topic. It also covers the buttons that need a
 * league first, the browser intents from the icon and website buttons, the help panel, and the
 * double BACK that exits.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Main's start, its website, icon and help buttons, and BACK on main. */
public class MainTest extends AppTestBase {
	private void assertFirstScreen() throws Exception {
		// The label and the saved Version use only the first five characters of the package's
		// versionName.
		String version = host.app.getPackageManager().getPackageInfo("bravetix.sapphire", 0).versionName.substring(0, 5);
		assertEquals("Enter League Name", host.text("lblLeague"));
		assertEquals("Version : " + version, host.text("lblVersion"));
		// All thirteen tables the app uses must exist in sqlite_master after the start.
		assertEquals(13, count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN ('settings','translations','competitions','countries','groups','managers','matches','teams','players','scores','leaderboards','breaks','awards')"));
		assertEquals(version, setting("Version"));
		assertTrue(FirebaseMessageWrapper.SubscribedTopics().contains("and_admin"));
	}

	@Test
	public void opensInPortrait() throws Exception {
		assertTrue(host.top() instanceof main);
		assertTrue(host.top().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT);
		assertFirstScreen();
	}

	@Test
	@Config(qualifiers = "land")
	public void opensInLandscape() throws Exception {
		// Under the land qualifier, the stored layout is wider than it is tall and the height
		// scale is positive.
		assertTrue(common._scaleh > 0 && common._layoutval.Width > common._layoutval.Height);
		assertFirstScreen();
	}

	@Test
	public void buttonsNeedALeagueFirst() {
		for (String b : new String[] {"imgWebsite", "imgStart", "imgLive"}) {
			host.tap(b);
			assertToast("Select League Name First");
		}
		// Refused buttons send no intent outside the app.
		assertTrue(host.outside.isEmpty());
	}

	@Test
	public void websiteAndIconOpenTheBrowser() {
		// The icon needs no league and opens the site's home page; the website button then opens
		// the chosen league's start page with its site name.
		host.tap("imgIcon");
		enterLeague("riverside");
		host.tap("imgWebsite");
		assertEquals(2, host.outside.size());
		assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
		assertEquals("https://www.scorehub.example", host.outside.get(0).getDataString());
		assertEquals("https://live.scorehub.example/start.php?sitename=riverside", host.outside.get(1).getDataString());
	}

	@Test
	public void helpPanelClosesOnTouch() {
		host.tap("imgHelp");
		assertTrue(host.shown("lblStartHelp"));
		host.tap("pnlHelpBackground");
		assertFalse(host.shown("lblStartHelp"));
	}

	@Test
	public void doubleBackExits() {
		host.back();
		// The first BACK only shows this toast; a second BACK soon after finishes main, leaving no
		// activity on top.
		assertToast("Double Click on BACK to exit");
		host.back();
		assertNull(host.top());
	}

	@Test
	public void backAfterTheExitWindowStartsOver() {
		host.back();
		// After waiting 3100 the exit window has passed, so this second BACK acts as a first one
		// again and main stays open.
		host.waitFor(3100);
		host.back();
		assertTrue(host.top() instanceof main);
	}
}
