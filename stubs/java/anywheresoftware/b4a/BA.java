// Stand-in for the B4A runtime's BA class: a module's subs by lower-case name, events, resumable
// subs and delayed calls, on Android's own Handler. Written from the generated modules' calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** Calls waiting for a module that is not running yet, by module class name. */
	static final HashMap<String, ArrayList<Runnable>> pendingCalls = new LinkedHashMap<>();
	/** Modules started for a delayed call and not running yet. */
	static final HashSet<String> starting = new HashSet<>();
	/** Resumable subs parked by WaitFor. */
	static final ArrayList<Waiter> waiters = new ArrayList<>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final String className;
	private HashMap<String, Method> htSubs;
	private boolean paused;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	static class Waiter {
		final String event;
		final BA ba;
		final ResumableSub sub;
		final Object sender;
		Waiter(String event, BA ba, ResumableSub sub, Object sender) {
			this.event = event;
			this.ba = ba;
			this.sub = sub;
			this.sender = sender;
		}
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.className = className;
		applicationContext = context.getApplicationContext();
		if (handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
	}

	/** The BA that holds the module's subs and its paused state. */
	BA module() {
		return processBA == null ? this : processBA;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	private Method sub(String name) {
		BA m = module();
		if (m.htSubs == null) {
			try {
				m.loadHtSubs(Class.forName(m.className));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		return m.htSubs.get(name.toLowerCase(cul));
	}

	public boolean subExists(String name) {
		return sub(name) != null;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Resumes a sub waiting for this event from this sender, else calls the module's sub. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		BA module = module();
		Waiter w = takeWaiter(module, event, sender);
		if (w != null) {
			resumeSub(w.sub, w.ba, params);
			return null;
		}
		if (module.paused && !allowDuringPause)
			return null;
		Method m = sub(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent2(sender, false, event, false, params));
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
	}

	/** A hook is a sub of the hook's name; it takes over only when it returns true. */
	public boolean runHook(String name, Object target, Object[] args) {
		if (!subExists(name))
			return false;
		return Boolean.TRUE.equals(raiseEvent2(target, true, name, false, args));
	}

	/** Unpausing a module runs the calls that waited for it, in order. */
	public void setActivityPaused(boolean value) {
		BA module = module();
		module.paused = value;
		if (!value) {
			starting.remove(module.className);
			ArrayList<Runnable> calls = pendingCalls.remove(module.className);
			if (calls != null)
				for (Runnable r : calls)
					handler.post(r);
		}
	}

	public boolean isActivityPaused() {
		return module().paused;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This stub only logs. The real B4A runtime also passes the result to the callback
		// registered for that request code.
		LogInfo("onActivityResult: " + requestCode + ", " + resultCode + " (" + className + ")");
	}

	public void setLastException(Exception e) {
		// This stub only logs, so the LastException keyword sees nothing. The real runtime stores
		// the exception for it.
		Log.w("B4A", className + ": " + e);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// This stub always returns false. The real runtime returns true when the app runs in the
		// Rapid Debugger's shell mode.
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	/** The position of the first value equal to test, or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue() : String.valueOf(test).equals(String.valueOf(v)))
				return i;
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	// ---- resumable subs and delayed calls (used by keywords.Common) ----

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	public static void addWaiter(String event, BA ba, ResumableSub sub, Object sender) {
		waiters.add(new Waiter(event.toLowerCase(cul), ba, sub, unwrap(sender)));
	}

	private static Waiter takeWaiter(BA module, String event, Object sender) {
		Object s = unwrap(sender);
		for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (w.event.equals(event) && (module == null || w.ba.module() == module) && (w.sender == null || w.sender == s)) {
				it.remove();
				return w;
			}
		}
		return null;
	}

	public static void resumeSub(ResumableSub sub, BA ba, Object[] result) {
		try {
			sub.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Raises "complete" to the sub that waits for this one, after the caller had the chance to wait. */
	public static void completeResumableSub(final ResumableSub sub, final Object value) {
		handler.post(() -> {
			Waiter w = takeWaiter(null, "complete", sub);
			if (w != null)
				resumeSub(w.sub, w.ba, new Object[] {value});
		});
	}

	/** The module's process BA, or null while the module has not been created. */
	public static BA moduleBA(Class<?> cls) {
		try {
			return (BA) cls.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** Calls the sub when the module runs: at once (posted) if it runs, else once it has been started. */
	public static void callSubDelayed(BA ba, Object component, final String sub, final Object[] args) {
		final Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		whenRunning(cls, () -> moduleBA(cls).raiseEvent2(null, true, sub, true, args));
	}

	/** Runs the task once the module runs, starting it if needed. */
	public static void whenRunning(Class<?> cls, Runnable task) {
		BA target = moduleBA(cls);
		if (target != null && !target.isActivityPaused()) {
			handler.post(task);
			return;
		}
		pendingCalls.computeIfAbsent(cls.getName(), k -> new ArrayList<>()).add(task);
		if (starting.add(cls.getName()))
			startComponent(cls);
	}

	/** Runs the task now while the module runs, else once it runs again; it is not started for this. */
	public void runWhenResumed(Runnable task) {
		BA m = module();
		if (!m.paused)
			task.run();
		else
			pendingCalls.computeIfAbsent(m.className, k -> new ArrayList<>()).add(task);
	}

	public static void startComponent(Class<?> cls) {
		Intent i = new Intent(applicationContext, cls);
		if (Service.class.isAssignableFrom(cls)) {
			applicationContext.startService(i);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applicationContext.startActivity(i);
		}
	}
}
