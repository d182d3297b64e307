/*
 * Shows the scheduled matches from the local SQL store as a scrolling list. When one is picked, it
 * posts that match id to a server, copies the returned score rows into the local store and opens
 * the match or game screen. Android lifecycle calls go to processBA as hooks and named events:
 * onCreate installs the layout, WaitForLayout polls until the layout has a width, then
 * afterFirstLayout raises activity_create and activity_resume. Screens share the static
 * mostCurrent and processBA and the common module's fields; a _currentevent of zero picks teams
 * over players throughout.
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
import anywheresoftware.b4a.keywords.DateTime;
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
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmopponent extends Activity implements B4AActivity{
	/**
	 * Set to the live instance in onCreate and onResume and cleared in onPause; the static event
	 * methods below reach every view and module through it, so they need it to be non-null.
	 */
	public static frmopponent mostCurrent;
	/**
	 * Cleared by each onCreate and set by WaitForLayout just before afterFirstLayout runs, so
	 * post-layout setup happens once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is that event's
	 * first-time argument, so _activity_create restores the common globals only once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance paused without finishing; a later onCreate that finds processBA
     * already built finishes it, so two instances do not stay alive side by side.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return frmopponent.class;
	}
	/**
	 * Cached at the first key press so subExists is asked once per instance; null means not yet
	 * checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and sets the device scale; later
		// instances reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bravetix.sapphire", "bravetix.sapphire.frmopponent");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmopponent).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout or a ResumeMessage unpauses them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is false, so the title bar is always removed; requestFeature has to run
		// before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Drops the previous instance's activity link until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter service may need to run first; it posts the layout check itself in that case.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so it stays null when no item was ever added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when activity_actionbarhomeclick is
            // handled; onOptionsItemSelected then routes android.R.id.home to that event. Any
            // reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added tells Android to show no menu.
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
			// Each item raises its lower-cased event name plus _click, passing the item title; an
			// event name of MnuReset raises mnureset_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always returns true, so the menu is always shown after the hook has had its chance to change
    // it.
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
       // The event is raised only when a handler for it exists.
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
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A hook returning true swallows the key. Otherwise, when activity_keypress exists, Back on
    // API 18 or later is posted to HandleKeyDelayed and consumed at once; any other key runs it
    // directly and reaches the default handling only when it returns false.
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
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
			// A null or true result consumes the key; only an explicit false lets the default
			// onKeyUp run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has built _activity, or for an instance that is no
        // longer mostCurrent, so a replaced instance raises no pause event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmopponent) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives isFinishing, the same value logged as UserClosed above.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Once cleared, ResumeMessage and the static handlers ignore this instance; it is kept in
        // previousOne only when not finishing, so the next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here; by the time it runs, a newer
        	// instance may be current, which ResumeMessage checks.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly so a queued message does not keep a gone instance alive; it raises
     * activity_resume only while that same instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            frmopponent mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmopponent) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
         // The result goes to processBA with its data intent; the hook gets only the request and
         // result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, carrying its name and a granted
        // flag; grantResults is read at the same index as permissions.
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
        // A newer instance may have replaced this one while the layout was pending; then nothing
        // is set up.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bravetix.sapphire", "bravetix.sapphire.frmopponent");
		
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bravetix.sapphire.frmopponent", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before this activity's globals, and _globals creates the view
        // wrappers that activity_create then fills and uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmopponent) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If this instance stopped being mostCurrent during activity_create, the resume steps are
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmopponent) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection so items added during activity_create appear;
        // failures are printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Raises activity_keypress either from the message queue through run or at once through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. False on Back finishes the activity, and
			// false on any other key returns false so the default handling runs.
			// _activity_keypress returns true for Back, so Back always goes through
			// _imgback_click.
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
	
	/**
	 * Polls every 5 ms until mostCurrent's layout has a non-zero width, then pins the measured
	 * size into its layout params and runs afterFirstLayout once; it stops early if that already
	 * happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	public static void initializeProcessGlobals() {
		
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection; any
            // failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
public Common __c = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblhome = null;
public ImageViewWrapper _imgback = null;
public customlistview _lstopponents = null;
public dateutils _dateutils = null;
public bravetix.sapphire.main _main = null;
public bravetix.sapphire.common _common = null;
public bravetix.sapphire.frmleaderboard _frmleaderboard = null;
public bravetix.sapphire.frmmatch _frmmatch = null;
public bravetix.sapphire.frmgame _frmgame = null;
public bravetix.sapphire.firebasemessaging _firebasemessaging = null;
public bravetix.sapphire.frmcompetition _frmcompetition = null;
public bravetix.sapphire.starter _starter = null;
public bravetix.sapphire.httputils2service _httputils2service = null;
/**
 * When the common SQL handle is not initialized, starts main, finishes this screen and returns
 * early. Otherwise loads frmOpponent when 100% of width exceeds 100% of height and frmOpponentP
 * otherwise, sets the header, scales every view and fills the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
common._restoreglobals(mostCurrent.activityBA);
 };
if (Common.Not(mostCurrent._common._mysql.IsInitialized())) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._activity.LoadLayout("frmOpponent",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("frmOpponentP",mostCurrent.activityBA);
 };
// lblhome holds the team name, or the forename and surname joined by one space, looked up by
// passcode. _showopponents compares it with each match's home name to choose the Home or Away
// caption.
if ((mostCurrent._common._admincode).equals(mostCurrent._common._passcode)) { 
mostCurrent._lblhome.setText(BA.ObjectToCharSequence("Admin Mode"));
 }else if(mostCurrent._common._currentevent==0) { 
mostCurrent._lblhome.setText(BA.ObjectToCharSequence(mostCurrent._common._mysql.ExecQuerySingleResult2("SELECT name FROM teams WHERE code = ?",new String[] {mostCurrent._common._passcode})));
 }else {
mostCurrent._lblhome.setText(BA.ObjectToCharSequence(mostCurrent._common._mysql.ExecQuerySingleResult2("SELECT forename FROM players WHERE code = ?",new String[] {mostCurrent._common._passcode})+" "+mostCurrent._common._mysql.ExecQuerySingleResult2("SELECT surname FROM players WHERE code = ?",new String[] {mostCurrent._common._passcode})));
 };
common._scaleall(mostCurrent.activityBA,mostCurrent._activity);
_showopponents();
return "";
}
/**
 * Back is handed to _imgback_click and consumed; any other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
_imgback_click();
return true;
 }
return false;
}
/**
 * Shows the connection message, resets the competition to 0 in memory and in the settings table,
 * and hides the progress display.
 */
public static String  _commsfail() throws Exception{
_commsfailmessage("");
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
common._progresshide(mostCurrent.activityBA);
return "";
}
public static String  _commsfailmessage(String _msg) throws Exception{
// _msg is prefixed to the text, and that text is passed as the title with an empty message;
// _commsfail passes an empty prefix.
if (!common._checkwifi(mostCurrent.activityBA)) { 
_showmessage(common._trans(mostCurrent.activityBA,_msg+"Cellular Connection Currently Unavailable, Please try again shortly"),"");
 }else {
_showmessage(common._trans(mostCurrent.activityBA,_msg+"WiFi Connection is Unavailable, You may need to login for this WiFi service via a web browser first, or turn WiFi off"),"");
 };
return "";
}
public static PanelWrapper  _createlistitem(String _caption1,String _caption2,int _width,int _height,int _textheight1,int _textheight2) throws Exception{
PanelWrapper _p = null;
LabelWrapper _lbl1 = null;
LabelWrapper _lbl2 = null;
_p = new PanelWrapper();
_lbl1 = new LabelWrapper();
_lbl2 = new LabelWrapper();
_p.Initialize(mostCurrent.activityBA,"pnlOpponent");
_lbl1.Initialize(mostCurrent.activityBA,"lblLine1");
_lbl2.Initialize(mostCurrent.activityBA,"lblLine2");
_p.SetLayout((int) (0),(int) (0),_width,(int) (_height*2));
_lbl1.SetLayout((int) (0),(int) (0),_width,_height);
_lbl2.SetLayout((int) (0),(int) (0),_width,_height);
_lbl1.setTextSize((float) (_textheight1));
_lbl2.setTextSize((float) (_textheight2));
_lbl1.setColor(Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_lbl2.setColor(Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_lbl1.setTextColor(Colors.Yellow);
_lbl2.setTextColor(Colors.White);
_lbl1.setGravity(Gravity.CENTER);
_lbl2.setGravity(Gravity.CENTER);
_lbl1.setText(BA.ObjectToCharSequence(_caption1));
_lbl2.setText(BA.ObjectToCharSequence(_caption2));
// Line 1 on top, line 2 directly below it
_p.AddView((android.view.View)(_lbl1.getObject()),(int) (0),(int) (0),_width,_height);
_p.AddView((android.view.View)(_lbl2.getObject()),(int) (0),_height,_width,_height);
return _p;
}
/**
 * parent is null, but parent.mostCurrent inside the state machine is a static field read through
 * the class, so parent is never dereferenced.
 */
public static void  _getscores() throws Exception{
ResumableSub_GetScores rsub = new ResumableSub_GetScores(null);
rsub.resume(processBA, null);
}
/**
 * Fetches the selected match's scores. State 0 posts the request, 17 logs the reply, and 1
 * branches on success. 3 and 4 parse the array, 18, 19 and 6 loop over it, 10 cleans up, and 11 to
 * 16 open the next screen and finish this one.
 */
public static class ResumableSub_GetScores extends BA.ResumableSub {
public ResumableSub_GetScores(bravetix.sapphire.frmopponent parent) {
this.parent = parent;
}
bravetix.sapphire.frmopponent parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _scores = null;
int _i = 0;
Map _m = null;
int limit14;
int step14;

// State machine: each Wait For suspends here and resumes at the stored state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
// state 1 is overwritten by 17 before the suspend, so the jobdone result resumes at case 17.
this.state = 1;
_job = new httpjob();
_gets = "";
parent.mostCurrent._common._progressshow(parent.mostCurrent.activityBA,"Fetching Score Data",false);
_job._initialize(processBA,"JobScores",frmopponent.getObject());
// Sends matchid and sitename as a form body; match 12 gives matchid=12&sitename= followed by the
// site name.
_gets = "matchid="+BA.NumberToString(parent.mostCurrent._common._currentmatch)+"&sitename="+parent.mostCurrent._common._sitename;
_job._poststring(parent.mostCurrent._common._totalurl+"/scoreselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 17;
return;
case 17:
this.state = 1;
// The first result element is the finished job that WaitFor was waiting on.
_job = (httpjob) result[0];
Common.LogImpl("68060939","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
// Success goes on to parsing in 3; failure goes to 9, which ends the sub without opening another
// screen.
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("68060941",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_scores = new List();
// The reply must be a top-level JSON array whose elements are objects, one per score row.
_scores = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step14 = 1;
// For 3 rows the limit is 2 and _i runs 0, 1, 2; for an empty array the limit is -1 and the body
// never runs.
limit14 = (int) (_scores.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 7;
// State 18 is the loop test: it enters the body at 6 while _i is within the limit and leaves to 7
// otherwise; 19 advances _i and returns to 18.
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step14)) ;
if (true) break;

case 6:
this.state = 19;
_m = new Map();
_m.setObject((Map.MyMap)(_scores.Get(_i)));
// Reads each field by its JSON key and passes them as strings, in the order _fillscores takes its
// parameters.
parent.mostCurrent._common._fillscores(parent.mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("matchid"))),BA.ObjectToString(_m.Get((Object)("setno"))),BA.ObjectToString(_m.Get((Object)("frame"))),BA.ObjectToString(_m.Get((Object)("tableno"))),BA.ObjectToString(_m.Get((Object)("homeplayerid"))),BA.ObjectToString(_m.Get((Object)("awayplayerid"))),BA.ObjectToString(_m.Get((Object)("homesecondid"))),BA.ObjectToString(_m.Get((Object)("awaysecondid"))),BA.ObjectToString(_m.Get((Object)("homethirdid"))),BA.ObjectToString(_m.Get((Object)("awaythirdid"))),BA.ObjectToString(_m.Get((Object)("homereserveid"))),BA.ObjectToString(_m.Get((Object)("awayreserveid"))),BA.ObjectToString(_m.Get((Object)("homebroke"))),BA.ObjectToString(_m.Get((Object)("homewon"))),BA.ObjectToString(_m.Get((Object)("awaybroke"))),BA.ObjectToString(_m.Get((Object)("awaywon"))),BA.ObjectToString(_m.Get((Object)("dish"))),BA.ObjectToString(_m.Get((Object)("achieve"))),BA.ObjectToString(_m.Get((Object)("forfeit"))),BA.ObjectToString(_m.Get((Object)("homelock"))),BA.ObjectToString(_m.Get((Object)("awaylock"))));
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
// _commsfail also hides the progress display, so returning here leaves this screen open with
// nothing further to clean up.
_commsfail();
_job._release();
return;

case 10:
this.state = 11;
// The job is released and progress hidden before navigating away.
_job._release();
parent.mostCurrent._common._progresshide(parent.mostCurrent.activityBA);
if (true) break;

case 11:
this.state = 16;
// Event 0 opens frmmatch and any other event frmgame; state 16 then finishes this activity.
if (parent.mostCurrent._common._currentevent==0) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._frmmatch.getObject()));
 if (true) break;

case 15:
this.state = 16;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._frmgame.getObject()));
 if (true) break;

case 16:
this.state = -1;
parent.mostCurrent._activity.Finish();
if (true) break;

            }
        }
    }
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Reached through initializeGlobals before activity_create, so the view wrappers exist by the time
 * the layout is loaded.
 */
public static String  _globals() throws Exception{
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblhome = new LabelWrapper();
mostCurrent._imgback = new ImageViewWrapper();
mostCurrent._lstopponents = new customlistview();
return "";
}
/**
 * Resets the competition to 0 in memory and in settings, queues Logout on main, and closes this
 * screen.
 */
public static String  _imgback_click() throws Exception{
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Logout");
mostCurrent._activity.Finish();
return "";
}
public static String  _lstopponents_itemclick(int _index,Object _value) throws Exception{
// _value is the match id string stored as each list item's value in _showopponents.
mostCurrent._common._currentmatch = (int) (BA.ObjectToNumber(_value));
mostCurrent._common._setmatch(mostCurrent.activityBA);
// Old scores are deleted before the fetch, so the local table holds only the rows for the newly
// chosen match.
mostCurrent._common._mysql.ExecNonQuery("DELETE FROM scores");
_getscores();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shows an async message box and waits for msgbox_result; the chosen button is not used.
 */
public static void  _showmessage(String _title,String _message) throws Exception{
ResumableSub_ShowMessage rsub = new ResumableSub_ShowMessage(null,_title,_message);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowMessage extends BA.ResumableSub {
public ResumableSub_ShowMessage(bravetix.sapphire.frmopponent parent,String _title,String _message) {
this.parent = parent;
this._title = _title;
this._message = _message;
}
bravetix.sapphire.frmopponent parent;
String _title;
String _message;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = -1;
Common.MsgboxAsync(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(_title),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result() throws Exception{
}
public static String  _showopponents() throws Exception{
List _rows = null;
int _pnlheight = 0;
int _textsize1 = 0;
int _textsize2 = 0;
String _homename = "";
String _awayname = "";
long _matchdate = 0L;
// Clears the list and resizes it to its current view size before refilling.
mostCurrent._lstopponents._clear();
mostCurrent._lstopponents._base_resize(mostCurrent._lstopponents._asview().getWidth(),mostCurrent._lstopponents._asview().getHeight());
_rows = new List();
// Event 0 selects team ids and any other event player ids; either way the columns are home id,
// away id, match id, date and time, sorted by date then time.
if (mostCurrent._common._currentevent==0) { 
_rows = mostCurrent._common._executememorytable(mostCurrent.activityBA,mostCurrent._common._mysql,"SELECT hometeamid, awayteamid, matchid, date, time FROM matches ORDER BY date ASC,time ASC",(String[])(Common.Null),(int) (0));
 }else {
_rows = mostCurrent._common._executememorytable(mostCurrent.activityBA,mostCurrent._common._mysql,"SELECT homeplayerid, awayplayerid, matchid, date, time FROM matches ORDER BY date ASC,time ASC",(String[])(Common.Null),(int) (0));
 };
// Landscape panels are 60 * _scalev * _scaled high and portrait panels 40 * _scalev * _scaled;
// with both factors 1.5 that is 135 or 90. Text sizes are 44 and 30, or 30 and 22, times _scalet.
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_pnlheight = (int) (60.0F*mostCurrent._common._scalev*mostCurrent._common._scaled);
_textsize1 = (int) (44.0F*mostCurrent._common._scalet);
_textsize2 = (int) (30.0F*mostCurrent._common._scalet);
 }else {
_pnlheight = (int) (40.0F*mostCurrent._common._scalev*mostCurrent._common._scaled);
_textsize1 = (int) (30.0F*mostCurrent._common._scalet);
_textsize2 = (int) (22.0F*mostCurrent._common._scalet);
 };
{
final int step25 = 1;
final int limit25 = (int) (_rows.getSize()-1);
for (int _i = (int) (0) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
// Row columns: home id, away id, match id, date, time
String[] _row = (String[]) _rows.Get(_i);
_homename = "";
_awayname = "";
if (mostCurrent._common._currentevent==0) { 
// The ids from the row are concatenated into each lookup query.
_homename = BA.ObjectToString(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT name FROM teams WHERE teamid = "+_row[0]));
_awayname = BA.ObjectToString(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT name FROM teams WHERE teamid = "+_row[1]));
 }else {
_homename = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT forename FROM players WHERE playerid = "+_row[0])+" "+mostCurrent._common._mysql.ExecQuerySingleResult("SELECT surname FROM players WHERE playerid = "+_row[0]);
_awayname = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT forename FROM players WHERE playerid = "+_row[1])+" "+mostCurrent._common._mysql.ExecQuerySingleResult("SELECT surname FROM players WHERE playerid = "+_row[1]);
 };
// The date and time formats are process-wide. They are set to the stored column shape only long
// enough to parse _matchdate, then switched to the display shape that DateTime.Date and
// DateTime.Time use below.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
_matchdate = DateTime.DateTimeParse(_row[3],_row[4]);
DateTime.setDateFormat("E  d MMM yyyy");
DateTime.setTimeFormat("h:mm a");
// If a name lookup yields null, BA.ObjectToString turns a team's into "null", and Java string
// concatenation a player's forename and surname into "null null". Rows whose home or away name
// reads that way are left out of the list.
if ((_homename).equals("null null") == false && (_awayname).equals("null null") == false && (_homename).equals("null") == false && (_awayname).equals("null") == false) { 
if ((mostCurrent._common._admincode).equals(mostCurrent._common._passcode)) { 
mostCurrent._lstopponents._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_homename+mostCurrent._common._trans(mostCurrent.activityBA," vs ")+_awayname,DateTime.Date(_matchdate)+"    "+DateTime.Time(_matchdate),mostCurrent._lstopponents._asview().getWidth(),_pnlheight,_textsize1,_textsize2).getObject()))),_row[2]);
 }else if (_homename.equals(mostCurrent._lblhome.getText())) {
mostCurrent._lstopponents._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(mostCurrent._common._trans(mostCurrent.activityBA,"Home vs ")+_awayname,DateTime.Date(_matchdate)+"    "+DateTime.Time(_matchdate),mostCurrent._lstopponents._asview().getWidth(),_pnlheight,_textsize1,_textsize2).getObject()))),_row[2]);
 }else {
mostCurrent._lstopponents._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(mostCurrent._common._trans(mostCurrent.activityBA,"Away vs ")+_homename,DateTime.Date(_matchdate)+"    "+DateTime.Time(_matchdate),mostCurrent._lstopponents._asview().getWidth(),_pnlheight,_textsize1,_textsize2).getObject()))),_row[2]);
 };
 };
 }
};
// Height is (_pnlheight + 4) * 2 per row of _rows, including rows left out by the name check; 5
// rows at 60 give 640.
mostCurrent._lstopponents._sv.setScrollViewContentHeight((int) ((_pnlheight+4)*2*_rows.getSize()));
return "";
}
}
