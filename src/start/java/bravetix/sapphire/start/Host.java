/*
 * Stands in for the Android system around the app under Robolectric. components() drains the
 * shadow application's queues of started services and activities, destroys finished activities and
 * resumes whatever is on top. pump() runs the looper and components() until three passes in a row
 * find nothing to do. The activities list is the back stack with the last entry on top, and
 * resumed holds those resumed and not yet paused, so each is paused only once. newProcess resets
 * the modules' static fields and the runtime's queues, so restart begins as a cold start.
 */
package bravetix.sapphire.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part under Robolectric, and no more: it starts each activity and service that the app
 * asks Android to start (pausing, stopping and destroying them as Android would), runs the main
 * looper while requests are out or short delays are due, feeds user actions by a view's layout name
 * and tells what the screen shows.
 */
public class Host {
	/**
	 * Every class whose statics newProcess resets; a module left out here keeps its state across
	 * restart.
	 */
	private static final String[] MODULES = {"main", "frmopponent", "frmleaderboard", "frmcompetition", "frmmatch", "frmgame", "starter", "firebasemessaging"};
	public final Application app = RuntimeEnvironment.getApplication();
	private final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final ArrayList<Activity> resumed = new ArrayList<>();
	/**
	 * Keyed by class name, so a second start of the same service reuses its controller and only
	 * delivers another start command.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** Intents that the app started outside itself (browser, share chooser). */
	public final List<Intent> outside = new ArrayList<>();
	/**
	 * Grows across all service starts in this Host, so each start command gets a new id: the first
	 * is 1, the next 2.
	 */
	private int startId;

	public Host() throws Exception {
		newProcess();
		// Topics are cleared once per Host, not in newProcess, so they survive restart.
		clear(Class.forName("anywheresoftware.b4a.objects.FirebaseNotificationsService$FirebaseMessageWrapper"), "topics");
	}

	/**
	 * A new app process: the modules' and the runtime's static state as at a cold start. The push
	 * topics stay, as the push service holds them for the device.
	 */
	public static void newProcess() throws Exception {
		for (String m : MODULES) {
			Class<?> c = Class.forName("bravetix.sapphire." + m);
			for (Field f : c.getDeclaredFields()) {
				// Final statics are skipped. Of the rest, only the lifecycle fields named below
				// are reset, and every other static keeps its value.
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				switch (f.getName()) {
					// A null processBA makes the next onCreate build a new one, as in a fresh
					// process.
					case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
					case "isFirst": f.set(null, true); break;
					case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
					default:
				}
			}
		}
		// The runtime's pending calls and waiters are emptied, so nothing queued by the old
		// process runs in the new one.
		clear(Class.forName("anywheresoftware.b4a.BA"), "pendingCalls", "starting", "waiters");
		clear(Class.forName("anywheresoftware.b4a.Msgbox"), "open");
		// Resets the count of running HTTP jobs that pump waits on.
		bravetix.sapphire.httputils2service._running.set(0);
	}

	/**
	 * Each named static must hold a Map or a Collection; anything else throws ClassCastException,
	 * and a missing name throws NoSuchFieldException.
	 */
	private static void clear(Class<?> c, String... names) throws Exception {
		for (String n : names) {
			Field f = c.getDeclaredField(n);
			f.setAccessible(true);
			Object o = f.get(null);
			if (o instanceof Map)
				((Map<?, ?>) o).clear();
			else
				((Collection<?>) o).clear();
		}
	}

	/** Starts the launcher activity as a user does, and runs until the app is idle. */
	public Activity launch() {
		// The same action and category a launcher tap sends.
		Intent i = new Intent(Intent.ACTION_MAIN).setClassName(app, "bravetix.sapphire.main").addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(i);
		pump();
		return top();
	}

	/** Stops every component and starts a new process, keeping the app's files and database. */
	public Activity restart() throws Exception {
		// Taken from the top, so the resumed top activity is paused before it stops and the rest
		// are only stopped and destroyed.
		while (!activities.isEmpty())
			destroy(activities.get(activities.size() - 1));
		for (ServiceController<? extends Service> s : services.values())
			s.destroy();
		services.clear();
		newProcess();
		return launch();
	}

	public Activity top() {
		// null once every activity is destroyed, which AppStart reads as the app having closed.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	private void startActivity(Intent i) {
		// Intents without a component, or naming another package, are recorded instead of started;
		// a browser VIEW intent lands in outside.
		if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName())) {
			outside.add(i);
			return;
		}
		Activity current = top();
		// remove is true only if the activity was resumed, which keeps pause from running twice.
		if (current != null && resumed.remove(current))
			controller(current).pause();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			// setup runs create, start, postCreate, resume and visible, so the new activity is
			// resumed at once and joins resumed.
			ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, i).setup();
			activities.add(ac);
			resumed.add(ac.get());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent i) {
		String name = i.getComponent().getClassName();
		ServiceController<? extends Service> sc = services.get(name);
		try {
			// Created on the first start only; later intents for the same service only deliver
			// onStartCommand.
			if (sc == null)
				services.put(name, sc = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		// Flags are always 0, and the start id grows by one per start.
		sc.withIntent(i).startCommand(0, ++startId);
	}

	private ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> ac : activities)
			if (ac.get() == a)
				return ac;
		throw new IllegalStateException();
	}

	private void destroy(ActivityController<? extends Activity> ac) {
		if (resumed.remove(ac.get()))
			ac.pause();
		// Stop comes before destroy, the order Android uses.
		ac.stop().destroy();
		activities.remove(ac);
	}

	/** Carries out what the app asked of Android: finished activities go, new ones and services start. */
	private boolean components() {
		boolean busy = false;
		// busy is set in the update clause, which runs only after a handled intent, so an empty
		// queue leaves it false.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; busy = true)
			startService(s);
		for (Intent a; (a = shadowOf(app).getNextStartedActivity()) != null; busy = true)
			startActivity(a);
		// Loops over a copy because destroy removes entries from activities.
		for (ActivityController<? extends Activity> ac : new ArrayList<>(activities)) {
			if (ac.get().isFinishing()) {
				destroy(ac);
				busy = true;
			}
		}
		Activity t = top();
		// When the top has changed, for example after a finish, the new top is resumed as Android
		// resumes the activity below.
		if (t != null && !resumed.contains(t)) {
			controller(t).resume();
			resumed.add(t);
			busy = true;
		}
		return busy;
	}

	/** Runs the main looper until no request is out, no component waits and no task is due soon. */
	public void pump() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Capped at 20 seconds of real time, so an app that keeps scheduling work cannot stall the
		// run.
		long deadline = System.currentTimeMillis() + 20000;
		// Idle means three passes in a row with nothing done; any work resets the count to 0.
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline;) {
			looper.idle();
			boolean busy = components();
			// HTTP jobs run on other threads and need real time, so the thread sleeps 5 ms instead
			// of advancing the looper clock.
			if (bravetix.sapphire.httputils2service._running.get() > 0) {
				sleep(5);
				busy = true;
			} else {
				long next = looper.getNextScheduledTaskTime().toMillis();
				long wait = next - SystemClock.uptimeMillis();
				// next is 0 when nothing is queued. Tasks due within 50 ms are brought forward by
				// advancing the clock, while a task due in 1000 ms counts as quiet and runs only
				// through waitFor.
				if (next > 0 && wait <= 50) {
					looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
					busy = true;
				}
			}
			quiet = busy ? 0 : quiet + 1;
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored instead of being dropped.
			Thread.currentThread().interrupt();
		}
	}

	/** Lets time pass on the app's clock, then runs what is due. */
	public void waitFor(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Advances in steps of at most 50 ms with a pump between them, so wait 120 runs as 50, 50
		// and 20, and tasks scheduled along the way run close to their due time.
		for (long left = ms; left > 0; left -= 50) {
			looper.idleFor(Duration.ofMillis(Math.min(50, left)));
			pump();
		}
	}

	// ---- user actions ----

	/** The shown view with this layout name (the id's entry name) in the front activity. */
	public View view(String name) {
		Activity a = top();
		View v = a == null ? null : find(a.getWindow().getDecorView(), name);
		if (v == null)
			throw new IllegalArgumentException("No view " + name + " on screen");
		return v;
	}

	private View find(View v, String name) {
		// A hidden view ends the search of its whole subtree.
		if (!v.isShown())
			return null;
		if (name.equals(nameOf(v)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = find(((ViewGroup) v).getChildAt(i), name);
				if (f != null)
					return f;
			}
		return null;
	}

	private String nameOf(View v) {
		// Only ids in the app's own resource package, with top byte 0x7f, have entry names; views
		// without an id, and any other ids, give null.
		if (v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f)
			return null;
		return v.getResources().getResourceEntryName(v.getId());
	}

	public void tap(String name) {
		View v = view(name);
		// Views with click listeners are clicked directly. Others get a down and an up touch 50 ms
		// apart at their centre: a 200 by 100 view is touched at (100, 50).
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			long t = SystemClock.uptimeMillis();
			float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		pump();
	}

	public void longTap(String name) {
		view(name).performLongClick();
		pump();
	}

	public void type(String name, String text) {
		((EditText) view(name)).setText(text);
		pump();
	}

	/** Taps row index of the list (a custom list view) with this layout name. */
	public void row(String name, int index) {
		// Rows are the children of the first child of the first ScrollView under the named view.
		// An index past the end gives null and then a NullPointerException.
		ViewGroup content = (ViewGroup) scroll(view(name)).getChildAt(0);
		content.getChildAt(index).performClick();
		pump();
	}

	/** The rows' texts of the list with this layout name. */
	public List<String> rows(String name) {
		ViewGroup content = (ViewGroup) scroll(view(name)).getChildAt(0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++)
			out.add(texts(content.getChildAt(i)));
		return out;
	}

	/**
	 * Depth first, first child first; null when there is none, which makes row and rows throw.
	 */
	private static ScrollView scroll(View v) {
		if (v instanceof ScrollView)
			return (ScrollView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ScrollView s = scroll(((ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}

	private static String texts(View v) {
		// A TextView ends the descent, and groups join their children's non-empty texts with " |
		// ": a row holding labels A and B gives "A | B".
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty())
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		return sb.toString();
	}

	public void back() {
		Activity a = top();
		// Both down and up are sent, so both onKeyDown and onKeyUp run as on a real press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pump();
	}

	// ---- what shows ----

	public String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	public boolean shown(String name) {
		Activity a = top();
		// Unlike view, returns false when the view is not found instead of throwing.
		return a != null && find(a.getWindow().getDecorView(), name) != null;
	}

	public int toasts() {
		// A running total for the session; AppStart compares it with the last count it saw.
		return ShadowToast.shownToastCount();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The open dialog: title, message and buttons, or null. */
	public String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog counts only while it is showing, so a dismissed one gives null.
		if (d == null || !d.isShowing())
			return null;
		if (d instanceof ProgressDialog)
			return "progress: " + texts(d.getWindow().getDecorView());
		StringBuilder sb = new StringBuilder(texts(d.getWindow().getDecorView()));
		if (d instanceof AlertDialog) {
			Button b = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
			// The positive button's text is added only when the window's texts lack it, giving for
			// example "Error | Try again | [OK]".
			if (b != null && sb.indexOf(b.getText().toString()) < 0)
				sb.append(" | [").append(b.getText()).append("]");
		}
		return sb.toString();
	}

	/** Presses the open message box's button. */
	public void answerDialog() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pump();
	}

	/** Name and text of each shown view that has a layout name, in drawing order. */
	public List<String> screen() {
		List<String> out = new ArrayList<>();
		Activity a = top();
		if (a != null)
			describe(a.getWindow().getDecorView(), out);
		return out;
	}

	private void describe(View v, List<String> out) {
		if (!v.isShown())
			return;
		String name = nameOf(v);
		// Web views report their page, named views give their name or "name: text", unnamed text
		// views with text are indented with a dash, and children follow their parent in drawing
		// order.
		if (v instanceof WebView)
			out.add(name + ": " + page((WebView) v));
		else if (name != null)
			out.add(v instanceof TextView ? name + ": " + ((TextView) v).getText() : name);
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add("  - " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				describe(((ViewGroup) v).getChildAt(i), out);
	}

	/** Per web view: the address and the HTML last loaded when it was looked at, and which showed. */
	private record Seen(String url, ShadowWebView.LoadDataWithBaseURL html, boolean showsHtml) {
	}

	/**
	 * Static and weakly keyed, so entries for the web views of destroyed activities can be
	 * dropped.
	 */
	private static final Map<WebView, Seen> loads = new WeakHashMap<>();

	/**
	 * What the web view shows, as text: the HTML it was last given without tags, or the address it
	 * last loaded, whichever came later (looked at after each action).
	 */
	public static String page(WebView w) {
		ShadowWebView sw = shadowOf(w);
		String url = sw.getLastLoadedUrl();
		ShadowWebView.LoadDataWithBaseURL html = sw.getLastLoadDataWithBaseURL();
		Seen seen = loads.get(w);
		boolean showsHtml;
		// The URL and HTML are compared by identity, so a new load shows up as a new object. With
		// an unchanged URL, new HTML means HTML shows. With only a new URL, the URL shows. On
		// first sight, HTML shows when there is no URL or the URL starts with about:.
		if (seen != null && url == seen.url())
			showsHtml = html != seen.html() || seen.showsHtml();
		else if (seen != null && html == seen.html())
			showsHtml = false;
		else
			showsHtml = html != null && (url == null || url.startsWith("about:"));
		loads.put(w, new Seen(url, html, showsHtml));
		if (showsHtml)
			return html.data.replaceAll("(?s)<style.*?</style>", "").replaceAll("</t[hd]>", " | ").replaceAll("</tr>", " / ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
		// String.valueOf turns a missing URL into "null".
		return String.valueOf(url);
	}

	/** Writes a PNG of the front activity's window. */
	public void screenshot(String file) throws Exception {
		View d = top().getWindow().getDecorView();
		// At least 1 by 1, because createBitmap throws on a zero size, as before the first layout.
		Bitmap b = Bitmap.createBitmap(Math.max(d.getWidth(), 1), Math.max(d.getHeight(), 1), Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
