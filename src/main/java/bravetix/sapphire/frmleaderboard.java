/*
 * Shows the leaderboards of the current competition as an HTML table in a web view. The table is
 * built from a JSON download and cached per leaderboard in the shared common module's swebshow
 * array, then reused until it is five minutes old or a refresh is asked for. Android lifecycle,
 * menu, key and permission callbacks are routed into the event runtime through the static
 * processBA, and the activity waits for its first measured layout before it raises globals,
 * activity_create and activity_resume. The data path runs activity_create, then _getleaderboards,
 * then _loadleaderboards (which fills the local leaderboards table), then _loadleaderboard (which
 * builds the HTML), then _filltable (which displays it and counts down to the next advert). A
 * picker panel listing the leaderboards from SQL, an email panel that posts to the server, and
 * screenshot sharing all work through the same shared state.
 */
package bravetix.sapphire;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class frmleaderboard extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause. Every static event handler below reaches its views through it, so those handlers
	 * assume it is non-null while they run.
	 */
	public static frmleaderboard mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it so that each
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * firsttime argument and then cleared, so later instances in the same process receive false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. It is created by the first onCreate and kept across instances,
	 * and all events and hooks are dispatched through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes that
     * instance so that two copies of this screen do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress handler exists. Null means it has not been
     * looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
              
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in the process: builds processBA, loads the handler subs by reflecting
		// over this class, and records the display density that BALayout uses for scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bravetix.sapphire", "bravetix.sapphire.frmleaderboard");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmleaderboard).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout completes, so no resume-related work sees
        // an instance that is half built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts window features requested before setContentView, so this call must
        // stay ahead of it.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		
        // Drops the shared link to the previous activityBA. afterFirstLayout publishes the new one
        // only after the layout has been measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout run that follows actually proceeds for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when this helper returns true; wl is also
        // handed to the helper itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a nonzero width. It then pins
	 * that size into the layout params and runs afterFirstLayout exactly once per instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A run queued earlier becomes a no-op once the layout has already been handled, or
			// once the instance has paused and mostCurrent is null.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet. For example, the run at 5
			// ms sees 0 and re-posts, and the run at 10 ms sees a measured width and carries on.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so the root holds explicit
			// dimensions when the layout files are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA tied to this layout and publishes a weak link to it. It then
	 * raises process globals, globals, activity_create and activity_resume in that order. It
	 * returns at once if a newer instance has replaced this one in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bravetix.sapphire", "bravetix.sapphire.frmleaderboard");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the static view id counter before this instance starts creating views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bravetix.sapphire.frmleaderboard", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized through the main class first. The globals event then
        // runs _globals, which creates empty view wrappers that the LoadLayout calls in
        // _activity_create fill.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmleaderboard) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so every later instance in this process passes false as
		// firsttime.
		isFirst = false;
		// activity_create may have handed off to another screen; for example, _activity_create
		// starts main and finishes when SQL is not ready. In that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmleaderboard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on Honeycomb and later, so the
        // menu is rebuilt with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no stored items, false is returned and Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) 
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so that it matches the handler names that
			// processBA looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is mapped to activity_actionbarhomeclick, and every other item
    // goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's return value is ignored here, and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which avoids dispatching an event for
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises the item's stored event name plus "_click", with the menu item's title passed as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return frmleaderboard.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
				    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress and maps its answer. A null or true answer consumes the key. A false
     * answer for Back finishes the activity. A false answer for any other key falls through to the
     * default handling. With this class's handler, Back returns True after _imgback_click, so the
     * activity is not finished from here.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the intent that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmleaderboard) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance that pauses without finishing is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered paused instance when any instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Posting the resume event delays activity_resume until onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}


    /**
     * Carries a weak link to the instance that queued it. It raises activity_resume only if that
     * same instance is still current when it runs, so a resume queued before a pause or a
     * replacement is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmleaderboard) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to processBA. The hook then receives the request and result codes
		// but not the returned data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises globals, which runs _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, 
			final int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, 
				o);
		}
		
	}
	/**
	 * Calls the static initializeProcessGlobals of the package's main class by reflection. Any
	 * failure, such as a missing class or method or an exception inside the call, is rethrown
	 * wrapped in a RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Name formatter. It is created in _process_globals, initialized on each activity_create, and used
 * to format list item names.
 */
public static bravetix.sapphire.propernames _proper = null;
/**
 * 3500 ms timer. Its tick reveals the advert's close cross and allows the advert to be dismissed.
 */
public static anywheresoftware.b4a.objects.Timer _adverttimer = null;
/**
 * Scratch text shared by _shortlabel and the cell loop of the board download. It holds the last
 * header or cell value written.
 */
public static String _sshort = "";
/**
 * Number of table displays left before the next advert. It is decremented after each display and
 * reset to a fresh random value after an advert is shown.
 */
public static int _ishowadvert = 0;
/**
 * JavaObject bound to the activity context. _imgshare_click uses it to call takeScreenshot.
 */
public anywheresoftware.b4j.object.JavaObject _nativeme = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
/**
 * View wrappers from here down are created empty in _globals and filled by LoadLayout, matched by
 * view name.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _imgback = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgemail = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgrefresh = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgshare = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblloading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblleaderboard = null;
public anywheresoftware.b4a.objects.WebViewWrapper _viewweb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbladdress = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsend = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladdress = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlemailbackground = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtaddress = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgadvert = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcross = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladvert = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltableback = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltableskip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltabletitle = null;
/**
 * Picker list of leaderboards. The value stored with each item is the leaderboard id as text.
 */
public b4a.example3.customlistview _lsttables = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltable = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltablebackground = null;
public b4a.example.dateutils _dateutils = null;
public bravetix.sapphire.main _main = null;
public bravetix.sapphire.common _common = null;
public bravetix.sapphire.frmopponent _frmopponent = null;
public bravetix.sapphire.frmmatch _frmmatch = null;
public bravetix.sapphire.frmgame _frmgame = null;
public bravetix.sapphire.firebasemessaging _firebasemessaging = null;
public bravetix.sapphire.frmcompetition _frmcompetition = null;
public bravetix.sapphire.starter _starter = null;
public bravetix.sapphire.httputils2service _httputils2service = null;
/**
 * Runs once per instance after the first layout. It requires the common SQL connection, loads the
 * layouts for the current orientation, and then either downloads the leaderboards or redisplays
 * the cache.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// On the first create of the process, restores the shared globals held in common.
mostCurrent._common._restoreglobals(mostCurrent.activityBA);
 };
_proper._initialize(processBA);
mostCurrent._nativeme.InitializeContext(processBA);
// Without an initialized SQL connection nothing on this screen can work, so it starts main,
// finishes, and skips the rest.
if (mostCurrent._common._mysql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
// Landscape when 100%x is greater than 100%y. For example, 1920 by 1080 loads the four landscape
// layouts, and 1080 by 1920 loads the P variants. The four layouts stack the leaderboard, email,
// table picker and advert views.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._activity.LoadLayout("frmLeaderboard",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmEmail",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmTable",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmAdvert",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("frmLeaderboardP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmEmailP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmTableP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmAdvertP",mostCurrent.activityBA);
 };
mostCurrent._common._scaleall(mostCurrent.activityBA,mostCurrent._activity);
// The title label is filled only for a positive selection. Knockout ids are negative, and 0 means
// nothing is selected.
if (mostCurrent._common._ileaderboardselected>0) { 
mostCurrent._lblleaderboard.setText(BA.ObjectToCharSequence(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT name FROM leaderboards WHERE leaderboardid = "+BA.NumberToString(mostCurrent._common._ileaderboardselected))));
 };
mostCurrent._lbltableback.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltableskip.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltabletitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Select Leaderboard")));
// The web view stays hidden behind the loading label until _filltable swaps them.
mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
// "AdvertHide" is the event prefix, so each tick runs _adverthide_tick.
_adverttimer.Initialize(processBA,"AdvertHide",(long) (3500));
// Rnd(1, 5) yields 1 to 4, so the first advert comes after 6 to 9 table displays.
_ishowadvert = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5))+5);
// Reload from the server when flagged, older than five minutes, or nothing cached yet
if (mostCurrent._common._bupdateleaderboards==anywheresoftware.b4a.keywords.Common.True || mostCurrent._common._ilastupdate+(300*1000)<anywheresoftware.b4a.keywords.Common.DateTime.getNow() || mostCurrent._common._swebshow[(int) (0)].equals("")) { 
_getleaderboards();
 }else {
// Cached path, for example when the last update was 200,000 ms ago and the flag is off. The picker
// is rebuilt from SQL and the cached HTML is shown without any network call. Emptiness is tested
// on slot 0.
_listleaderboards();
_filltable();
 };
return "";
}
/**
 * Back is routed through _imgback_click and always reported as handled, so HandleKeyDelayed never
 * finishes the activity itself. Every other key returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_imgback_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
};
return false;
}
/**
 * Stops the timer and shows the cross. From then on a touch on the advert panel closes it, which
 * keeps each advert on screen for at least 3.5 seconds.
 */
public static String  _adverthide_tick() throws Exception{
_adverttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblcross.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Looks for the file sitename plus i plus ".jpg" in the app directory. If it is found, the method
 * shows it on the advert panel in front of everything, points currentadvert at the next index,
 * starts the timer and returns True. If no file is found, nothing changes and it returns False.
 */
public static boolean  _checkadvert(int _i) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._common._appdirectory,mostCurrent._common._sitename+BA.NumberToString(_i)+".jpg")) { 
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm = anywheresoftware.b4a.keywords.Common.LoadBitmap(mostCurrent._common._appdirectory,mostCurrent._common._sitename+BA.NumberToString(_i)+".jpg");
mostCurrent._imgadvert.setBitmap((android.graphics.Bitmap)(_bm.getObject()));
mostCurrent._pnladvert.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnladvert.BringToFront();
// The next advert index wraps after 12. For example, i = 12 gives 13, which becomes 1.
mostCurrent._common._currentadvert = (int) (_i+1);
if (mostCurrent._common._currentadvert>12) { 
mostCurrent._common._currentadvert = (int) (1);};
// The sequence ends with the timer enabled. Switching it off and on again restarts the 3500 ms
// countdown even if it was already running.
_adverttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_adverttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_adverttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Chooses the message text from checkwifi: False gives the cellular wording, and any other result
 * gives the WiFi wording. The prefix is joined on before translation. The translated text is
 * passed as the dialog title and the body is left empty.
 */
public static String  _commsfailmessage(String _smessage) throws Exception{
if (mostCurrent._common._checkwifi(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
_showmessage(mostCurrent._common._trans(mostCurrent.activityBA,_smessage+"Cellular Connection Currently Unavailable, Please try again shortly"),"");
 }else {
_showmessage(mostCurrent._common._trans(mostCurrent.activityBA,_smessage+"WiFi Connection is Unavailable, You may need to login for this WiFi service via a web browser first, or turn WiFi off"),"");
 };
return "";
}
public static String  _commsmessageshow(String _smessage) throws Exception{
mostCurrent._common._messageshow(mostCurrent.activityBA,_smessage,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds one picker row: a panel and a label share the given height and the same opaque colour.
 * The label is added 10 px in from the left and 10 px narrower, which indents the yellow text.
 * iwidth and iheight are in pixels.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _text,int _iwidth,int _iheight,int _ifontsize) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_p.Initialize(mostCurrent.activityBA,"pnlItem");
_l.Initialize(mostCurrent.activityBA,"lblLine");
_p.SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (0),_iwidth,_iheight);
_l.SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (0),_iwidth,_iheight);
_l.setTextSize((float) (_ifontsize));
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_l.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_l.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_l.setText(BA.ObjectToCharSequence(_text));
_p.AddView((android.view.View)(_l.getObject()),(int) (10),(int) (0),(int) (_iwidth-10),_iheight);
if (true) return _p;
return null;
}
/**
 * ileaderboard records which screen opened this one: 1 returns to frmmatch, 2 returns to frmgame,
 * and any other value returns to main. This activity finishes on every path.
 */
public static String  _exitscreen() throws Exception{
if (mostCurrent._common._ileaderboard==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._frmmatch.getObject()));
mostCurrent._activity.Finish();
 }else if(mostCurrent._common._ileaderboard==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._frmgame.getObject()));
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Starts the display sequence and returns when it first suspends, on its one-second sleep. parent
 * is null, but every parent-qualified access inside is to a static member, so the null reference
 * is never dereferenced.
 */
public static void  _filltable() throws Exception{
ResumableSub_FillTable rsub = new ResumableSub_FillTable(null);
rsub.resume(processBA, null);
}
/**
 * Wraps the cached table for the selected slot in the asset page, loads it into the web view, and
 * after a one-second pause counts down towards the next advert. Each case sets the next state; a
 * return after Sleep suspends the sub, and resume re-enters the switch at the saved state.
 */
public static class ResumableSub_FillTable extends BA.ResumableSub {
public ResumableSub_FillTable(bravetix.sapphire.frmleaderboard parent) {
this.parent = parent;
}
bravetix.sapphire.frmleaderboard parent;
String _shtml = "";
anywheresoftware.b4a.agraham.reflection.Reflection _o = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The web view's cache is cleared through reflection before new HTML is loaded.
_shtml = "";
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
_o = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o.Target = (Object)(parent.mostCurrent._viewweb.getObject());
_o.RunMethod2("clearCache","True","java.lang.boolean");
if (true) break;

case 1:
//if
this.state = 4;
// When the asset page is missing, the table HTML is shown on its own, without the page head.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"aleaderboard.html")) { 
this.state = 3;
;}
if (true) break;

case 3:
//C
this.state = 4;
_shtml = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"aleaderboard.html");
 if (true) break;

case 4:
//C
this.state = 5;
// Appends the cached table for the selected slot and closes the document. The update flag is
// cleared because fresh content is now on screen.
_shtml = _shtml+parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber];
_shtml = _shtml+"</body></html>";
parent.mostCurrent._viewweb.LoadHtml(_shtml);
parent.mostCurrent._common._bupdateleaderboards = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Suspends for 1000 ms. The web view is shown again when the sub resumes.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1000));
this.state = 9;
return;
case 9:
//C
this.state = 5;
;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._ishowadvert--;
 if (true) break;

case 5:
//if
this.state = 8;
// An advert is due once the countdown drops below 1. For example, a countdown starting at 6 shows
// an advert on the sixth display and then draws a new value from 6 to 9.
if (parent._ishowadvert<1) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
_showad();
parent._ishowadvert = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5))+5);
 if (true) break;

case 8:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * Shows the loading state and starts the download chain. It returns without waiting for the
 * downloads to finish.
 */
public static String  _getleaderboards() throws Exception{
mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
_loadleaderboards();
return "";
}
/**
 * Per-instance reset run by the globals event before activity_create. It also zeroes the static
 * _sshort and _ishowadvert, which is why _activity_create sets the advert countdown afterwards.
 */
public static String  _globals() throws Exception{
_sshort = "";
mostCurrent._nativeme = new anywheresoftware.b4j.object.JavaObject();
_ishowadvert = 0;
mostCurrent._bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgemail = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgrefresh = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgshare = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblloading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblleaderboard = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._viewweb = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._lbladdress = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcancel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsend = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnladdress = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlemailbackground = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtaddress = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgadvert = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblcross = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnladvert = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbltableback = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltableskip = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltabletitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lsttables = new b4a.example3.customlistview();
mostCurrent._pnltable = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnltablebackground = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * If the web view has a URL and the selection is 0 or positive, a URL containing "blank" is
 * treated as the top page and leaves the screen. Any other URL means the user has navigated inside
 * the web view, so Back steps back in its history. With no URL or a knockout selection, the screen
 * is left.
 */
public static String  _imgback_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNull((mostCurrent._viewweb.getUrl()))==anywheresoftware.b4a.keywords.Common.False && mostCurrent._common._ileaderboardselected>=0) { 
if (mostCurrent._viewweb.getUrl().contains("blank")) { 
_exitscreen();
if (true) return "";
 }else {
mostCurrent._viewweb.Back();
if (true) return "";
 };
 }else {
_exitscreen();
if (true) return "";
 };
return "";
}
/**
 * A long press always leaves the screen, skipping web view history.
 */
public static String  _imgback_longclick() throws Exception{
_exitscreen();
return "";
}
/**
 * Brings the email panel to the front and prefills the last address used, or an empty field when
 * none is stored.
 */
public static String  _imgemail_click() throws Exception{
mostCurrent._pnlemailbackground.BringToFront();
mostCurrent._pnlemailbackground.setVisible(anywheresoftware.b4a.keywords.Common.True);
if ((mostCurrent._common._semail).equals("") == false) { 
mostCurrent._txtaddress.setText(BA.ObjectToCharSequence(mostCurrent._common._semail));
 }else {
mostCurrent._txtaddress.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Shows the "Updating" progress. The reload happens only when a competition is set, and
 * _loadleaderboard hides the progress when it ends.
 */
public static String  _imgrefresh_click() throws Exception{
mostCurrent._common._progressshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"Updating"),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._common._currentcompetition!=0) { 
_getleaderboards();
 };
return "";
}
/**
 * Captures the screen through takeScreenshot and writes it as screenshot.png in the provider's
 * shared folder at quality 50. It then shares the file's URI and a link to the live page for this
 * site through an ACTION_SEND chooser titled with the app name.
 */
public static String  _imgshare_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
mostCurrent._bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bm.setObject((android.graphics.Bitmap)(mostCurrent._nativeme.RunMethod("takeScreenshot",new Object[]{mostCurrent._nativeme.getObject()})));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._provider._sharedfolder,"screenshot.png",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bm.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (50),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_SEND,"");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.STREAM",(Object)(mostCurrent._starter._provider._getfileuri("screenshot.png")));
_i.PutExtra("android.intent.extra.TEXT","Live scores can also be viewed on our ScoreHub website at "+mostCurrent._common._totalurl+"/live.php?sitename="+mostCurrent._common._sitename);
_i.WrapAsIntentChooser(mostCurrent._common._sappname);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Hides the email panel without saving the typed address.
 */
public static String  _lblcancel_click() throws Exception{
mostCurrent._pnlemailbackground.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Rebuilds the picker from SQL, so it reflects the latest leaderboards table, and shows the picker
 * on top.
 */
public static String  _lblleaderboard_click() throws Exception{
_listleaderboards();
mostCurrent._pnltablebackground.BringToFront();
mostCurrent._pnltablebackground.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _lblsend_click() throws Exception{
ResumableSub_lblSend_Click rsub = new ResumableSub_lblSend_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves the typed address into common, so it persists even when sending fails, and stops if the
 * address is empty. Otherwise it posts the competition, address and server name to email.php,
 * waits for the job, reports success or failure, and releases the job. The email panel is not
 * hidden here.
 */
public static class ResumableSub_lblSend_Click extends BA.ResumableSub {
public ResumableSub_lblSend_Click(bravetix.sapphire.frmleaderboard parent) {
this.parent = parent;
}
bravetix.sapphire.frmleaderboard parent;
bravetix.sapphire.httpjob _job = null;
String _gets = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent.mostCurrent._common._semail = parent.mostCurrent._txtaddress.getText();
if (true) break;

case 1:
//if
this.state = 10;
if ((parent.mostCurrent._common._semail).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_job = new bravetix.sapphire.httpjob();
_job._initialize(processBA,"JobEmail",frmleaderboard.getObject());
_gets = "";
_gets = "competitionid="+BA.NumberToString(parent.mostCurrent._common._currentcompetition);
_gets = _gets+"&To="+java.net.URLEncoder.encode(parent.mostCurrent._common._semail,"UTF-8");
_gets = _gets+"&server="+parent.mostCurrent._common._sitename+".scores.example";
_job._poststring(parent.mostCurrent._common._totalurl+"/email.php",_gets);
// Suspends until this job's jobdone event arrives. When the sub resumes, result[0] holds the
// finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_job = (bravetix.sapphire.httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("69895951","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 4:
//if
this.state = 9;
if (_job._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("69895953",_job._getstring(),0);
_commsmessageshow("Email Sent");
 if (true) break;

case 8:
//C
this.state = 9;
_commsfailmessage("");
 if (true) break;

case 9:
//C
this.state = 10;
;
_job._release();
 if (true) break;

case 10:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * Empty body. Each job's result is taken by the WaitFor on jobdone that started it.
 */
public static void  _jobdone(bravetix.sapphire.httpjob _job) throws Exception{
}
/**
 * Clears the picker and resizes its base to the current view size. It then picks the row height
 * and font by orientation and adds one row per leaderboard from SQL, with the id text as the row's
 * value. For example, with all scale factors at 1, landscape gives 48 px rows at font size 32 and
 * portrait gives 70 px rows at 28. An empty table gives a limit of -1, so no rows are added.
 */
public static String  _listleaderboards() throws Exception{
int _iheight = 0;
int _ifontsize = 0;
anywheresoftware.b4a.objects.collections.List _sqllist = null;
String[] _item = null;
int _i = 0;
mostCurrent._lsttables._clear();
mostCurrent._lsttables._base_resize(mostCurrent._lsttables._asview().getWidth(),mostCurrent._lsttables._asview().getHeight());
_iheight = 0;
_ifontsize = 0;
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_iheight = (int) (48*mostCurrent._common._scalev*mostCurrent._common._scaled);
_ifontsize = (int) (32*mostCurrent._common._scalet);
 }else {
_iheight = (int) (70*mostCurrent._common._scalev*mostCurrent._common._scaled);
_ifontsize = (int) (28*mostCurrent._common._scalet);
 };
_sqllist = new anywheresoftware.b4a.objects.collections.List();
_sqllist = mostCurrent._common._executememorytable(mostCurrent.activityBA,mostCurrent._common._mysql,"SELECT name, leaderboardid FROM leaderboards",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
{
final int step32 = 1;
final int limit32 = (int) (_sqllist.getSize()-1);
_i = (int) (0) ;
for (;(step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32) ;_i = ((int)(0 + _i + step32))  ) {
_item = (String[])(_sqllist.Get(_i));
// The name in column 0 is shown in proper case. The id in column 1 becomes the row value that
// _lsttables_itemclick converts back to a number.
mostCurrent._lsttables._add((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_createlistitem(_proper._nametopropercase(_item[(int) (0)]),mostCurrent._lsttables._asview().getWidth(),_iheight,_ifontsize).getObject()),_item[(int) (1)]);
 }
};
return "";
}
/**
 * Returns a wrapper around the running sub, so callers can WaitFor "complete". The sub reports
 * True when it reaches its final state.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loadleaderboard() throws Exception{
ResumableSub_LoadLeaderboard rsub = new ResumableSub_LoadLeaderboard(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * For a positive selection, downloads that board and rebuilds its cache slot as an HTML table. The
 * header comes from the column array and the body from the row array, and the result is then
 * displayed. For a selection of 0 or less it only hides the loading label. The progress indicator
 * is hidden on every path.
 */
public static class ResumableSub_LoadLeaderboard extends BA.ResumableSub {
public ResumableSub_LoadLeaderboard(bravetix.sapphire.frmleaderboard parent) {
this.parent = parent;
}
bravetix.sapphire.frmleaderboard parent;
bravetix.sapphire.httpjob _job = null;
String _scols = "";
String _sitems = "";
String[] _scolnames = null;
String _res = "";
int _icolcount = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _collist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _itemlist = null;
int _icol = 0;
int step29;
int limit29;
int step42;
int limit42;
int step46;
int limit46;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
_job = new bravetix.sapphire.httpjob();
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
//if
this.state = 34;
if (parent.mostCurrent._common._ileaderboardselected>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
//C
this.state = 4;
_job._initialize(processBA,"JobLeaderboard",frmleaderboard.getObject());
// Board URL: the competition id and the leaderboard id go in the path, and the site name goes in
// the query.
_job._download(parent.mostCurrent._common._totalurl+"/API/1/Competitions/"+BA.NumberToString(parent.mostCurrent._common._currentcompetition)+"/AppLeaderboards/"+BA.NumberToString(parent.mostCurrent._common._ileaderboardselected)+"?sitename="+parent.mostCurrent._common._sitename);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 35;
return;
case 35:
//C
this.state = 4;
_job = (bravetix.sapphire.httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("69568267","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 4:
//if
this.state = 31;
if (_job._success) { 
this.state = 6;
}else {
this.state = 30;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("69568270",_job._getstring(),0);
_scols = "";
_sitems = "";
// Room for up to 24 column keys, indexed by column position.
_scolnames = new String[(int) (24)];
java.util.Arrays.fill(_scolnames,"");
_res = "";
_res = _job._getstring();
// First JSON array holds the column definitions, the second one the rows
_scols = _res.substring(_res.indexOf("["),(int) (_res.indexOf("]")+1));
// The second array runs from the second "[" to the second "]". For example, {"c":[A,B],"r":[X]}
// gives "[A,B]" for the columns and "[X]" for the rows.
_sitems = _res.substring(_res.indexOf("[",(int) (_res.indexOf("[")+1)),(int) (_res.indexOf("]",(int) (_res.indexOf("]")+1))+1));
if (true) break;

case 7:
//if
this.state = 10;
if (_res.substring((int) (0),(int) (1)).equals("{")) { 
this.state = 9;
;}if (true) break;

case 9:
//C
this.state = 10;
_res = "["+_res+"]";
 if (true) break;

case 10:
//C
this.state = 11;
_icolcount = (int) (0);
// Restarts the selected cache slot, replacing any earlier HTML for that position.
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = "<Table id='keywords' cellspacing='0' cellpadding='0' width='100%' height='100%'>";
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<thead><tr>";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_scols);
_collist = new anywheresoftware.b4a.objects.collections.List();
_collist = _parser.NextArray();
// Holds the last column index, not the count. For example, 5 columns give 4, and both column loops
// run from 0 to 4 inclusive.
_icolcount = (int) (_collist.getSize()-1);
if (true) break;

case 11:
//for
this.state = 14;
step29 = 1;
limit29 = _icolcount;
_i = (int) (0) ;
this.state = 36;
if (true) break;

case 36:
//C
this.state = 14;
if ((step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29)) this.state = 13;
if (true) break;

case 37:
//C
this.state = 36;
_i = ((int)(0 + _i + step29));
if (true) break;

case 13:
//C
this.state = 37;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_collist.Get(_i)));
// The header text is the column label shortened by _shortlabel and HTML-escaped. The column's name
// key is kept so that row cells can be looked up by it.
frmleaderboard.mostCurrent._sshort = _shortlabel(BA.ObjectToString(_m.Get((Object)("label"))));
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<th><p>"+android.text.TextUtils.htmlEncode(frmleaderboard.mostCurrent._sshort)+"</p></th>";
_scolnames[_i] = BA.ObjectToString(_m.Get((Object)("name")));
 if (true) break;

case 14:
//C
this.state = 15;
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"</tr></thead>";
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<tbody>";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_sitems);
_itemlist = new anywheresoftware.b4a.objects.collections.List();
_itemlist = _parser.NextArray();
if (true) break;

case 15:
//for
this.state = 28;
step42 = 1;
limit42 = (int) (_itemlist.getSize()-1);
_i = (int) (0) ;
this.state = 38;
if (true) break;

case 38:
//C
this.state = 28;
if ((step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42)) this.state = 17;
if (true) break;

case 39:
//C
this.state = 38;
_i = ((int)(0 + _i + step42));
if (true) break;

case 17:
//C
this.state = 18;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_itemlist.Get(_i)));
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<tr class='lalign'>";
if (true) break;

case 18:
//for
this.state = 27;
step46 = 1;
limit46 = _icolcount;
_icol = (int) (0) ;
this.state = 40;
if (true) break;

case 40:
//C
this.state = 27;
if ((step46 > 0 && _icol <= limit46) || (step46 < 0 && _icol >= limit46)) this.state = 20;
if (true) break;

case 41:
//C
this.state = 40;
_icol = ((int)(0 + _icol + step46));
if (true) break;

case 20:
//C
this.state = 21;
// Looks up each cell by column name. A missing key or a JSON null turns into the text "null",
// which the next step writes as an empty cell. For example, a row with pts null renders
// "<td></td>" for that column.
frmleaderboard.mostCurrent._sshort = BA.ObjectToString(_m.Get((Object)(_scolnames[_icol])));
if (true) break;

case 21:
//if
this.state = 26;
if ((frmleaderboard.mostCurrent._sshort).equals("null") == false) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
// htmlEncode escapes markup characters, so cell values cannot inject tags into the page.
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<td>"+android.text.TextUtils.htmlEncode(frmleaderboard.mostCurrent._sshort)+"</td>";
 if (true) break;

case 25:
//C
this.state = 26;
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"<td></td>";
 if (true) break;

case 26:
//C
this.state = 41;
;
 if (true) break;

case 27:
//C
this.state = 39;
;
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"</tr>";
 if (true) break;

case 28:
//C
this.state = 31;
;
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"</tbody>";
parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber] = parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]+"</table>";
// The table is displayed only after the closing tags have been appended.
_filltable();
 if (true) break;

case 30:
//C
this.state = 31;
// A failed board download shows two messages in turn: the "No Leaderboard Yet" notice, then the
// connection notice.
_commsmessageshow("No Leaderboard Yet");
_commsfailmessage("");
 if (true) break;

case 31:
//C
this.state = 34;
;
_job._release();
 if (true) break;

case 33:
//C
this.state = 34;
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 34:
//C
this.state = -1;
;
// Every branch ends here, so the progress is hidden and True is handed to whoever waits on
// "complete".
parent.mostCurrent._common._progresshide(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Starts the list download and returns when the sub first suspends.
 */
public static void  _loadleaderboards() throws Exception{
ResumableSub_LoadLeaderboards rsub = new ResumableSub_LoadLeaderboards(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the competition's leaderboard list. On success it replaces the local leaderboards
 * table and all eight cache slots, adds a knockout entry when the competition format asks for one,
 * records the update time, rebuilds the picker and waits for the selected board to load. On
 * failure it shows the connection message. The job is released on both paths.
 */
public static class ResumableSub_LoadLeaderboards extends BA.ResumableSub {
public ResumableSub_LoadLeaderboards(bravetix.sapphire.frmleaderboard parent) {
this.parent = parent;
}
bravetix.sapphire.frmleaderboard parent;
bravetix.sapphire.httpjob _job = null;
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _leaderboards = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
boolean _result = false;
int step23;
int limit23;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_job = new bravetix.sapphire.httpjob();
_job._initialize(processBA,"JobLeaderboards",frmleaderboard.getObject());
_job._download(parent.mostCurrent._common._totalurl+"/API/1/Competitions/"+BA.NumberToString(parent.mostCurrent._common._currentcompetition)+"/Leaderboards/?sitename="+parent.mostCurrent._common._sitename);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 17;
return;
case 17:
//C
this.state = 1;
_job = (bravetix.sapphire.httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("69502727","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
//if
this.state = 16;
if (_job._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("69502730",_job._getstring(),0);
// The old rows are deleted before the new list is inserted, so the table mirrors the server's
// list.
parent.mostCurrent._common._mysql.ExecNonQuery("DELETE FROM leaderboards");
// The picker position (ileadernumber) doubles as the cache slot index, so slots 0 to 7 are emptied
// to force each board to be downloaded again.
parent.mostCurrent._common._swebshow[0] = "";
parent.mostCurrent._common._swebshow[1] = "";
parent.mostCurrent._common._swebshow[2] = "";
parent.mostCurrent._common._swebshow[3] = "";
parent.mostCurrent._common._swebshow[4] = "";
parent.mostCurrent._common._swebshow[5] = "";
parent.mostCurrent._common._swebshow[6] = "";
parent.mostCurrent._common._swebshow[7] = "";
_res = "";
_res = _job._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
_leaderboards = new anywheresoftware.b4a.objects.collections.List();
_leaderboards = _parser.NextArray();
if (true) break;

case 4:
//for
this.state = 7;
step23 = 1;
limit23 = (int) (_leaderboards.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 7;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 6;
if (true) break;

case 19:
//C
this.state = 18;
_i = ((int)(0 + _i + step23));
if (true) break;

case 6:
//C
this.state = 19;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_leaderboards.Get(_i)));
// Each element is an object with id and name; both are passed on as text.
parent.mostCurrent._common._fillleaderboards(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("id"))),BA.ObjectToString(_m.Get((Object)("name"))));
 if (true) break;

case 7:
//if
this.state = 10;
// The format is compared as text. "1" adds a Knockout Draw entry with id -1, and "2" adds one with
// id -2, which _lsttables_itemclick maps to different web pages.
if ((parent.mostCurrent._common._mysql.ExecQuerySingleResult("SELECT format FROM competitions WHERE competitionid = "+BA.NumberToString(parent.mostCurrent._common._currentcompetition))).equals(BA.NumberToString(1))) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
parent.mostCurrent._common._fillleaderboards(mostCurrent.activityBA,BA.NumberToString(-1),"Knockout Draw");
 if (true) break;

case 10:
//if
this.state = 13;
if ((parent.mostCurrent._common._mysql.ExecQuerySingleResult("SELECT format FROM competitions WHERE competitionid = "+BA.NumberToString(parent.mostCurrent._common._currentcompetition))).equals(BA.NumberToString(2))) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
parent.mostCurrent._common._fillleaderboards(mostCurrent.activityBA,BA.NumberToString(-2),"Knockout Draw");
 if (true) break;

case 13:
//C
this.state = 16;
// The five-minute freshness window starts here, before the board download has finished.
parent.mostCurrent._common._ilastupdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_listleaderboards();
// Waits for the selected board to finish loading, so the list job is released only after that.
// result[0] is the Boolean returned by _loadleaderboard.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_loadleaderboard()));
this.state = 20;
return;
case 20:
//C
this.state = 16;
_result = (Boolean) result[0];
;
if (true) break;

case 15:
//C
this.state = 16;
_commsfailmessage("");
 if (true) break;

case 16:
//C
this.state = -1;
;
_job._release();
if (true) break;
            }
        }
    }
}
/**
 * Handles a pick from the list. The value is the row's id text, and the index is the row position,
 * which is reused as the cache slot.
 */
public static void  _lsttables_itemclick(int _index,Object _value) throws Exception{
ResumableSub_lstTables_ItemClick rsub = new ResumableSub_lstTables_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
/**
 * Selects the picked board and hides the picker. For a positive id it reloads when the data is
 * stale or the slot is empty, and otherwise redisplays the cache. Id -1 loads the knockout page
 * and id -2 loads the double page straight into the web view. Each page shown this way also counts
 * down towards an advert.
 */
public static class ResumableSub_lstTables_ItemClick extends BA.ResumableSub {
public ResumableSub_lstTables_ItemClick(bravetix.sapphire.frmleaderboard parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
bravetix.sapphire.frmleaderboard parent;
int _index;
Object _value;
boolean _result = false;
anywheresoftware.b4a.agraham.reflection.Reflection _o = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The row value is the id as text. For example, "17" becomes 17, and "-1" selects the knockout
// entry.
parent.mostCurrent._common._ileaderboardselected = (int) (BA.ObjectToNumber(_value));
parent.mostCurrent._pnltablebackground.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._common._ileadernumber = _index;
// Also works for the knockout entries, because _loadleaderboards inserted them with their negative
// ids.
parent.mostCurrent._lblleaderboard.setText(BA.ObjectToCharSequence(parent.mostCurrent._common._mysql.ExecQuerySingleResult("SELECT name FROM leaderboards WHERE leaderboardid = "+BA.NumberToString(parent.mostCurrent._common._ileaderboardselected))));
if (true) break;

case 1:
//if
this.state = 12;
if (parent.mostCurrent._common._ileaderboardselected>0) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//if
this.state = 9;
// The same five minutes as in _activity_create. The board also reloads when its cache slot is
// still empty.
if (parent.mostCurrent._common._ilastupdate+(300*1000)<anywheresoftware.b4a.keywords.Common.DateTime.getNow() || (parent.mostCurrent._common._swebshow[parent.mostCurrent._common._ileadernumber]).equals("")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_loadleaderboard()));
this.state = 27;
return;
case 27:
//C
this.state = 9;
_result = (Boolean) result[0];
;
 if (true) break;

case 8:
//C
this.state = 9;
_filltable();
 if (true) break;

case 9:
//C
this.state = 12;
;
 if (true) break;

case 11:
//C
this.state = 12;
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
//if
this.state = 19;
if (parent.mostCurrent._common._ileaderboardselected==-1) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 15;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
_o = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o.Target = (Object)(parent.mostCurrent._viewweb.getObject());
_o.RunMethod2("clearCache","True","java.lang.boolean");
// A server page is shown instead of cached HTML. The cache is cleared first so the latest version
// is fetched.
parent.mostCurrent._viewweb.LoadUrl(parent.mostCurrent._common._totalurl+"/knockout.php?sitename="+parent.mostCurrent._common._sitename);
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1000));
this.state = 28;
return;
case 28:
//C
this.state = 15;
;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
// A web page shown here counts towards the next advert in the same way as a table display in
// _filltable.
parent._ishowadvert--;
if (true) break;

case 15:
//if
this.state = 18;
if (parent._ishowadvert<1) { 
this.state = 17;
}if (true) break;

case 17:
//C
this.state = 18;
_showad();
parent._ishowadvert = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5))+5);
 if (true) break;

case 18:
//C
this.state = 19;
;
 if (true) break;

case 19:
//if
this.state = 26;
if (parent.mostCurrent._common._ileaderboardselected==-2) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 22;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.False);
_o = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o.Target = (Object)(parent.mostCurrent._viewweb.getObject());
_o.RunMethod2("clearCache","True","java.lang.boolean");
// Id -2 shows the double page, following the same steps as the knockout page above.
parent.mostCurrent._viewweb.LoadUrl(parent.mostCurrent._common._totalurl+"/double.php?sitename="+parent.mostCurrent._common._sitename);
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lblloading.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1000));
this.state = 29;
return;
case 29:
//C
this.state = 22;
;
parent.mostCurrent._viewweb.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._ishowadvert--;
if (true) break;

case 22:
//if
this.state = 25;
if (parent._ishowadvert<1) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 25;
_showad();
parent._ishowadvert = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (5))+5);
 if (true) break;

case 25:
//C
this.state = 26;
;
 if (true) break;

case 26:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * While the timer is still running, touches are ignored. After the tick has disabled it, any touch
 * action hides both the advert and its cross.
 */
public static String  _pnladvert_touch(int _action,float _x,float _y) throws Exception{
if (_adverttimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._pnladvert.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblcross.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _pnlemailbackground_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _pnltablebackground_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Runs once per process, creating the name formatter and the advert timer that every instance
 * shares.
 */
public static String  _process_globals() throws Exception{
_proper = new bravetix.sapphire.propernames();
_adverttimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Shortens the label "Frame" to "Frm" and returns any other label unchanged. The result is also
 * stored in _sshort. switchObjectToInt gives 0 on a match and sends everything else to the default
 * branch.
 */
public static String  _shortlabel(String _s) throws Exception{
_sshort = "";
switch (anywheresoftware.b4a.BA.switchObjectToInt(_s,"Frame")) {
case 0: {
_sshort = "Frm";
if (true) return "Frm";
 break; }
default: {
_sshort = _s;
if (true) return _s;
 break; }
}
;
if (true) return _sshort;
return "";
}
/**
 * Shows the first advert image that exists, searching from currentadvert up to 12 and then
 * wrapping to 1 up to currentadvert - 1. For example, with currentadvert 5 it tries 5 to 12 and
 * then 1 to 4. Once one is found, later indexes are skipped. If none exist, nothing is shown and
 * currentadvert stays as it was.
 */
public static String  _showad() throws Exception{
boolean _found = false;
int _i = 0;
int _i2 = 0;
_found = anywheresoftware.b4a.keywords.Common.False;
_i = 0;
_i2 = 0;
// Look for the next advert image from the current position, then wrap around to the start
{
final int step4 = 1;
final int limit4 = (int) (12);
_i = mostCurrent._common._currentadvert ;
// The loop bounds are fixed before the loop starts, so the change _checkadvert makes to
// currentadvert does not affect this pass.
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
if (_found==anywheresoftware.b4a.keywords.Common.False) { 
_found = _checkadvert(_i);
 };
 }
};
if (_found==anywheresoftware.b4a.keywords.Common.False) { 
_i2 = (int) (mostCurrent._common._currentadvert-1);
{
final int step10 = 1;
// The limit is taken from _i2 before _i2 is reused as the loop variable. With currentadvert 1 the
// limit is 0, so the wrap-around pass does not run.
final int limit10 = _i2;
_i2 = (int) (1) ;
for (;(step10 > 0 && _i2 <= limit10) || (step10 < 0 && _i2 >= limit10) ;_i2 = ((int)(0 + _i2 + step10))  ) {
if (_found==anywheresoftware.b4a.keywords.Common.False) { 
_found = _checkadvert(_i2);};
 }
};
 };
return "";
}
/**
 * Shows an asynchronous message box and suspends until msgbox_result arrives. Nothing runs after
 * the dialog closes.
 */
public static void  _showmessage(String _title,String _message) throws Exception{
ResumableSub_ShowMessage rsub = new ResumableSub_ShowMessage(null,_title,_message);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowMessage extends BA.ResumableSub {
public ResumableSub_ShowMessage(bravetix.sapphire.frmleaderboard parent,String _title,String _message) {
this.parent = parent;
this._title = _title;
this._message = _message;
}
bravetix.sapphire.frmleaderboard parent;
String _title;
String _message;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(_title),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 2;
return;
case 2:
//C
this.state = 1;
;
 if (true) break;

case 1:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Empty body. The dialog result is taken by the WaitFor on msgbox_result in
 * ResumableSub_ShowMessage.
 */
public static void  _msgbox_result() throws Exception{
}
// Called by name through nativeMe.RunMethod
public static Bitmap takeScreenshot(Activity activity) {
    // Captures the first child of the window's decor view, which holds the activity's content. The
    // drawing cache is enabled only long enough to build the bitmap and is switched off again
    // afterwards.
    ViewGroup appLayout = (ViewGroup) activity.getWindow().getDecorView();
    ViewGroup rootView = ((ViewGroup)appLayout.getChildAt(0));
    rootView.setDrawingCacheEnabled(true);
    rootView.buildDrawingCache();
    Bitmap src = Bitmap.createBitmap(rootView.getDrawingCache(true));
    rootView.setDrawingCacheEnabled(false);
    return src;
}
}
