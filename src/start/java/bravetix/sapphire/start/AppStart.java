/*
 * Drives the app through a scripted session. It starts the league server replacement, sets
 * league.server to its address, launches main through Host and then carries out the steps file
 * line by line, reporting after each action. report remembers the toast count and the topic set
 * from the previous report, so it prints only new toasts and changed topics. It also clears Host's
 * list of outside intents after printing them. The server is stopped in finally even when the
 * session fails.
 */
package bravetix.sapphire.start;

import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;
import bravetix.sapphire.leagueserver.LeagueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the app's main activity as a user would, with the league server replacement on
 * a free localhost port and league.server pointed at it. Not a test (the README's test command
 * does not run it): run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=FILE [-Dshots=DIR] [-Dland=true]
 * The steps file has one action a line: tap NAME, longtap NAME, type NAME TEXT, row NAME INDEX,
 * back, wait MS, ok, restart (NAME is a view's layout name; # starts a comment). restart closes
 * every screen and service as Android does when the app's process ends, keeping the app's files,
 * database and settings, and opens main from the launcher again in a new process. After each
 * action the shown views, the latest toast, an open dialog, the push topics when they changed and
 * intents started outside the app are printed, and a PNG of the screen is written into the shots
 * folder (target/shots by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void run() throws Exception {
		// Set before any activity is built, so the configuration the app reads at creation is
		// already landscape.
		if (Boolean.parseBoolean(System.getProperty("land", "")))
			RuntimeEnvironment.setQualifiers("land");
		String steps = System.getProperty("steps", "");
		File shots = new File(System.getProperty("shots", "").isEmpty() ? "target/shots" : System.getProperty("shots"));
		shots.mkdirs();
		// With no steps file, the session is only the start report.
		List<String> lines = steps.isEmpty() ? new ArrayList<>() : Files.readAllLines(new File(steps).toPath());
		LeagueServer server = LeagueServer.start(0);
		// Set before launch, so the app can read the replacement's address from its first screen
		// on.
		System.setProperty("league.server", server.address());
		System.out.println("league server replacement at " + server.address());
		try {
			Host host = new Host();
			host.launch();
			report(host, "start", new File(shots, "00-start.png"));
			int n = 0;
			for (String line : lines) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				// n counts only real actions, so blank and comment lines do not shift the
				// numbering; the third action "tap X" writes 03-tap.png.
				n++;
				try {
					act(host, line);
				} catch (RuntimeException e) {
					System.out.println("!! cannot do \"" + line + "\": " + e.getMessage());
				}
				// report and the screenshot both need a top activity, so once the app has closed
				// only a short line is printed.
				if (host.top() == null)
					System.out.println("== " + line + "\nthe app has closed");
				else
					report(host, line, new File(shots, String.format("%02d-%s.png", n, line.split(" ")[0])));
			}
		} finally {
			server.stop();
		}
	}

	private static void act(Host host, String line) throws Exception {
		// Split into at most three words, so type keeps the spaces in its text: "type txtName Abc
		// League" types "Abc League".
		String[] w = line.split("\\s+", 3);
		// Once the app has closed, restart is the only action allowed.
		if (host.top() == null && !w[0].equals("restart"))
			throw new IllegalStateException("the app is closed");
		switch (w[0]) {
			case "tap": host.tap(w[1]); break;
			case "longtap": host.longTap(w[1]); break;
			case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
			// A missing index throws ArrayIndexOutOfBoundsException and a non-number throws
			// NumberFormatException. Both are runtime exceptions, so run prints them and goes on.
			case "row": host.row(w[1], Integer.parseInt(w[2])); break;
			case "back": host.back(); break;
			case "wait": host.waitFor(Long.parseLong(w[1])); break;
			case "ok": host.answerDialog(); break;
			case "restart": host.restart(); break;
			default: throw new IllegalArgumentException("unknown action " + w[0]);
		}
	}

	/**
	 * Carried between reports so that only new toasts and changed topics are printed.
	 */
	private int toastsSeen;
	private Set<String> topicsSeen = new LinkedHashSet<>();

	private void report(Host host, String line, File png) throws Exception {
		System.out.println("== " + line + "  [" + host.top().getClass().getSimpleName() + "]");
		for (String v : host.screen())
			System.out.println("  " + v);
		if (host.toasts() > toastsSeen)
			System.out.println("  toast: " + host.toast());
		toastsSeen = host.toasts();
		if (!FirebaseMessageWrapper.SubscribedTopics().equals(topicsSeen))
			System.out.println("  push topics: " + FirebaseMessageWrapper.SubscribedTopics());
		topicsSeen = new LinkedHashSet<>(FirebaseMessageWrapper.SubscribedTopics());
		String dialog = host.dialog();
		if (dialog != null)
			System.out.println("  dialog: " + dialog);
		for (Intent i : host.outside)
			System.out.println("  started: " + i.getAction() + " " + (i.getData() != null ? i.getData() : "") + (i.getExtras() != null ? " " + i.getExtras() : ""));
		// Cleared so each intent is printed once, under the action that caused it.
		host.outside.clear();
		host.screenshot(png.getPath());
		System.out.println("  screen: " + png);
	}
}
