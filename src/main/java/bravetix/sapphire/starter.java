/*
 * The app's starter service. On create it builds its process BA once, sets up main's process
 * globals, raises service_create and then unpauses. _process_globals makes the fileprovider object
 * and _service_create initializes it with this service's BA, which creates the shared folder. From
 * then on, _provider can build content URIs for other modules.
 */
package bravetix.sapphire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * Service module started before any activity. Service_Create makes the file provider that
 * frmleaderboard shares its screenshot through.
 */
public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is static and outlives onDestroy, so a second create in the same process
		// reuses it instead of building a new one.
		if (processBA == null) {
			processBA = new BA(this, null, null, "bravetix.sapphire", "bravetix.sapphire.starter");
			processBA.loadHtSubs(this.getClass());
		}
		// Paused while the globals and service_create run, so nothing queued on this BA runs
		// before _provider exists.
		processBA.setActivityPaused(true);
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent2(null, true, "service_create", false);
		// Unpausing runs the calls and activity layouts that waited for this service.
		processBA.setActivityPaused(false);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not restarted by the system after the process is killed; the next activity start brings
		// it back.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static bravetix.sapphire.fileprovider _provider = null;
public static String  _process_globals() throws Exception{
_provider = new bravetix.sapphire.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// The provider keeps this BA, so its URIs are built with the service's context.
_provider._initialize(processBA);
return "";
}
}
