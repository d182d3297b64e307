/*
 * A bare activity that only records itself in mostCurrent between resume and pause. Its create
 * adds nothing to the platform's own, so it shows an empty window, and getObject gives other
 * modules the class to start.
 */
package bravetix.sapphire;

import android.app.Activity;
import android.os.Bundle;

/**
 * Score form activity, started by main, frmopponent and frmleaderboard once the current match is
 * stored in settings.
 */
public class frmgame extends Activity {
	public static frmgame mostCurrent;

	public static Class<?> getObject() {
		return frmgame.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}
	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
