/*
 * A service that owns the one push-messaging wrapper of the process and exposes topic subscribe
 * and unsubscribe calls. _process_globals creates _fm and _service_create initializes it under the
 * event prefix fm, so the topic calls need both to have run. processBA and _fm are static, so they
 * outlive the service object and a later create works with the same ones.
 */
package bravetix.sapphire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

/**
 * Service module for push messages: main subscribes and unsubscribes the league's topics here,
 * one topic a call, through CallSubDelayed2.
 */
public class firebasemessaging extends Service {
	public static firebasemessaging mostCurrent;
	public static BA processBA;

	public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA survives onDestroy, so only the first create in a process builds it and loads
		// its subs.
		if (processBA == null) {
			processBA = new BA(this, null, null, "bravetix.sapphire", "bravetix.sapphire.firebasemessaging");
			processBA.loadHtSubs(this.getClass());
		}
		// Paused before the globals and service_create run, so nothing queued on this BA runs
		// before they are in place.
		processBA.setActivityPaused(true);
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (firebasemessaging) Create **");
		processBA.raiseEvent2(null, true, "service_create", false);
		// Unpausing runs the topic calls that waited for this service.
		processBA.setActivityPaused(false);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: if the system kills the process, the service is not recreated until
		// something starts it again.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
		mostCurrent = null;
		// After destroy, processBA is kept but paused, so calls made to it wait for the next
		// create.
		processBA.setActivityPaused(true);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static FirebaseMessageWrapper _fm = null;
public static String  _process_globals() throws Exception{
_fm = new FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
_fm.Initialize("fm");
return "";
}
public static String  _subscribetotopics(String _topic) throws Exception{
// One topic per call; subscribing several topics means several calls.
_fm.SubscribeToTopic(_topic);
return "";
}
public static String  _unsubscribefromtopics(String _topic) throws Exception{
_fm.UnsubscribeFromTopic(_topic);
return "";
}
}
