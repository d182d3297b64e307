/*
 * Drives the passcode keypad through the test host and checks that a refused code leaves no login
 * behind. One test taps digit labels and the back label to watch the title grow and shrink. The
 * other tests send a code for each league through refused(), which expects a toast and empty
 * passcode state.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The keypad and the passcode check's refusals. */
public class PasscodeTest extends AppTestBase {
	@Test
	public void keypadCollectsDigitsAndStepsBack() {
		enterLeague("riverside");
		host.tap("imgStart");
		assertEquals("Input Passcode", host.text("lblInputTitle"));
		host.tap("lblInput4");
		host.tap("lblInput2");
		assertEquals("42", host.text("lblInputTitle"));
		host.tap("lblInputBack");
		assertEquals("4", host.text("lblInputTitle"));
		host.tap("lblInputBack");
		assertEquals("Input Passcode", host.text("lblInputTitle"));
		// With no digits left, BACK closes the keypad panel instead of editing the title.
		host.tap("lblInputBack");
		assertFalse(host.shown("pnlScoreBackground"));
	}

	/**
	 * A refusal must leave both the in-memory passcode and the stored PassCode setting empty, hide
	 * the keypad and keep main on top.
	 */
	private void refused(String league, String code, String message) {
		enterLeague(league);
		keyIn(code);
		assertToast(message);
		assertEquals("", common._passcode);
		assertEquals("", setting("PassCode"));
		assertFalse(host.shown("pnlScoreBackground"));
		assertTrue(host.top() instanceof main);
	}

	@Test
	public void anExpiredLicenceIsRefused() {
		refused("expired", "515151", "Licence Expired");
	}

	@Test
	public void anUnknownCodeIsRefused() {
		refused("riverside", "123456", "Invalid Passcode");
	}

	@Test
	public void anOldAppIsToldToUpdate() {
		refused("oldapp", "616161", "Update " + common._sappname);
	}

	@Test
	public void enterChecksAShortCode() {
		enterLeague("riverside");
		host.tap("imgStart");
		// Enter with no digits keeps the keypad open. One digit is sent and refused.
		host.tap("lblInputBlobEnt");
		assertTrue(host.shown("pnlScoreBackground"));
		host.tap("lblInput7");
		host.tap("lblInputBlobEnt");
		assertToast("Invalid Passcode");
	}
}
