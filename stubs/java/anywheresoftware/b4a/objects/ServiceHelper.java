// Stand-in for the B4A runtime's ServiceHelper: an activity's layout waits until the starter
// service has been created (Android starts it first when it does not run yet).
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True when the caller can go on now; else the runnable is posted once the starter runs. */
		public static boolean startFromActivity(Activity activity, BA processBA, final Runnable afterStarter, boolean unused) {
			Class<?> starter;
			try {
				starter = Class.forName(activity.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				return true;
			}
			BA s = BA.moduleBA(starter);
			if (s != null && !s.isActivityPaused())
				return true;
			BA.whenRunning(starter, () -> BA.handler.postDelayed(afterStarter, 5));
			return false;
		}
	}
}
