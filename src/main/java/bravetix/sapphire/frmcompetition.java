/*
 * An activity that lists the league's competitions and opens the chosen one. Its lifecycle code
 * keeps one process BA per process and builds a fresh activity BA once the root layout has a
 * measured size. It then raises globals, activity_create and activity_resume in that order, and
 * turns key, menu, permission and result callbacks into named events on processBA. activity_create
 * picks a landscape or portrait layout, scales it and fills the list from the competitions table.
 * A row tap stores the competition id and moves to frmleaderboard, while back returns to main.
 */
package bravetix.sapphire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * B4AActivity lets the runtime add menu items through addMenuItem before the options menu is
 * built.
 */
public class frmcompetition extends Activity implements B4AActivity{
	/**
	 * Points at the instance between onResume and onPause; null otherwise. The callbacks below
	 * compare against it and return early when they belong to an older instance.
	 */
	public static frmcompetition mostCurrent;
	/**
	 * Static flag, reset in every onCreate and set by WaitForLayout once the layout has been
	 * handled.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout; null until then, which onResume checks.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem; it stays null when no items were added, and then no options menu is
     * shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A weak reference, so a paused instance can still be collected. It is set in onPause and
     * cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return frmcompetition.class;
	}
	/**
	 * Cached answers to whether the key subs exist; null until the first key event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created once per process. Later creates reuse it and only finish the
		// instance saved in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bravetix.sapphire", "bravetix.sapphire.frmcompetition");
			processBA.loadHtSubs(this.getClass());
		    // Density scales BALayout's coordinates; it is set only when the process BA is first
		    // built.
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmcompetition).");
				p.finish();
			}
		}
        // Paused until afterFirstLayout, so events raised before the activity BA exists wait.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// The window feature must be requested before setContentView, or Android throws.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Cleared because this instance has no activity BA yet; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        // Reset because the static flag may still be true from an earlier instance, which would
        // make WaitForLayout skip this one.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter service may need to run first; it posts the layout check itself in that case.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. Any
            // reflection failure is only printed, and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely, and the items added by
        // addMenuItem are not shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction is called by reflection because it does not exist
				        // before API 11.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased to match how subs are looked up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button becomes an event here; other items report through the listener set on
    // them in onCreateOptionsMenu.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and returning true always lets the menu show.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is the sender, and the event is the lowercased event name plus
			// _click; an item named mnuAbout raises mnuabout_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A hook that returns true consumes the key before any sub is asked.
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
		// The existence check is done once and cached for the life of this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// On API 18 and later, back is handled in a posted runnable, so activity_keypress
				// runs after onKeyDown has returned.
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// For keys other than back, or for back below API 18, the event runs at once and
				// its answer decides whether the key is consumed.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
        return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Unlike keypress, keyup is raised at once on every API level, with _activity as the
			// sender.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result from the event is treated as handled, the same as true.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent, not the one that created the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause before the first layout raises
        // nothing.
        if (_activity == null)
            return;
        // An older instance pausing after a newer one has resumed must not raise events or clear
        // mostCurrent.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmcompetition) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The argument is true when the activity is finishing and false when it is only being
        // covered.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an activity paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whichever instance is destroyed, so the next onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted, not raised here, so activity_resume runs after onResume and the
        	// hook below have returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            frmcompetition mc = mostCurrent;
			// The activity is checked again after setActivityPaused. A stale resume message for an
			// activity that has since been replaced does nothing.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmcompetition) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         // The hook gets only the two codes, not the result intent; processBA.onActivityResult
         // gets all three.
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises _globals, which gives this instance fresh view wrappers before activity_create loads
     * the layout into them.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult per permission: for two requested permissions where only
        // the first was granted, the events carry (first, true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

	private void afterFirstLayout() {
        // Another instance may have been created while this one waited for layout; only the
        // current one goes on.
        if (this != mostCurrent)
			return;
		// The activity BA wraps this instance's layout and has processBA as its parent.
		activityBA = new BA(this, layout, processBA, "bravetix.sapphire", "bravetix.sapphire.frmcompetition");
		
        // Held weakly, so the shared process BA does not keep a destroyed activity's BA reachable.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bravetix.sapphire.frmcompetition", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first and activity globals second, both before activity_create,
        // which uses the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmcompetition) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen it. So it is true on the first
		// create in the process only.
		isFirst = false;
		// activity_create may have started another activity or finished this one. In that case no
		// resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmcompetition) Resume **");
        // The first resume is raised here directly, because onResume skipped posting it while
        // activityBA was still null.
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// invalidateOptionsMenu makes Android call onCreateOptionsMenu again, so items
				// added during activity_create appear.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns whether the key was consumed. A false or missing answer for back finishes the
		 * activity, while any other key returns false and falls through to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops when a layout has already been handled or no instance is current, which ends
			// the 5 ms polling.
			if (afterFirstLayout || mostCurrent == null)
				return;
            // Width 0 means the layout has not been measured yet, so it is checked again after 5
            // ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The layout params are pinned to the measured size so later layout loads see fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	public static void initializeProcessGlobals() {
		
        try {
            // Process globals are set up by main's method, found by reflection. Any failure is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
public Common __c = null;
public LabelWrapper _lbltitle = null;
public ImageViewWrapper _imgback = null;
public customlistview _lstcompetitions = null;
public dateutils _dateutils = null;
public bravetix.sapphire.main _main = null;
public bravetix.sapphire.common _common = null;
public bravetix.sapphire.frmleaderboard _frmleaderboard = null;
/**
 * The layout follows orientation: 100%x greater than 100%y means landscape. A 1920 by 1080 screen
 * loads frmCompetition, while 1080 by 1920 or a square screen loads frmCompetitionP.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// common's globals are restored only on the first create of this activity in the process.
if (_firsttime) { 
common._restoreglobals(mostCurrent.activityBA);
 };
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._activity.LoadLayout("frmCompetition",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("frmCompetitionP",mostCurrent.activityBA);
 };
// Scaling comes after the load and before _showcompetitions, which reads the list's width and
// height.
common._scaleall(mostCurrent.activityBA,mostCurrent._activity);
_showcompetitions();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back is always consumed and treated as a tap on the back image. Other keys return false and
// reach the default handling.
if (_keycode == KeyCodes.KEYCODE_BACK) {
_imgback_click();
return true;
 }
return false;
}
/**
 * Builds one row: a panel of the given pixel size holding a centred label of the same size. The
 * panel and label get the event prefixes pnlCompetition and lblLine.
 */
public static PanelWrapper  _createlistitem(String _text,int _width,int _height,int _textsize) throws Exception{
PanelWrapper _p = null;
LabelWrapper _lbl = null;
_p = new PanelWrapper();
_lbl = new LabelWrapper();
_p.Initialize(mostCurrent.activityBA,"pnlCompetition");
_lbl.Initialize(mostCurrent.activityBA,"lblLine");
_p.SetLayout((int) (0),(int) (0),_width,_height);
_lbl.setTextSize((float) (_textsize));
_p.setColor(Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_lbl.setTextColor(Colors.Yellow);
_lbl.setGravity(Gravity.CENTER);
_lbl.setText(BA.ObjectToCharSequence(_text));
_p.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),_width,_height);
return _p;
}
public static String  _globals() throws Exception{
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._imgback = new ImageViewWrapper();
mostCurrent._lstcompetitions = new customlistview();
return "";
}
public static String  _imgback_click() throws Exception{
// Back from this list always goes to main, whatever screen opened it, and this instance finishes.
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * The value is the competition id. It is stored in settings as well, because frmleaderboard
 * restores the globals from settings when it is first created. Its leaderboards are loaded afresh.
 */
public static String  _lstcompetitions_itemclick(int _index,Object _value) throws Exception{
// The value is the competitionid string stored as the item value in _showcompetitions; "7" becomes
// 7.
mostCurrent._common._currentcompetition = (int) (BA.ObjectToNumber(_value));
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
mostCurrent._common._bupdateleaderboards = Common.True;
// Selection 0 makes the leaderboard screen start at its first leaderboard.
mostCurrent._common._ileaderboardselected = (int) (0);
Common.StartActivity(processBA,(Object)(mostCurrent._frmleaderboard.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Lists the fetched competitions by name, in id order.
 */
public static String  _showcompetitions() throws Exception{
List _rows = null;
int _height = 0;
int _textsize = 0;
// Old rows are removed first, so calling this again does not append duplicates.
mostCurrent._lstcompetitions._clear();
// Each row is built at the list view's width, read after this resize.
mostCurrent._lstcompetitions._base_resize(mostCurrent._lstcompetitions._asview().getWidth(),mostCurrent._lstcompetitions._asview().getHeight());
// Row height and text size depend on orientation. With _scalev 1.5, _scaled 1 and _scalet 1,
// landscape rows are 90 pixels high with text 32, and portrait rows are 105 high with text 28.
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_height = (int) (60.0F*mostCurrent._common._scalev*mostCurrent._common._scaled);
_textsize = (int) (32.0F*mostCurrent._common._scalet);
 }else {
_height = (int) (70.0F*mostCurrent._common._scalev*mostCurrent._common._scaled);
_textsize = (int) (28.0F*mostCurrent._common._scalet);
 };
// Each row is a String array in the SELECT's column order, so [0] is the name and [1] the id. An
// empty table runs the loop zero times and leaves the list empty.
_rows = mostCurrent._common._executememorytable(mostCurrent.activityBA,mostCurrent._common._mysql,"SELECT name, competitionid FROM competitions ORDER BY competitionid",(String[])(Common.Null),(int) (0));
for (int _i = 0; _i < _rows.getSize(); _i++) {
String[] _row = (String[]) _rows.Get(_i);
// The id string becomes the item value that _lstcompetitions_itemclick receives.
mostCurrent._lstcompetitions._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_row[0],mostCurrent._lstcompetitions._asview().getWidth(),_height,_textsize).getObject()))),_row[1]);
 }
return "";
}
}
