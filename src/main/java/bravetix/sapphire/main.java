/*
 * Runs the start screen of a league scoring app: one process-wide BA is created, the first layout
 * pass is awaited, then activity_create and activity_resume are raised, and keys, menus, pausing
 * and permission results are turned into events. The screen's handlers pick a league name, read a
 * passcode from an on-screen keypad and send it to a server, then chain HTTP jobs whose JSON rows
 * are stored through common before a scoring screen starts. Shared state sits in static fields and
 * in common, reached through mostCurrent. Each resumable sub is a state machine that returns at
 * every WaitFor and resumes with the finished job.
 */
package bravetix.sapphire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static fields outlive single instances: Android may destroy and recreate this activity, and the
 * process-wide BA, the instance in front and the module globals must survive that, while the
 * per-instance BA, the activity wrapper and the view fields below are rebuilt for each new
 * instance.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Both flags are fixed false; includeTitle being false makes onCreate request a window without
	 * a title bar.
	 */
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that was paused without finishing; when a later instance is created,
     * onCreate finishes the held one if it is still alive and is not the new one, and onDestroy
     * sets this back to null.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * The instance currently in front: set in onCreate and onResume, cleared to null in onPause.
     * The static event subs below reach views and the common module through it, so they only work
     * while an instance is current.
     */
    public static main mostCurrent;
	/**
	 * Process-wide BA built by the first onCreate of the process and kept for later instances; it
	 * raises the events, runs the hooks and carries the paused flag.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to the layout, created in afterFirstLayout. It is still null while the
     * first layout pass is pending, which onResume uses to tell a fresh creation from a real
     * resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem before the options menu is built; null when none
     * were added, in which case onCreateOptionsMenu shows no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Guards initializeProcessGlobals so the modules' process globals are created once per process
     * and not again when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout once the layout has a width, so
	 * afterFirstLayout runs once per creation even though the poll may be posted several times.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to it as its
	 * first-time argument and then cleared for all later creations.
	 */
	static boolean isFirst = true;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout wait starts so WaitForLayout, afterFirstLayout and ResumeMessage
        // can compare themselves against the newest instance.
        mostCurrent = this;
        
		// Only the first creation in a process builds processBA, registers the subs of this class
		// and records the display density for layout scaling; a later creation instead finishes
		// the instance left in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bravetix.sapphire", "bravetix.sapphire.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // A window feature has to be requested before setContentView adds content, so this step
        // comes first.
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		// Drops the shared reference to the previous instance's activity BA; afterFirstLayout
		// installs the new one, so in between nothing can reach a stale activity BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout is not measured yet inside onCreate, so a poll is posted every 5 ms; when
        // startFromActivity returns false the poll is not posted here and the runnable is left
        // with the helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the layout has been measured, then fixes the layout's size and hands over to
	 * afterFirstLayout; it does nothing once afterFirstLayout is set or when no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the first layout pass has not happened yet; the poll posts itself
			// again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so later layout passes keep
			// this first measured size instead of the params the layout started with.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA, publishes it through the shared weak reference and wraps the
	 * activity, then runs process globals, globals, activity_create and activity_resume in that
	 * order. The order matters: _globals creates the view wrappers that the layouts loaded in
	 * _activity_create fill, and activity_resume is raised only when this instance is still
	 * current after activity_create.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced during the layout wait gives up here, leaving creation to
        // the newer one.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "bravetix.sapphire", "bravetix.sapphire.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this instance's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first creation and CREATE with this instance's
        // objects, then reinitializes the activity wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bravetix.sapphire.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process; globals run on every creation because the view
        // wrappers they create belong to this instance.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Later creations in the same process pass false as the first-time argument.
        isFirst = false;
		// activity_create may have let another instance become current, in which case this one
		// neither unpauses nor raises activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On Honeycomb and later the options menu is rebuilt through reflection, so items added
        // during activity_create appear; any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
    /**
     * Creates the list on first use and appends; items become real menu entries only when
     * onCreateOptionsMenu runs.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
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
		 if (menuItems == null)
			 return false;
		 for (B4AMenuItem bmi : menuItems) {
			 MenuItem mi = menu.add(bmi.title);
			 if (bmi.drawable != null)
				 mi.setIcon(bmi.drawable);
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				 try {
                    if (bmi.addToBar) {
				       MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
			 // The listener is given the lower-cased event name so its _click event matches the
			 // lower-case sub names the BA looks up.
			 mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
        
		 return true;
	 }	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled here; it raises activity_actionbarhomeclick and every other
    // item goes to the default handling.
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
    // The hook result is ignored and true is always returned, so the menu is always shown.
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
       // The focus event is raised only if its sub exists, with hasFocus as the argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event from the UI thread with the item title as sender and always reports
	 * the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class for callers that need a target for jobs, delayed calls or activity
     * starts, as the job initializations below do with main.getObject().
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cache whether the activity_keypress and activity_keyup subs exist; null means not looked up
	 * yet, so each lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An onkeydown hook that returns true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With an activity_keypress sub, BACK on API 18 and later is posted to run after this
			// call and consumed at once; any other key, or BACK on older versions, is handled
			// synchronously and falls through to the default only when the sub returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
	 * Raises activity_keypress for one key code. A null result or true consumes the key; false
	 * with BACK finishes the activity, which is how the double-BACK exit in _activity_keypress
	 * closes the screen; false with any other key returns false so onKeyDown falls through to the
	 * default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		/**
		 * Key code for the posted case, set before the runnable is posted.
		 */
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Example: _activity_keypress returns False for a second BACK within 3 s, so finish()
			// runs below; it returns True for the first press, so nothing more happens.
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same order as onKeyDown, but activity_keyup is always raised synchronously; a null
		// result or true consumes the key.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one the activity
		// was started with.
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
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        // Forgets any remembered instance, so the next onCreate has nothing to finish.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
        
	}
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }       
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly; when it runs, it drops out if no instance is current or a
     * different one has become current, and otherwise unpauses the BA and raises activity_resume.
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
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first; the onactivityresult hook only receives the two
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	/**
	 * Raises the globals event, which runs _globals to create this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * One event is raised for each permission, in the order the arrays give.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Relies on grantResults being at least as long as permissions, index for index; each
        // event carries the permission name and true only for PERMISSION_GRANTED, so a denied
        // permission arrives as (name, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

    /**
     * True when any of the six activities main, frmopponent, frmleaderboard, frmmatch, frmgame and
     * frmcompetition has a current instance; each test is ORed into vis.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (frmopponent.mostCurrent != null);
        vis = vis | (frmleaderboard.mostCurrent != null);
        vis = vis | (frmmatch.mostCurrent != null);
        vis = vis | (frmgame.mostCurrent != null);
        vis = vis | (frmcompetition.mostCurrent != null);
        return vis;
    }

    /**
     * Runs the process-globals sub of eleven modules in a fixed order, once per process. The flag
     * is set before the calls, so if one throws, the exception comes out wrapped in a
     * RuntimeException and the modules after it are not run on a later call.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                main._process_globals();
                common._process_globals();
                frmopponent._process_globals();
                frmleaderboard._process_globals();
                frmmatch._process_globals();
                frmgame._process_globals();
                firebasemessaging._process_globals();
                frmcompetition._process_globals();
                starter._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
public Common __c = null;
public IME _ime = null;
/**
 * Process-wide timer created in _process_globals; _activity_create initializes it for 3000 ms with
 * the ExitTimer event, the first BACK press enables it and _exittimer_tick closes the double-BACK
 * window.
 */
public static Timer _exittimer = null;
/**
 * Helper created in _process_globals; used to turn league names into the display form shown on
 * labels and list rows.
 */
public static bravetix.sapphire.propernames _proper = null;
/**
 * True while a second BACK press would close the screen; set by the first press and cleared by the
 * timer tick.
 */
public static boolean _exitflag = false;
/**
 * Tells the three message-panel buttons which dialog is showing: 1 match options, 2
 * match-completed confirmation, 3 language choice, 0 none. Set by _messagefinish, _messagecomplete
 * and _messagetranslate.
 */
public static int _imessage = 0;
/**
 * True while the table panel shows the league list from the server, so the next press of its 'New'
 * label asks for a typed name instead of loading the list again.
 */
public static boolean _bleagueslist = false;
/**
 * Keypad panels and labels; the digit labels feed _putscore and the title label shows the digits
 * typed so far.
 */
public PanelWrapper _pnlscore = null;
public PanelWrapper _pnlscorebackground = null;
public LabelWrapper _lblinput1 = null;
public LabelWrapper _lblinput2 = null;
public LabelWrapper _lblinput3 = null;
public LabelWrapper _lblinput4 = null;
public LabelWrapper _lblinput5 = null;
public LabelWrapper _lblinput6 = null;
public LabelWrapper _lblinput7 = null;
public LabelWrapper _lblinput8 = null;
public LabelWrapper _lblinput9 = null;
public LabelWrapper _lblinputblobent = null;
public LabelWrapper _lblinput0 = null;
public LabelWrapper _lblinputback = null;
public LabelWrapper _lblinputtitle = null;
/**
 * Last keypad key for _putscore: 0 to 9 for a digit, 99 for enter.
 */
public static int _inumber = 0;
/**
 * Digits typed so far on the keypad and how many there are; _putscore keeps the count at most 6
 * and _lblinputback_click shortens both together.
 */
public static String _spasscode = "";
public static int _icodecount = 0;
public ImageViewWrapper _imgicon = null;
public ImageViewWrapper _imglogo = null;
public LabelWrapper _lblversion = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblleague = null;
public LabelWrapper _lblmessage1 = null;
public LabelWrapper _lblmessage2 = null;
public LabelWrapper _lblmessage3 = null;
public LabelWrapper _lblmessagetitle = null;
public PanelWrapper _pnlmessage = null;
public PanelWrapper _pnlmessagebackground = null;
public ImageViewWrapper _imgfinish = null;
public ImageViewWrapper _imglive = null;
public ImageViewWrapper _imgstart = null;
public ImageViewWrapper _imgwebsite = null;
/**
 * Progress bar for the fetch chain, moved in fixed steps: 0 translations, 10 competitions, 20
 * countries, 30 groups, 40 managers, 50 matches, 70 teams, 80 players, 90 scores, 100 when the
 * score form opens.
 */
public bravetix.sapphire.anotherprogressbar _commsprogress = null;
public LabelWrapper _lblcancel = null;
public LabelWrapper _lblleaguename = null;
public LabelWrapper _lblsave = null;
public PanelWrapper _pnlleaguename = null;
public PanelWrapper _pnlleaguenamebackground = null;
/**
 * League name input; read by _lblsave_click and emptied by _enterurl.
 */
public EditTextWrapper _txtleaguename = null;
public LabelWrapper _lbltableback = null;
public LabelWrapper _lbltableskip = null;
public LabelWrapper _lbltabletitle = null;
public PanelWrapper _pnltable = null;
public PanelWrapper _pnltablebackground = null;
/**
 * One list for two purposes: stored league names from _listleagues and server leagues from
 * _getcustomers. Each row's value is the raw league name, or 'Clear' for the clear row, and
 * _lsttables_itemclick handles both.
 */
public customlistview _lsttables = null;
public ImageViewWrapper _imghelp = null;
public LabelWrapper _lblfinishhelp = null;
public LabelWrapper _lbllivehelp = null;
public LabelWrapper _lblstarthelp = null;
public LabelWrapper _lblwebsitehelp = null;
public PanelWrapper _pnlhelp = null;
public PanelWrapper _pnlhelpbackground = null;
public ImageViewWrapper _imgfinishhelp = null;
public ImageViewWrapper _imglivehelp = null;
public ImageViewWrapper _imgstarthelp = null;
public ImageViewWrapper _imgwebsitehelp = null;
public dateutils _dateutils = null;
public bravetix.sapphire.common _common = null;
public bravetix.sapphire.frmopponent _frmopponent = null;
public bravetix.sapphire.frmleaderboard _frmleaderboard = null;
public bravetix.sapphire.frmmatch _frmmatch = null;
public bravetix.sapphire.frmgame _frmgame = null;
public bravetix.sapphire.firebasemessaging _firebasemessaging = null;
public bravetix.sapphire.frmcompetition _frmcompetition = null;
public bravetix.sapphire.starter _starter = null;
public bravetix.sapphire.httputils2service _httputils2service = null;
/**
 * Restores saved globals, marks nothing unsaved, loads the six layouts for the current orientation
 * and scales them, fills labels, shows logos, picks the advert, sets up the exit timer and adjusts
 * topic subscriptions. Runs on every creation, after _globals has created the view wrappers.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._ime.Initialize("IME");
mostCurrent._common._restoreglobals(mostCurrent.activityBA);
mostCurrent._common._unsaved = Common.False;
_proper._initialize(processBA);
// Landscape and portrait use separate layout files
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
// Landscape is chosen when 100%x is larger than 100%y, e.g. 1920 by 1080. LoadLayout fills the
// view fields created in _globals by name, so each layout's view names must match those fields.
mostCurrent._activity.LoadLayout("frmLogin",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmLeague",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmScore",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmMessage",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmTable",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmHelp",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("frmLoginP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmLeagueP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmScoreP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmMessageP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmTableP",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("frmHelpP",mostCurrent.activityBA);
 };
// Scaling runs after all six layouts are loaded so it covers every view.
mostCurrent._common._scaleall(mostCurrent.activityBA,mostCurrent._activity);
// An empty league name shows the prompt text; otherwise the stored name in display form.
if ((mostCurrent._common._sitename).equals("")) { 
mostCurrent._lblleague.setText(BA.ObjectToCharSequence("Enter League Name"));
 }else {
mostCurrent._lblleague.setText(BA.ObjectToCharSequence(_proper._nametopropercase(mostCurrent._common._sitename)));
 };
mostCurrent._lbltableskip.setText(BA.ObjectToCharSequence("New"));
mostCurrent._lbltabletitle.setText(BA.ObjectToCharSequence("Select League"));
// The progress bar stays hidden at 0 until a fetch chain starts.
mostCurrent._commsprogress._setvisible(Common.False);
mostCurrent._commsprogress._setvalue((int) (0));
_showlogos();
mostCurrent._lblversion.setText(BA.ObjectToCharSequence("Version : "+mostCurrent._common._version));
// Common.Rnd excludes its upper bound, so the chosen advert number is 1 to 11.
mostCurrent._common._currentadvert = Common.Rnd((int) (1),(int) (12));
// 3000 ms is the window in which a second BACK press closes the screen; the timer is only enabled
// by the first press.
_exittimer.Initialize(processBA,"ExitTimer",(long) (3000));
_exitflag = Common.False;
mostCurrent._common._ileaderboardselected = (int) (0);
mostCurrent._common._bscoredata = Common.True;
// Each topic change is queued as a delayed call on firebasemessaging with one topic argument:
// subscribe to and_admin, then unsubscribe from the league's update topic, the bare league topic
// when a name is set, and update, admin and referee.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics","and_admin");
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","and_"+mostCurrent._common._sitename+"_update");
if ((mostCurrent._common._sitename).equals("") == false) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics",mostCurrent._common._sitename);
 };
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","update");
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","admin");
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","referee");
return "";
}
/**
 * Handles BACK only and returns whether it was consumed; other keys return False for default
 * handling. BACK closes the message panel first, then acts as keypad back, and otherwise runs the
 * double-press exit: the first press shows a hint, enables the 3 s timer and sets _exitflag, and a
 * second press before the tick returns False, which makes HandleKeyDelayed finish the activity.
 * While scores are unsaved a press only shows a saving message.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._pnlmessagebackground.getVisible()) { 
mostCurrent._pnlmessagebackground.setVisible(Common.False);
 }else if(mostCurrent._pnlscorebackground.getVisible()) { 
_lblinputback_click();
 }else {
// A second BACK press within the exit timer lets the activity close
if (_exitflag) { 
if (true) return Common.False;
 }else if(mostCurrent._common._unsaved) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,"Saving Scores... Please Wait",Common.True);
 }else {
mostCurrent._common._messageshow(mostCurrent.activityBA,"Double Click on BACK to exit",Common.True);
_exittimer.setEnabled(Common.True);
_exitflag = Common.True;
 };
 };
if (true) return Common.True;
 }else {
if (true) return Common.False;
 };
return false;
}
/**
 * When the user closed the screen the activity is finished; otherwise only the exit timer is
 * stopped.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._activity.Finish();
 }else {
_exittimer.setEnabled(Common.False);
 };
return "";
}
/**
 * Starts the passcode check; control returns here as soon as the job has been posted, and the
 * reply is handled later inside the resumable sub.
 */
public static void  _checkcode() throws Exception{
ResumableSub_CheckCode rsub = new ResumableSub_CheckCode(null);
rsub.resume(processBA, null);
}
/**
 * Posts the passcode, app version and league name to codecheck.php. States run 0 to post and wait,
 * 7 to take the finished job, 1 to branch, 3 on success (store the reply and call
 * _checkcoderesult) or 5 on failure (connectivity message and _checkcodefail), and 6 to release
 * the job on both paths.
 */
public static class ResumableSub_CheckCode extends BA.ResumableSub {
public ResumableSub_CheckCode(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Logging In...",Common.False);
_job._initialize(processBA,"JobCheckCode",main.getObject());
_gets = "code="+mostCurrent._common._passcode+"&version="+mostCurrent._common._version+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/codecheck.php",_gets);
// Suspends until the jobdone event for this job is raised; resume is then called again with the
// job as result[0] and continues at state 7.
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 7;
return;
case 7:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64521994","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 6;
if (_job._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.LogImpl("64521997",_job._getstring(),0);
mostCurrent._common._checkcoderesult = _job._getstring();
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
_checkcoderesult();
if (true) break;

case 5:
this.state = 6;
_commsfailmessage("");
// On a failed request the stored result is set to '0'; _checkcoderesult is not called on this
// path, and _checkcodefail clears the passcode instead.
mostCurrent._common._checkcoderesult = "0";
_checkcodefail();
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
if (true) break;

case 6:
this.state = -1;
_job._release();
if (true) break;

            }
        }
    }
}
/**
 * Declares the jobdone event that the resumable subs wait on; it is empty because each waiting sub
 * receives the job itself.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Forgets the passcode in memory and in the settings table and closes the keypad, so the next
 * Start press asks for it again.
 */
public static String  _checkcodefail() throws Exception{
mostCurrent._common._passcode = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = ''");
mostCurrent._pnlscorebackground.setVisible(Common.False);
return "";
}
/**
 * Reacts to the server reply in common._checkcoderesult with independent checks, so more than one
 * block can run. '-1', '0' (unless the code is 000000) and '1' each clear the stored passcode and
 * show a message. A reply starting 'T:' sets event 0 and leaderboard 1 and starts the fetch; one
 * starting 'P:', or the code 000000, sets event 1 and leaderboard 2. Example: code 000000 with
 * reply '0' skips the invalid message and takes the P: path.
 */
public static String  _checkcoderesult() throws Exception{
if ((mostCurrent._common._checkcoderesult).equals("-1")) { 
mostCurrent._common._passcode = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = ''");
mostCurrent._common._messageshow(mostCurrent.activityBA,"Licence Expired",Common.True);
 };
if ((mostCurrent._common._checkcoderesult).equals("0")) { 
if ((mostCurrent._common._passcode).equals("000000") == false) { 
mostCurrent._common._passcode = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = ''");
mostCurrent._common._messageshow(mostCurrent.activityBA,"Invalid Passcode",Common.True);
 };
 };
// '1' clears the passcode before the 000000 test below, so with code 000000 and reply '1' the P:
// block no longer runs.
if ((mostCurrent._common._checkcoderesult).equals("1")) { 
mostCurrent._common._passcode = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = ''");
mostCurrent._common._messageshow(mostCurrent.activityBA,"Update "+mostCurrent._common._sappname,Common.True);
 };
// Event 0 later makes _showscoreform open frmmatch; leaderboard 1 makes _getlivecompetitions
// continue with the country, group and further fetches.
if (mostCurrent._common._checkcoderesult.startsWith("T:")) { 
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
mostCurrent._common._currentevent = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET event = "+BA.NumberToString(mostCurrent._common._currentevent));
mostCurrent._common._ileaderboard = (int) (1);
mostCurrent._common._clearcommsdata(mostCurrent.activityBA);
mostCurrent._lblleague.setText(BA.ObjectToCharSequence(_proper._nametopropercase(mostCurrent._common._sitename)));
_getlivecompetitions();
 };
// Event 1 later makes _showscoreform open frmgame; leaderboard 2 also sends _getlivecompetitions
// on to the full fetch.
if (mostCurrent._common._checkcoderesult.startsWith("P:") || (mostCurrent._common._passcode).equals("000000")) { 
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
mostCurrent._common._currentevent = (int) (1);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET event = "+BA.NumberToString(mostCurrent._common._currentevent));
mostCurrent._common._ileaderboard = (int) (2);
mostCurrent._common._clearcommsdata(mostCurrent.activityBA);
mostCurrent._lblleague.setText(BA.ObjectToCharSequence(_proper._nametopropercase(mostCurrent._common._sitename)));
// The code 000000 sets the competition to -1 and subscribes to the league's referee topic instead
// of fetching data.
if ((mostCurrent._common._passcode).equals("000000")) { 
mostCurrent._common._currentcompetition = (int) (-1);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics","and_"+mostCurrent._common._sitename+"_referee");
 }else {
_getlivecompetitions();
 };
// The keypad is hidden on both branches, also after any of the messages above.
mostCurrent._pnlscorebackground.setVisible(Common.False);
 }else {
mostCurrent._pnlscorebackground.setVisible(Common.False);
 };
return "";
}
/**
 * Lower-cases the league name and rejects any name containing a space. A valid name resets the
 * eight web-show entries and the leaderboard, recreates the local tables, picks the 'test' or
 * 'live' host prefix, stores url, passcode and version in settings, builds the base URL,
 * subscribes to the league topic and starts _gettranslations. An empty name puts back the prompt
 * and clears the stored url.
 */
public static String  _checkurl() throws Exception{
mostCurrent._common._sitename = mostCurrent._common._sitename.toLowerCase();
// Example: 'My League' becomes 'my league', contains a space, and is cleared with a warning, so
// the check below sees an empty name.
if (mostCurrent._common._sitename.contains(" ")) { 
mostCurrent._common._sitename = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET url = ''");
mostCurrent._common._messageshow(mostCurrent.activityBA,"Only enter the league name given to you by the event or league organiser",Common.True);
mostCurrent._lblleague.setText(BA.ObjectToCharSequence("Enter League Name"));
 };
if ((mostCurrent._common._sitename).equals("") == false) { 
// Indexes 0 to 7 inclusive clear all eight entries.
for (int _i = 0; _i <= 7; _i++) {
mostCurrent._common._swebshow[_i] = "";
 }
mostCurrent._common._ileaderboard = (int) (0);
mostCurrent._common._emptytables(mostCurrent.activityBA);
mostCurrent._common._createtables(mostCurrent.activityBA);
// Only the exact name 'test' selects the test prefix; every other name uses the live one.
if ((mostCurrent._common._sitename).equals("test")) { 
mostCurrent._common._weburl = "test";
 }else {
mostCurrent._common._weburl = "live";
 };
List _args = new List();
_args.Initialize();
_args.Add((Object)(mostCurrent._common._sitename));
_args.Add((Object)(mostCurrent._common._passcode));
_args.Add((Object)(mostCurrent._common._version));
mostCurrent._common._mysql.ExecNonQuery2("INSERT INTO settings (url, Passcode, Version) VALUES (?, ?, ?)",_args);
// Every request path in this class is appended to this base: scheme, the test or live prefix, then
// the fixed host.
mostCurrent._common._totalurl = "https://"+mostCurrent._common._weburl+".scorehub.example";
if ((mostCurrent._common._sitename).equals("") == false) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics","and_"+mostCurrent._common._sitename);
 };
// The translation fetch checks the name on the server and continues the setup chain.
_gettranslations();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Takes focus away from the league name field
mostCurrent._imglogo.RequestFocus();
 }else {
mostCurrent._lblleague.setText(BA.ObjectToCharSequence("Enter League Name"));
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET url = ''");
 };
return "";
}
/**
 * Shared failure step of the fetch chain: shows the connectivity message, sets the competition to
 * 0 in memory and settings and hides progress. With competitionid 0, the next Start press clears
 * the downloaded data and fetches again.
 */
public static String  _commsfail() throws Exception{
_commsfailmessage("");
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
return "";
}
/**
 * Prefixes _msg to a text chosen by connectivity, translates it and shows it, e.g. 'League Name
 * Invalid or ' followed by the WiFi text. The text goes in as the dialog title with an empty
 * message body, since _showmessage takes the title first.
 */
public static String  _commsfailmessage(String _msg) throws Exception{
if (mostCurrent._common._checkwifi(mostCurrent.activityBA)==Common.False) { 
_showmessage(mostCurrent._common._trans(mostCurrent.activityBA,_msg+"Cellular Connection Currently Unavailable, Please try again shortly"),"");
 }else {
_showmessage(mostCurrent._common._trans(mostCurrent.activityBA,_msg+"WiFi Connection is Unavailable, You may need to login for this WiFi service via a web browser first, or turn WiFi off"),"");
 };
return "";
}
/**
 * Builds one list row: a panel holding a label with yellow left-aligned text on the same blue as
 * the panel. The label is inset 10 px and 10 px narrower, so a width of 600 gives a label from x
 * 10 that is 590 wide.
 */
public static PanelWrapper  _createlistitem(String _text,int _itemwidth,int _itemheight,int _itextsize) throws Exception{
PanelWrapper _pnl = null;
LabelWrapper _lbl = null;
_pnl = new PanelWrapper();
_lbl = new LabelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnlItem");
_lbl.Initialize(mostCurrent.activityBA,"lblLine");
_pnl.SetLayoutAnimated((int) (0),Common.DipToCurrent((int) (1)),(int) (0),_itemwidth,_itemheight);
_lbl.SetLayoutAnimated((int) (0),Common.DipToCurrent((int) (1)),(int) (0),_itemwidth,_itemheight);
_lbl.setTextSize((float) (_itextsize));
_pnl.setColor(Common.Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_lbl.setColor(Common.Colors.ARGB((int) (255),(int) (3),(int) (30),(int) (206)));
_lbl.setTextColor(Common.Colors.Yellow);
_lbl.setGravity(Common.Gravity.LEFT);
_lbl.setText(BA.ObjectToCharSequence(_text));
_pnl.AddView((android.view.View)(_lbl.getObject()),(int) (10),(int) (0),(int) (_itemwidth-10),_itemheight);
if (true) return _pnl;
return null;
}
/**
 * Starts the advert download loop; it returns at the first download wait.
 */
public static void  _downloadadverts() throws Exception{
ResumableSub_DownloadAdverts rsub = new ResumableSub_DownloadAdverts(null);
rsub.resume(processBA, null);
}
/**
 * Downloads adverts 1 to 12 for the league from the advert folder and saves each success as a JPEG
 * at quality 100 under the same name in the app directory. The same job object is initialized
 * again for every advert and released at the end of each pass. Saving runs with catchState 11, so
 * an exception there is logged and the loop moves on to the next advert.
 */
public static class ResumableSub_DownloadAdverts extends BA.ResumableSub {
public ResumableSub_DownloadAdverts(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
int _advert = 0;
CanvasWrapper.BitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_advert = 0;
if (true) break;

case 1:
this.state = 14;
// step3 and limit3 form a counting loop; with step 1 the test in state 15 reduces to _advert <=
// 12.
step3 = 1;
limit3 = (int) (12);
_advert = (int) (1) ;
this.state = 15;
if (true) break;

case 15:
this.state = 14;
if ((step3 > 0 && _advert <= limit3) || (step3 < 0 && _advert >= limit3)) this.state = 3;
if (true) break;

case 16:
this.state = 15;
_advert = _advert + step3 ;
if (true) break;

case 3:
this.state = 4;
_job._initialize(processBA,"JobAdvert"+BA.NumberToString(_advert),main.getObject());
_job._download(mostCurrent._common._totalurl+"/advert/"+mostCurrent._common._sitename+BA.NumberToString(_advert)+".jpg");
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 17;
return;
case 17:
this.state = 4;
_job = (httpjob) result[0];
Common.LogImpl("64456457","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 4:
this.state = 13;
// A failed download skips straight to the release in state 13 without saving.
if (_job._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("64456460","Got Advert",0);
if (true) break;

case 7:
this.state = 12;
// From here until state 12 any exception is sent to state 11.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = _job._getbitmap();
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(mostCurrent._common._appdirectory,mostCurrent._common._sitename+BA.NumberToString(_advert)+".jpg",Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
Common.LogImpl("64456468","Bitmap not on the server",0);
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
if (true) break;

case 13:
this.state = 16;
_job._release();
if (true) break;

case 14:
this.state = -1;
if (true) break;

            }
        }
    }
    catch (Exception e) {
        // catchState 0 means no handler is active, so the exception leaves resume; otherwise it is
        // recorded and the loop continues at the handler state.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
public static String  _enterurl() throws Exception{
mostCurrent._txtleaguename.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnlleaguenamebackground.BringToFront();
mostCurrent._pnlleaguenamebackground.setVisible(Common.True);
return "";
}
public static String  _exittimer_tick() throws Exception{
_exitflag = Common.False;
_exittimer.setEnabled(Common.False);
return "";
}
/**
 * Starts the finish post and returns at its wait; _lblmessage1_click calls _logout straight after,
 * so the logout runs while the post is still pending. The posted values are built before the wait,
 * so the logout does not change them.
 */
public static void  _finishmatch() throws Exception{
ResumableSub_FinishMatch rsub = new ResumableSub_FinishMatch(null);
rsub.resume(processBA, null);
}
/**
 * Posts the current match id and league name to matchfinish.php; the reply is only logged and the
 * job is released whether it succeeded or not.
 */
public static class ResumableSub_FinishMatch extends BA.ResumableSub {
public ResumableSub_FinishMatch(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
_job._initialize(processBA,"JobFinish",main.getObject());
_gets = "matchid="+BA.NumberToString(mostCurrent._common._currentmatch)+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/matchfinish.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 5;
return;
case 5:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64587529","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 4;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("64587532",_job._getstring(),0);
if (true) break;

case 4:
this.state = -1;
_job._release();
if (true) break;

            }
        }
    }
}
/**
 * Starts the advert refresh: old advert files are removed first, then the server is asked whether
 * adverts exist.
 */
public static void  _getadverts() throws Exception{
ResumableSub_GetAdverts rsub = new ResumableSub_GetAdverts(null);
rsub.resume(processBA, null);
}
/**
 * Each delete runs inside its own handler, so a failed delete is logged and the loop goes on.
 * Afterwards the league name is posted to advertcheck.php and _downloadadverts starts only when
 * the reply is exactly '1'. A failed request only releases the job; no failure message is shown.
 */
public static class ResumableSub_GetAdverts extends BA.ResumableSub {
public ResumableSub_GetAdverts(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
int _advert = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
if (true) break;

case 1:
// Remove the previously downloaded adverts 1 to 12
this.state = 10;
step3 = 1;
limit3 = (int) (12);
_advert = (int) (1) ;
this.state = 21;
if (true) break;

case 21:
this.state = 10;
if ((step3 > 0 && _advert <= limit3) || (step3 < 0 && _advert >= limit3)) this.state = 3;
if (true) break;

case 22:
this.state = 21;
_advert = _advert + step3 ;
if (true) break;

case 3:
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
Common.File.Delete(mostCurrent._common._appdirectory,mostCurrent._common._sitename+BA.NumberToString(_advert)+".jpg");
if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
Common.LogImpl("64390920","Bitmap",0);
if (true) break;

case 9:
this.state = 22;
this.catchState = 0;
if (true) break;

case 10:
this.state = 11;
_job._initialize(processBA,"JobAdverts",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/advertcheck.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 23;
return;
case 23:
this.state = 11;
_job = (httpjob) result[0];
Common.LogImpl("64390929","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 11:
this.state = 20;
if (_job._success) { 
this.state = 13;
}else {
this.state = 19;
}if (true) break;

case 13:
this.state = 14;
Common.LogImpl("64390931",_job._getstring(),0);
if (true) break;

case 14:
this.state = 17;
// Any reply other than '1', e.g. '0', leaves the saved adverts deleted and downloads nothing.
if ((_job._getstring()).equals("1")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_downloadadverts();
if (true) break;

case 17:
this.state = 20;
if (true) break;

case 19:
this.state = 20;
_job._release();
return;

case 20:
this.state = -1;
_job._release();
if (true) break;

            }
        }
    }
    catch (Exception e) {
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Starts the country fetch, the third step of the login chain after translations and competitions.
 */
public static void  _getcountries() throws Exception{
ResumableSub_GetCountries rsub = new ResumableSub_GetCountries(null);
rsub.resume(processBA, null);
}
/**
 * Posts the league name to countryselect.php with progress at 20, hands each JSON row's countryid
 * and name to common, then starts _getgroups. A failed request goes to _commsfail and ends the
 * chain.
 */
public static class ResumableSub_GetCountries extends BA.ResumableSub {
public ResumableSub_GetCountries(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _countries = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Country Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (20));
_job._initialize(processBA,"JobCountries",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/countryselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63735564","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("63735566",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_countries = new List();
// The reply is expected to be a JSON array of objects, each read as a map.
_countries = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
// limit6 is size minus 1, so an empty array gives -1, the loop body never runs and the chain still
// moves on to _getgroups.
limit6 = (int) (_countries.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_countries.Get(_i)));
mostCurrent._common._fillcountries(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("countryid"))),BA.ObjectToString(_m.Get((Object)("name"))));
if (true) break;

case 7:
this.state = 10;
_getgroups();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts loading the league list from the server into the table panel.
 */
public static void  _getcustomers() throws Exception{
ResumableSub_GetCustomers rsub = new ResumableSub_GetCustomers(null);
rsub.resume(processBA, null);
}
/**
 * Hides the 'New' label while loading, clears and resizes the list, sizes rows by orientation and
 * posts an empty body to customerselect.php on the fixed host rather than the league's base URL.
 * Each row's site becomes a list item showing the display form and carrying the raw name as value.
 * The 'New' label is shown again after success or failure.
 */
public static class ResumableSub_GetCustomers extends BA.ResumableSub {
public ResumableSub_GetCustomers(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
int _iheight = 0;
int _itextsize = 0;
httpjob _job = null;
String _res = "";
JSONParser _parser = null;
List _customers = null;
int _i = 0;
Map _m = null;
int limit3;
int step3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_iheight = 0;
_itextsize = 0;
_job = new httpjob();
mostCurrent._lbltableskip.setVisible(Common.False);
mostCurrent._lsttables._clear();
mostCurrent._lsttables._base_resize(mostCurrent._lsttables._asview().getWidth(),mostCurrent._lsttables._asview().getHeight());
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
// Row height and text size scale with common's factors: landscape uses 64 and 48, portrait 52 and
// 36; e.g. scalev 1.5, scaled 1 and scalet 1 give a landscape row 96 high with text size 48.
_iheight = (int) (64*mostCurrent._common._scalev*mostCurrent._common._scaled);
_itextsize = (int) (48*mostCurrent._common._scalet);
 }else {
_iheight = (int) (52*mostCurrent._common._scalev*mostCurrent._common._scaled);
_itextsize = (int) (36*mostCurrent._common._scalet);
 };
_job._initialize(processBA,"JobCustomers",main.getObject());
_job._poststring("https://scorehub.example/customerselect.php","");
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 17;
return;
case 17:
this.state = 7;
_job = (httpjob) result[0];
Common.LogImpl("61441813","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 7:
this.state = 16;
if (_job._success) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("61441815",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_customers = new List();
_customers = _parser.NextArray();
if (true) break;

case 10:
this.state = 13;
step3 = 1;
limit3 = (int) (_customers.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 12;
if (true) break;

case 19:
this.state = 18;
_i = _i + step3 ;
if (true) break;

case 12:
this.state = 19;
_m = new Map();
_m.setObject((Map.MyMap)(_customers.Get(_i)));
mostCurrent._lsttables._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createlistitem(_proper._nametopropercase(BA.ObjectToString(_m.Get((Object)("site")))),mostCurrent._lsttables._asview().getWidth(),_iheight,_itextsize).getObject()))),_m.Get((Object)("site")));
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
_commsfail();
if (true) break;

case 16:
this.state = -1;
_job._release();
mostCurrent._lbltableskip.setVisible(Common.True);
if (true) break;
}
}
}
}
/**
 * Starts the group fetch, the fourth step of the chain.
 */
public static void  _getgroups() throws Exception{
ResumableSub_GetGroups rsub = new ResumableSub_GetGroups(null);
rsub.resume(processBA, null);
}
/**
 * Posts the league name to groupselect.php with progress at 30 and passes nine fields of each row
 * (groupid, name, sets, frames, home, away, format, playoff, reserves) to common, then starts
 * _getmanagers; failure goes to _commsfail.
 */
public static class ResumableSub_GetGroups extends BA.ResumableSub {
public ResumableSub_GetGroups(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _groups = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Group Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (30));
_job._initialize(processBA,"JobGroups",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/groupselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63801100","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("63801102",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_groups = new List();
_groups = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_groups.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_groups.Get(_i)));
mostCurrent._common._fillgroups(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("groupid"))),BA.ObjectToString(_m.Get((Object)("name"))),BA.ObjectToString(_m.Get((Object)("sets"))),BA.ObjectToString(_m.Get((Object)("frames"))),BA.ObjectToString(_m.Get((Object)("home"))),BA.ObjectToString(_m.Get((Object)("away"))),BA.ObjectToString(_m.Get((Object)("format"))),BA.ObjectToString(_m.Get((Object)("playoff"))),BA.ObjectToString(_m.Get((Object)("reserves"))));
if (true) break;

case 7:
this.state = 10;
_getmanagers();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the first step of the data fetch; called from _checkcoderesult, the live button and Start
 * when no competition is stored.
 */
public static void  _getlivecompetitions() throws Exception{
ResumableSub_GetLiveCompetitions rsub = new ResumableSub_GetLiveCompetitions(null);
rsub.resume(processBA, null);
}
/**
 * Runs two requests on one job. First translate.php, whose rows update the settings row; then,
 * with progress at 10, compselect.php, whose rows are stored through _fillcompetitions. With no
 * competitions stored it logs out; otherwise a non-zero leaderboard continues with _getcountries
 * and leaderboard 0 opens frmcompetition and finishes this screen. A failed competition request
 * goes to _commsfail.
 */
public static class ResumableSub_GetLiveCompetitions extends BA.ResumableSub {
public ResumableSub_GetLiveCompetitions(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _translate = null;
int _i = 0;
Map _m = null;
List _competitions = null;
int limit19;
int step19;
int limit42;
int step42;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Data",Common.False);
mostCurrent._commsprogress._setvisible(Common.True);
mostCurrent._commsprogress._setvalue((int) (0));
_job._initialize(processBA,"JobTranslations",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/translate.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 27;
return;
case 27:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63670029","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 8;
// Unlike the second request, a failed translate request has no else branch: state 8 runs next and
// the competition request is still made.
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_translate = new List();
_translate = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step19 = 1;
limit19 = (int) (_translate.getSize()-1);
_i = (int) (0) ;
this.state = 28;
if (true) break;

case 28:
this.state = 7;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 6;
if (true) break;

case 29:
this.state = 28;
_i = _i + step19 ;
if (true) break;

case 6:
this.state = 29;
_m = new Map();
_m.setObject((Map.MyMap)(_translate.Get(_i)));
// _settingsargs returns 18 values in the same order as the 18 placeholders here.
mostCurrent._common._mysql.ExecNonQuery2("UPDATE settings SET latest = ?, AdminCode = ?, addplayer = ?, photos = ?, game = ?, surface = ?, numopt1 = ?, numname1 = ?, numopt2 = ?, numname2 = ?, checkopt1 = ?, checkname1 = ?, checkopt2 = ?, checkname2 = ?, tapopt1 = ?, tapname1 = ?, tapopt2 = ?, tapname2 = ?",_settingsargs(_m));
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
// The first job is released before the same object is initialized again for the competition
// request.
this.state = 9;
_job._release();
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Competition Data",Common.False);
mostCurrent._commsprogress._setvisible(Common.True);
mostCurrent._commsprogress._setvalue((int) (10));
_job._initialize(processBA,"JobCompetitions",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/compselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 30;
return;
case 30:
this.state = 9;
_job = (httpjob) result[0];
Common.LogImpl("63670066","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 9:
this.state = 26;
if (_job._success) { 
this.state = 11;
}else {
this.state = 25;
}if (true) break;

case 11:
this.state = 12;
Common.LogImpl("63670068",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_competitions = new List();
_competitions = _parser.NextArray();
if (true) break;

case 12:
this.state = 15;
step42 = 1;
limit42 = (int) (_competitions.getSize()-1);
_i = (int) (0) ;
this.state = 31;
if (true) break;

case 31:
this.state = 15;
if ((step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42)) this.state = 14;
if (true) break;

case 32:
this.state = 31;
_i = _i + step42 ;
if (true) break;

case 14:
this.state = 32;
_m = new Map();
_m.setObject((Map.MyMap)(_competitions.Get(_i)));
// Seventeen fields per competition: id, name, format, six flags and eight leaderboard entries.
mostCurrent._common._fillcompetitions(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("competitionid"))),BA.ObjectToString(_m.Get((Object)("name"))),BA.ObjectToString(_m.Get((Object)("format"))),BA.ObjectToString(_m.Get((Object)("multiscore"))),BA.ObjectToString(_m.Get((Object)("showactive"))),BA.ObjectToString(_m.Get((Object)("hideplayers"))),BA.ObjectToString(_m.Get((Object)("showalways"))),BA.ObjectToString(_m.Get((Object)("setlock"))),BA.ObjectToString(_m.Get((Object)("onceperset"))),BA.ObjectToString(_m.Get((Object)("leaderboard1"))),BA.ObjectToString(_m.Get((Object)("leaderboard2"))),BA.ObjectToString(_m.Get((Object)("leaderboard3"))),BA.ObjectToString(_m.Get((Object)("leaderboard4"))),BA.ObjectToString(_m.Get((Object)("leaderboard5"))),BA.ObjectToString(_m.Get((Object)("leaderboard6"))),BA.ObjectToString(_m.Get((Object)("leaderboard7"))),BA.ObjectToString(_m.Get((Object)("leaderboard8"))));
if (true) break;

case 15:
this.state = 18;
// COUNT(*) comes back as a string, so it is compared with '0'; an empty table stops the flow here
// even though the request itself succeeded.
if ((mostCurrent._common._mysql.ExecQuerySingleResult("SELECT COUNT(*) FROM competitions")).equals(BA.NumberToString(0))) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
mostCurrent._common._messageshow(mostCurrent.activityBA,"No Competitions",Common.True);
_logout();
_job._release();
return;

case 18:
this.state = 23;
// _checkurl and the live button set leaderboard 0, which opens the competition screen; a passcode
// check sets 1 or 2, which goes on through countries, groups, managers, matches, teams and
// players.
if (mostCurrent._common._ileaderboard!=0) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_getcountries();
if (true) break;

case 22:
this.state = 23;
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
Common.StartActivity(processBA,(Object)(mostCurrent._frmcompetition.getObject()));
mostCurrent._activity.Finish();
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
_commsfail();
if (true) break;

case 26:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the logo refresh; after it the logos are redrawn and the advert refresh begins.
 */
public static void  _getlogo() throws Exception{
ResumableSub_GetLogo rsub = new ResumableSub_GetLogo(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the league's stored logo inside a handler that only logs a failure, downloads the
 * league's logo from the advert folder and, on success, saves it as a JPEG at quality 100. State
 * 10 always releases the job, redraws the logos (the bundled logo is used when no league logo file
 * exists) and starts _getadverts.
 */
public static class ResumableSub_GetLogo extends BA.ResumableSub {
public ResumableSub_GetLogo(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
CanvasWrapper.BitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
Common.File.Delete(mostCurrent._common._appdirectory,mostCurrent._common._sitename+".jpg");
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("64325382","Bitmap",0);
if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
_job._initialize(processBA,"JobLogo",main.getObject());
_job._download(mostCurrent._common._totalurl+"/advert/"+mostCurrent._common._sitename+".jpg");
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 7;
_job = (httpjob) result[0];
Common.LogImpl("64325389","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 7:
this.state = 10;
if (_job._success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("64325392","Got Logo",0);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = _job._getbitmap();
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(mostCurrent._common._appdirectory,mostCurrent._common._sitename+".jpg",Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
if (true) break;

case 10:
this.state = -1;
_job._release();
_showlogos();
_getadverts();
if (true) break;

            }
        }
    }
    catch (Exception e) {
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Starts the manager fetch, the fifth step of the chain.
 */
public static void  _getmanagers() throws Exception{
ResumableSub_GetManagers rsub = new ResumableSub_GetManagers(null);
rsub.resume(processBA, null);
}
/**
 * Posts the league name to managerselect.php with progress at 40, passes each row's id, surname,
 * forename, mobile and email to common, then starts _getmatches; failure goes to _commsfail.
 */
public static class ResumableSub_GetManagers extends BA.ResumableSub {
public ResumableSub_GetManagers(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _managers = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Manager Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (40));
_job._initialize(processBA,"JobManagers",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/managerselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63866636","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("63866638",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_managers = new List();
_managers = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_managers.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_managers.Get(_i)));
mostCurrent._common._fillmanagers(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("managerid"))),BA.ObjectToString(_m.Get((Object)("surname"))),BA.ObjectToString(_m.Get((Object)("forename"))),BA.ObjectToString(_m.Get((Object)("mobile"))),BA.ObjectToString(_m.Get((Object)("email"))));
if (true) break;

case 7:
this.state = 10;
_getmatches();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the match fetch, the sixth step of the chain.
 */
public static void  _getmatches() throws Exception{
ResumableSub_GetMatches rsub = new ResumableSub_GetMatches(null);
rsub.resume(processBA, null);
}
/**
 * Posts the passcode and league name to matchselectall.php with progress at 50 and stores each
 * row's fourteen fields through common. An empty result logs out with 'No Active Match' and stops;
 * otherwise the chain continues with _getteams. Failure goes to _commsfail.
 */
public static class ResumableSub_GetMatches extends BA.ResumableSub {
public ResumableSub_GetMatches(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _matches = null;
int _i = 0;
Map _m = null;
int limit18;
int step18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Match Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (50));
_job._initialize(processBA,"JobMatches",main.getObject());
_gets = "code="+mostCurrent._common._passcode+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/matchselectall.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 14;
return;
case 14:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63932172","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 13;
if (_job._success) { 
this.state = 3;
}else {
this.state = 12;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("63932174",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_matches = new List();
_matches = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step18 = 1;
limit18 = (int) (_matches.getSize()-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 15:
this.state = 7;
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 6;
if (true) break;

case 16:
this.state = 15;
_i = _i + step18 ;
if (true) break;

case 6:
this.state = 16;
_m = new Map();
_m.setObject((Map.MyMap)(_matches.Get(_i)));
mostCurrent._common._fillmatches(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("matchid"))),BA.ObjectToString(_m.Get((Object)("competitionid"))),BA.ObjectToString(_m.Get((Object)("groupid"))),BA.ObjectToString(_m.Get((Object)("tablenos"))),BA.ObjectToString(_m.Get((Object)("hometeamid"))),BA.ObjectToString(_m.Get((Object)("awayteamid"))),BA.ObjectToString(_m.Get((Object)("homeplayerid"))),BA.ObjectToString(_m.Get((Object)("awayplayerid"))),BA.ObjectToString(_m.Get((Object)("active"))),BA.ObjectToString(_m.Get((Object)("homescore"))),BA.ObjectToString(_m.Get((Object)("awayscore"))),BA.ObjectToString(_m.Get((Object)("date"))),BA.ObjectToString(_m.Get((Object)("time"))),BA.ObjectToString(_m.Get((Object)("starttime"))));
// Each row overwrites the current competition, so the last row wins: rows with competitionid 5
// then 7 leave 7 in memory and in settings.
mostCurrent._common._currentcompetition = (int) (BA.ObjectToNumber(_m.Get((Object)("competitionid"))));
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
if (true) break;

case 7:
this.state = 10;
// Reached only after a successful request, so a failed one never shows 'No Active Match'.
if (_matches.getSize()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
mostCurrent._common._messageshow(mostCurrent.activityBA,"No Active Match",Common.True);
_logout();
_job._release();
return;

case 10:
this.state = 13;
_getteams();
if (true) break;

case 12:
this.state = 13;
_commsfail();
if (true) break;

case 13:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Opens the keypad empty: count and digits reset, translated title and enter label set, panel
 * brought to the front and the soft keyboard hidden.
 */
public static String  _getpasscode() throws Exception{
_icodecount = (int) (0);
mostCurrent._spasscode = "";
mostCurrent._lblinputtitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Input Passcode")));
mostCurrent._lblinputblobent.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Ent")));
mostCurrent._pnlscorebackground.BringToFront();
mostCurrent._pnlscorebackground.setVisible(Common.True);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Starts the player fetch, the eighth step of the chain, after teams.
 */
public static void  _getplayers() throws Exception{
ResumableSub_GetPlayers rsub = new ResumableSub_GetPlayers(null);
rsub.resume(processBA, null);
}
/**
 * Posts passcode, current event and league name to playerselectnew.php with progress at 80 and
 * stores each row's seven fields through common. The local matches table then picks the next step;
 * a failed request goes to _commsfail instead.
 */
public static class ResumableSub_GetPlayers extends BA.ResumableSub {
public ResumableSub_GetPlayers(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _players = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Player Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (80));
_job._initialize(processBA,"JobPlayers",main.getObject());
_gets = "code="+mostCurrent._common._passcode+"&current="+BA.NumberToString(mostCurrent._common._currentevent)+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/playerselectnew.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 16;
return;
case 16:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64063244","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 15;
if (_job._success) { 
this.state = 3;
}else {
this.state = 14;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("64063246",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_players = new List();
_players = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_players.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 17:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 18:
this.state = 17;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 18;
_m = new Map();
_m.setObject((Map.MyMap)(_players.Get(_i)));
mostCurrent._common._fillplayers(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("playerid"))),BA.ObjectToString(_m.Get((Object)("id"))),BA.ObjectToString(_m.Get((Object)("surname"))),BA.ObjectToString(_m.Get((Object)("forename"))),BA.ObjectToString(_m.Get((Object)("image"))),BA.ObjectToString(_m.Get((Object)("teamid"))),BA.ObjectToString(_m.Get((Object)("code"))));
if (true) break;

case 7:
// With exactly one match the scores are fetched directly, otherwise an opponent is picked
this.state = 12;
// The count is compared as the string '1'; zero or several matches take the opponent-picker
// branch.
if ((mostCurrent._common._mysql.ExecQuerySingleResult("SELECT COUNT(matchid) FROM matches")).equals(BA.NumberToString(1)) == false) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
_pickopponent();
if (true) break;

case 11:
this.state = 12;
// The match id string is parsed as a double before the int cast, so a stored '12.0' also gives 12.
mostCurrent._common._currentmatch = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT matchid FROM matches LIMIT 1")));
mostCurrent._common._setmatch(mostCurrent.activityBA);
_getscores();
if (true) break;

case 12:
this.state = 15;
if (true) break;

case 14:
this.state = 15;
_commsfail();
if (true) break;

case 15:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the score fetch, the last step before the score form.
 */
public static void  _getscores() throws Exception{
ResumableSub_GetScores rsub = new ResumableSub_GetScores(null);
rsub.resume(processBA, null);
}
/**
 * Posts the current match id and league name to scoreselect.php with progress at 90, stores each
 * row's twenty-one fields through common, then sets progress to 100, hides it and opens the score
 * form. Failure goes to _commsfail.
 */
public static class ResumableSub_GetScores extends BA.ResumableSub {
public ResumableSub_GetScores(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _scores = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Score Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (90));
_job._initialize(processBA,"JobScores",main.getObject());
_gets = "matchid="+BA.NumberToString(mostCurrent._common._currentmatch)+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/scoreselect.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64128780","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("64128782",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_scores = new List();
_scores = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_scores.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_scores.Get(_i)));
mostCurrent._common._fillscores(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("matchid"))),BA.ObjectToString(_m.Get((Object)("setno"))),BA.ObjectToString(_m.Get((Object)("frame"))),BA.ObjectToString(_m.Get((Object)("tableno"))),BA.ObjectToString(_m.Get((Object)("homeplayerid"))),BA.ObjectToString(_m.Get((Object)("awayplayerid"))),BA.ObjectToString(_m.Get((Object)("homesecondid"))),BA.ObjectToString(_m.Get((Object)("awaysecondid"))),BA.ObjectToString(_m.Get((Object)("homethirdid"))),BA.ObjectToString(_m.Get((Object)("awaythirdid"))),BA.ObjectToString(_m.Get((Object)("homereserveid"))),BA.ObjectToString(_m.Get((Object)("awayreserveid"))),BA.ObjectToString(_m.Get((Object)("homebroke"))),BA.ObjectToString(_m.Get((Object)("homewon"))),BA.ObjectToString(_m.Get((Object)("awaybroke"))),BA.ObjectToString(_m.Get((Object)("awaywon"))),BA.ObjectToString(_m.Get((Object)("dish"))),BA.ObjectToString(_m.Get((Object)("achieve"))),BA.ObjectToString(_m.Get((Object)("forfeit"))),BA.ObjectToString(_m.Get((Object)("homelock"))),BA.ObjectToString(_m.Get((Object)("awaylock"))));
if (true) break;

case 7:
this.state = 10;
mostCurrent._commsprogress._setvalue((int) (100));
mostCurrent._common._progresshide(mostCurrent.activityBA);
mostCurrent._commsprogress._setvisible(Common.False);
_showscoreform();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the team fetch, the seventh step of the chain.
 */
public static void  _getteams() throws Exception{
ResumableSub_GetTeams rsub = new ResumableSub_GetTeams(null);
rsub.resume(processBA, null);
}
/**
 * Posts passcode, current event and league name to teamselectnew.php with progress at 70, stores
 * each row's six fields (teamid, name, countryid, managerid, groupid, code), then starts
 * _getplayers; failure goes to _commsfail.
 */
public static class ResumableSub_GetTeams extends BA.ResumableSub {
public ResumableSub_GetTeams(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _teams = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
mostCurrent._common._progressshow(mostCurrent.activityBA,"Fetching Team Data",Common.False);
mostCurrent._commsprogress._setvalue((int) (70));
_job._initialize(processBA,"JobTeams",main.getObject());
_gets = "code="+mostCurrent._common._passcode+"&current="+BA.NumberToString(mostCurrent._common._currentevent)+"&sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/teamselectnew.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("63997708","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("63997710",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_teams = new List();
_teams = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_teams.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_teams.Get(_i)));
mostCurrent._common._fillteams(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("teamid"))),BA.ObjectToString(_m.Get((Object)("name"))),BA.ObjectToString(_m.Get((Object)("countryid"))),BA.ObjectToString(_m.Get((Object)("managerid"))),BA.ObjectToString(_m.Get((Object)("groupid"))),BA.ObjectToString(_m.Get((Object)("code"))));
if (true) break;

case 7:
this.state = 10;
_getplayers();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts loading the translation table; reached from the 'Optional' button of the language dialog.
 */
public static void  _gettranslationlist() throws Exception{
ResumableSub_GetTranslationList rsub = new ResumableSub_GetTranslationList(null);
rsub.resume(processBA, null);
}
/**
 * Posts the league name to translationlist.php and passes each row's id, English and native text
 * to common, then starts _getlogo. No progress is shown for this request; failure goes to
 * _commsfail.
 */
public static class ResumableSub_GetTranslationList extends BA.ResumableSub {
public ResumableSub_GetTranslationList(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _translations = null;
int _i = 0;
Map _m = null;
int limit6;
int step6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
_job._initialize(processBA,"JobTranslationList",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/translationlist.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64259849","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("64259851",_job._getstring(),0);
_res = "";
_res = _job._getstring();
_parser = new JSONParser();
_parser.Initialize(_res);
_translations = new List();
_translations = _parser.NextArray();
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (_translations.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = _i + step6 ;
if (true) break;

case 6:
this.state = 13;
_m = new Map();
_m.setObject((Map.MyMap)(_translations.Get(_i)));
mostCurrent._common._filltranslation(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("translationid"))),BA.ObjectToString(_m.Get((Object)("english"))),BA.ObjectToString(_m.Get((Object)("native"))));
if (true) break;

case 7:
this.state = 10;
_getlogo();
if (true) break;

case 9:
this.state = 10;
_commsfail();
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Starts the name check and settings download that _checkurl ends with.
 */
public static void  _gettranslations() throws Exception{
ResumableSub_GetTranslations rsub = new ResumableSub_GetTranslations(null);
rsub.resume(processBA, null);
}
/**
 * Posts the league name to translate.php. A failed request, or an HTML reply, clears the name and
 * shows 'League Name Invalid or ' plus the connectivity text. Otherwise every row with a
 * translation value updates the settings row, including translate, and sets common._translate. A
 * non-empty name is then passed to common._addsitename, and the flow goes on to the language
 * dialog when translation is on or straight to _getlogo otherwise.
 */
public static class ResumableSub_GetTranslations extends BA.ResumableSub {
public ResumableSub_GetTranslations(bravetix.sapphire.main parent) {
this.parent = parent;
}
bravetix.sapphire.main parent;
httpjob _job = null;
String _gets = "";
String _res = "";
JSONParser _parser = null;
List _translate = null;
int _i = 0;
Map _m = null;
String _scheck = "";
int limit22;
int step22;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_job = new httpjob();
_gets = "";
_job._initialize(processBA,"JobTranslations",main.getObject());
_gets = "sitename="+mostCurrent._common._sitename;
_job._poststring(mostCurrent._common._totalurl+"/translate.php",_gets);
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 38;
return;
case 38:
this.state = 1;
_job = (httpjob) result[0];
Common.LogImpl("64194313","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (true) break;

case 1:
this.state = 37;
if (_job._success) { 
this.state = 3;
}else {
this.state = 36;
}if (true) break;

case 3:
this.state = 4;
_res = "";
_res = _job._getstring();
if (true) break;

case 4:
// An HTML page instead of JSON means the league name is unknown on the server
this.state = 34;
if (_res.contains("<html>")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 34;
_commsfailmessage("League Name Invalid or ");
mostCurrent._common._sitename = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET url = ''");
mostCurrent._lblleague.setText(BA.ObjectToCharSequence("Enter League Name"));
if (true) break;

case 8:
this.state = 9;
_parser = new JSONParser();
_parser.Initialize(_res);
_translate = new List();
_translate = _parser.NextArray();
if (true) break;

case 9:
this.state = 22;
step22 = 1;
limit22 = (int) (_translate.getSize()-1);
_i = (int) (0) ;
this.state = 39;
if (true) break;

case 39:
this.state = 22;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 11;
if (true) break;

case 40:
this.state = 39;
_i = _i + step22 ;
if (true) break;

case 11:
this.state = 12;
_m = new Map();
_m.setObject((Map.MyMap)(_translate.Get(_i)));
if (true) break;

case 12:
this.state = 21;
// Rows without a translation key touch neither the settings nor the flag; with several rows, the
// last one that has it decides.
if (_m.Get((Object)("translation"))!= null) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_scheck = "";
_scheck = BA.ObjectToString(_m.Get((Object)("translation")));
{
List _args = _settingsargs(_m);
// The translation value goes first to match 'translate = ?', giving 19 values for 19 placeholders.
_args.InsertAt((int) (0),_m.Get((Object)("translation")));
mostCurrent._common._mysql.ExecNonQuery2("UPDATE settings SET translate = ?, latest = ?, AdminCode = ?, addplayer = ?, photos = ?, game = ?, surface = ?, numopt1 = ?, numname1 = ?, numopt2 = ?, numname2 = ?, checkopt1 = ?, checkname1 = ?, checkopt2 = ?, checkname2 = ?, tapopt1 = ?, tapname1 = ?, tapopt2 = ?, tapname2 = ?",_args);
}
if (true) break;

case 15:
this.state = 20;
// Example: '1' turns translation on; '0' or any other string turns it off.
if ((_scheck).equals(BA.NumberToString(1))) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 20;
mostCurrent._common._translate = Common.True;
if (true) break;

case 19:
this.state = 20;
mostCurrent._common._translate = Common.False;
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 40;
if (true) break;

case 22:
this.state = 27;
if ((mostCurrent._common._sitename).equals("") == false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
mostCurrent._common._addsitename(mostCurrent.activityBA,mostCurrent._common._sitename);
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if (mostCurrent._common._translate) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
_messagetranslate();
if (true) break;

case 32:
this.state = 33;
_getlogo();
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 37;
if (true) break;

case 36:
this.state = 37;
_commsfailmessage("League Name Invalid or ");
mostCurrent._common._sitename = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET url = ''");
mostCurrent._lblleague.setText(BA.ObjectToCharSequence("Enter League Name"));
if (true) break;

case 37:
this.state = -1;
_job._release();
if (true) break;
}
}
}
}
/**
 * Builds the 18 settings values in the order both settings UPDATE statements expect: the
 * 'password' key fills the AdminCode column, and text fields are converted to strings while option
 * fields are passed as parsed from JSON. Changing the order here requires changing both
 * statements.
 */
private static List _settingsargs(Map _m) {
List _args = new List();
_args.Initialize();
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("latest")))));
_args.Add(_m.Get((Object)("password")));
_args.Add(_m.Get((Object)("addplayer")));
_args.Add(_m.Get((Object)("photos")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("game")))));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("surface")))));
_args.Add(_m.Get((Object)("numopt1")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("numname1")))));
_args.Add(_m.Get((Object)("numopt2")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("numname2")))));
_args.Add(_m.Get((Object)("checkopt1")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("checkname1")))));
_args.Add(_m.Get((Object)("checkopt2")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("checkname2")))));
_args.Add(_m.Get((Object)("tapopt1")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("tapname1")))));
_args.Add(_m.Get((Object)("tapopt2")));
_args.Add((Object)(BA.ObjectToString(_m.Get((Object)("tapname2")))));
return _args;
}
/**
 * Creates this instance's view wrappers and resets the per-screen flags and keypad state; runs on
 * every creation, before the layouts are loaded. _imessage 0 matches no case in the message-button
 * handlers, so those buttons only hide the panel until a dialog has been opened.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new IME();
_exitflag = Common.False;
_imessage = (int) (0);
_bleagueslist = Common.False;
mostCurrent._pnlscore = new PanelWrapper();
mostCurrent._pnlscorebackground = new PanelWrapper();
mostCurrent._lblinput1 = new LabelWrapper();
mostCurrent._lblinput2 = new LabelWrapper();
mostCurrent._lblinput3 = new LabelWrapper();
mostCurrent._lblinput4 = new LabelWrapper();
mostCurrent._lblinput5 = new LabelWrapper();
mostCurrent._lblinput6 = new LabelWrapper();
mostCurrent._lblinput7 = new LabelWrapper();
mostCurrent._lblinput8 = new LabelWrapper();
mostCurrent._lblinput9 = new LabelWrapper();
mostCurrent._lblinputblobent = new LabelWrapper();
mostCurrent._lblinput0 = new LabelWrapper();
mostCurrent._lblinputback = new LabelWrapper();
mostCurrent._lblinputtitle = new LabelWrapper();
_inumber = (int) (0);
mostCurrent._spasscode = "";
_icodecount = (int) (0);
mostCurrent._imgicon = new ImageViewWrapper();
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._lblversion = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblleague = new LabelWrapper();
mostCurrent._lblmessage1 = new LabelWrapper();
mostCurrent._lblmessage2 = new LabelWrapper();
mostCurrent._lblmessage3 = new LabelWrapper();
mostCurrent._lblmessagetitle = new LabelWrapper();
mostCurrent._pnlmessage = new PanelWrapper();
mostCurrent._pnlmessagebackground = new PanelWrapper();
mostCurrent._imgfinish = new ImageViewWrapper();
mostCurrent._imglive = new ImageViewWrapper();
mostCurrent._imgstart = new ImageViewWrapper();
mostCurrent._imgwebsite = new ImageViewWrapper();
mostCurrent._commsprogress = new bravetix.sapphire.anotherprogressbar();
mostCurrent._lblcancel = new LabelWrapper();
mostCurrent._lblleaguename = new LabelWrapper();
mostCurrent._lblsave = new LabelWrapper();
mostCurrent._pnlleaguename = new PanelWrapper();
mostCurrent._pnlleaguenamebackground = new PanelWrapper();
mostCurrent._txtleaguename = new EditTextWrapper();
mostCurrent._lbltableback = new LabelWrapper();
mostCurrent._lbltableskip = new LabelWrapper();
mostCurrent._lbltabletitle = new LabelWrapper();
mostCurrent._pnltable = new PanelWrapper();
mostCurrent._pnltablebackground = new PanelWrapper();
mostCurrent._lsttables = new customlistview();
mostCurrent._imghelp = new ImageViewWrapper();
mostCurrent._lblfinishhelp = new LabelWrapper();
mostCurrent._lbllivehelp = new LabelWrapper();
mostCurrent._lblstarthelp = new LabelWrapper();
mostCurrent._lblwebsitehelp = new LabelWrapper();
mostCurrent._pnlhelp = new PanelWrapper();
mostCurrent._pnlhelpbackground = new PanelWrapper();
mostCurrent._imgfinishhelp = new ImageViewWrapper();
mostCurrent._imglivehelp = new ImageViewWrapper();
mostCurrent._imgstarthelp = new ImageViewWrapper();
mostCurrent._imgwebsitehelp = new ImageViewWrapper();
return "";
}
/**
 * Needs both a league name and a passcode; with them, the match options dialog opens only when a
 * competition is set, and with competition 0 nothing happens.
 */
public static String  _imgfinish_click() throws Exception{
if ((mostCurrent._common._sitename).equals("") == false && (mostCurrent._common._passcode).equals("") == false) { 
if (mostCurrent._common._currentcompetition!=0) { 
_messagefinish();
 };
 }else {
mostCurrent._common._messageshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"No match in progress"),Common.True);
 };
return "";
}
/**
 * Shows the help panel on top; touching it hides it again.
 */
public static String  _imghelp_click() throws Exception{
mostCurrent._pnlhelpbackground.BringToFront();
mostCurrent._pnlhelpbackground.setVisible(Common.True);
return "";
}
/**
 * Opens the fixed website address in a browser.
 */
public static String  _imgicon_click() throws Exception{
Phone.PhoneIntents _intnt = null;
_intnt = new Phone.PhoneIntents();
Common.StartActivity(processBA,(Object)(_intnt.OpenBrowser("https://www.scorehub.example")));
return "";
}
/**
 * Needs a league name. Clears the eight web-show entries, sets leaderboard 0 and empties the
 * competitions table, so the fetch in _getlivecompetitions ends by opening frmcompetition.
 */
public static String  _imglive_click() throws Exception{
if ((mostCurrent._common._sitename).equals("")) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"Select League Name First"),Common.True);
 }else {
for (int _i = 0; _i <= 7; _i++) {
mostCurrent._common._swebshow[_i] = "";
 }
mostCurrent._common._ileaderboard = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("DELETE FROM competitions");
_getlivecompetitions();
 };
return "";
}
/**
 * Needs a league name, then a passcode (the keypad opens without one). With both, competition and
 * event are reloaded from settings: competition 0 clears the downloaded data and fetches again,
 * any other value goes to _startscoring with the local data.
 */
public static String  _imgstart_click() throws Exception{
if ((mostCurrent._common._sitename).equals("")) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"Select League Name First"),Common.True);
 }else {
if ((mostCurrent._common._passcode).equals("")) { 
_getpasscode();
 }else {
// Parsed as a double first, so a stored value like '3.0' also gives 3.
mostCurrent._common._currentcompetition = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT competitionid FROM settings")));
mostCurrent._common._currentevent = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT event FROM settings")));
if (mostCurrent._common._currentcompetition==0) { 
mostCurrent._common._clearcommsdata(mostCurrent.activityBA);
_getlivecompetitions();
 }else {
_startscoring();
 };
 };
 };
return "";
}
/**
 * Opens the league's start page in a browser, built from the test or live prefix and the league
 * name.
 */
public static String  _imgwebsite_click() throws Exception{
Phone.PhoneIntents _intnt = null;
if ((mostCurrent._common._sitename).equals("")) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"Select League Name First"),Common.True);
 }else {
_intnt = new Phone.PhoneIntents();
Common.StartActivity(processBA,(Object)(_intnt.OpenBrowser("https://"+mostCurrent._common._weburl+".scorehub.example/start.php?sitename="+mostCurrent._common._sitename)));
 };
return "";
}
/**
 * Closes the league-name entry panel without saving.
 */
public static String  _lblcancel_click() throws Exception{
mostCurrent._pnlleaguenamebackground.setVisible(Common.False);
return "";
}
/**
 * Each of the ten digit labels stores its digit in _inumber and lets _putscore handle it.
 */
public static String  _lblinput0_click() throws Exception{
_inumber = (int) (0);
_putscore();
return "";
}
public static String  _lblinput1_click() throws Exception{
_inumber = (int) (1);
_putscore();
return "";
}
public static String  _lblinput2_click() throws Exception{
_inumber = (int) (2);
_putscore();
return "";
}
public static String  _lblinput3_click() throws Exception{
_inumber = (int) (3);
_putscore();
return "";
}
public static String  _lblinput4_click() throws Exception{
_inumber = (int) (4);
_putscore();
return "";
}
public static String  _lblinput5_click() throws Exception{
_inumber = (int) (5);
_putscore();
return "";
}
public static String  _lblinput6_click() throws Exception{
_inumber = (int) (6);
_putscore();
return "";
}
public static String  _lblinput7_click() throws Exception{
_inumber = (int) (7);
_putscore();
return "";
}
public static String  _lblinput8_click() throws Exception{
_inumber = (int) (8);
_putscore();
return "";
}
public static String  _lblinput9_click() throws Exception{
_inumber = (int) (9);
_putscore();
return "";
}
/**
 * Removes the last typed digit, e.g. '123' with count 3 becomes '12' with count 2; at zero digits
 * the title goes back to the prompt, and a press with no digits closes the keypad. The BACK key
 * calls this too while the keypad is shown.
 */
public static String  _lblinputback_click() throws Exception{
if (_icodecount>0) { 
_icodecount = (int) (_icodecount-1);
mostCurrent._spasscode = mostCurrent._spasscode.substring((int) (0),_icodecount);
if (_icodecount==0) { 
mostCurrent._lblinputtitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Input Passcode")));
 }else {
mostCurrent._lblinputtitle.setText(BA.ObjectToCharSequence(mostCurrent._spasscode));
 };
 }else {
mostCurrent._pnlscorebackground.setVisible(Common.False);
 };
return "";
}
/**
 * The enter label submits what has been typed, provided at least one digit is there.
 */
public static String  _lblinputblobent_click() throws Exception{
// 99 marks the enter key
_inumber = (int) (99);
_putscore();
return "";
}
/**
 * Refuses to change league while both a name and a passcode are set. Otherwise it unsubscribes
 * from the current league topic, fills the list with stored league names and shows the table
 * panel.
 */
public static String  _lblleague_click() throws Exception{
if ((mostCurrent._common._sitename).equals("") == false && (mostCurrent._common._passcode).equals("") == false) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,mostCurrent._common._trans(mostCurrent.activityBA,"Exit or Finish Match First"),Common.True);
 }else {
if ((mostCurrent._common._sitename).equals("") == false) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","and_"+mostCurrent._common._sitename);
 };
_listleagues();
mostCurrent._pnltablebackground.BringToFront();
mostCurrent._pnltablebackground.setVisible(Common.True);
 };
return "";
}
/**
 * BA.switchObjectToInt gives the position of _imessage among the listed values: 1 (match options,
 * 'Complete this Match') opens the confirmation dialog, 2 ('Yes') posts the finish and logs out, 3
 * ('English') turns translation off and goes on to _getlogo. Any other value only hides the panel.
 */
public static String  _lblmessage1_click() throws Exception{
mostCurrent._pnlmessagebackground.setVisible(Common.False);
switch (BA.switchObjectToInt(_imessage,(int) (1),(int) (2),(int) (3))) {
case 0: {
_messagecomplete();
 break; }
case 1: {
_finishmatch();
_logout();
 break; }
case 2: {
mostCurrent._common._translate = Common.False;
_getlogo();
 break; }
}
;
return "";
}
/**
 * Position among 1 and 3: on the match options it logs out ('Exit this Match'), on the language
 * dialog it loads the translation table ('Optional'); for 2 ('No') the panel is only hidden.
 */
public static String  _lblmessage2_click() throws Exception{
mostCurrent._pnlmessagebackground.setVisible(Common.False);
switch (BA.switchObjectToInt(_imessage,(int) (1),(int) (3))) {
case 0: {
_logout();
 break; }
case 1: {
_gettranslationlist();
 break; }
}
;
return "";
}
/**
 * Only the language dialog has an action here: its Cancel behaves like English. On the other
 * dialogs the panel is only hidden.
 */
public static String  _lblmessage3_click() throws Exception{
mostCurrent._pnlmessagebackground.setVisible(Common.False);
switch (BA.switchObjectToInt(_imessage,(int) (3))) {
case 0: {
mostCurrent._common._translate = Common.False;
_getlogo();
 break; }
}
;
return "";
}
/**
 * The typed name is shown at once, then _checkurl lower-cases and checks it and may put the prompt
 * back on the label.
 */
public static String  _lblsave_click() throws Exception{
mostCurrent._common._sitename = mostCurrent._txtleaguename.getText();
mostCurrent._lblleague.setText(BA.ObjectToCharSequence(_proper._nametopropercase(mostCurrent._common._sitename)));
_checkurl();
mostCurrent._pnlleaguenamebackground.setVisible(Common.False);
return "";
}
/**
 * Closes the table panel and forgets that the server list was showing.
 */
public static String  _lbltableback_click() throws Exception{
_bleagueslist = Common.False;
mostCurrent._pnltablebackground.setVisible(Common.False);
return "";
}
public static String  _lbltableskip_click() throws Exception{
// First press lists the leagues from the server, second press asks for a name
if (_bleagueslist==Common.False) { 
_bleagueslist = Common.True;
_getcustomers();
 }else {
_enterurl();
mostCurrent._pnltablebackground.setVisible(Common.False);
_bleagueslist = Common.False;
 };
return "";
}
/**
 * Fills the list with the names stored in the sitenames table, one row per name with the raw name
 * as value, and always adds a final 'Clear League List' row with the value 'Clear', so the list is
 * never empty. Row sizes follow the same orientation rule as _getcustomers.
 */
public static String  _listleagues() throws Exception{
int _iheight = 0;
int _itextsize = 0;
List _sites = null;
String[] _row = null;
int _i = 0;
mostCurrent._lsttables._clear();
mostCurrent._lsttables._base_resize(mostCurrent._lsttables._asview().getWidth(),mostCurrent._lsttables._asview().getHeight());
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_iheight = (int) (64*mostCurrent._common._scalev*mostCurrent._common._scaled);
_itextsize = (int) (48*mostCurrent._common._scalet);
 }else {
_iheight = (int) (52*mostCurrent._common._scalev*mostCurrent._common._scaled);
_itextsize = (int) (36*mostCurrent._common._scalet);
 };
_sites = new List();
// Each row comes back as a String array; column 0 holds the name.
_sites = mostCurrent._common._executememorytable(mostCurrent.activityBA,mostCurrent._common._mysql,"SELECT name FROM sitenames",(String[])(Common.Null),(int) (0));
_row = new String[0];
Arrays.fill(_row,"");
{
final int step5 = 1;
final int limit5 = (int) (_sites.getSize()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_row = (String[])(_sites.Get(_i));
mostCurrent._lsttables._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createlistitem(_proper._nametopropercase(_row[0]),mostCurrent._lsttables._asview().getWidth(),_iheight,_itextsize).getObject()))),(Object)(_row[0]));
 }
};
mostCurrent._lsttables._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createlistitem("Clear League List",mostCurrent._lsttables._asview().getWidth(),_iheight,_itextsize).getObject()))),(Object)("Clear"));
return "";
}
/**
 * Ends the login: competition 0 in memory and settings, downloaded data cleared, passcode emptied
 * in memory and settings, and the league's referee and update topics unsubscribed. The league name
 * stays.
 */
public static String  _logout() throws Exception{
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
mostCurrent._common._clearcommsdata(mostCurrent.activityBA);
mostCurrent._common._passcode = "";
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = '"+mostCurrent._common._passcode+"'");
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","and_"+mostCurrent._common._sitename+"_referee");
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"UnsubscribeFromTopics","and_"+mostCurrent._common._sitename+"_update");
return "";
}
/**
 * Handles rows from both lists. 'Clear' deletes every stored league name and closes the panel; any
 * other value becomes the league, is shown, logs out a held passcode and is checked by _checkurl.
 */
public static String  _lsttables_itemclick(int _index,Object _value) throws Exception{
_bleagueslist = Common.False;
if ((_value).equals((Object)("Clear"))) { 
mostCurrent._common._mysql.ExecNonQuery("DELETE FROM sitenames");
_lbltableback_click();
 }else {
mostCurrent._common._sitename = BA.ObjectToString(_value);
mostCurrent._lblleague.setText(BA.ObjectToCharSequence(_proper._nametopropercase(mostCurrent._common._sitename)));
mostCurrent._pnltablebackground.setVisible(Common.False);
if ((mostCurrent._common._passcode).equals("") == false) { 
_logout();};
_checkurl();
 };
return "";
}
/**
 * Second step after 'Complete this Match': sets dialog 2, so Yes posts the finish and logs out,
 * while No and Cancel only close the panel.
 */
public static String  _messagecomplete() throws Exception{
_imessage = (int) (2);
mostCurrent._lblmessagetitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Match Completed?\nOnce completed no scores can be changed and the league tables will be updated.")));
mostCurrent._lblmessage1.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Yes")));
mostCurrent._lblmessage2.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"No")));
mostCurrent._lblmessage3.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Cancel")));
mostCurrent._pnlmessagebackground.BringToFront();
mostCurrent._pnlmessagebackground.setVisible(Common.True);
return "";
}
/**
 * Dialog 1, opened by the finish button: complete, exit or cancel.
 */
public static String  _messagefinish() throws Exception{
_imessage = (int) (1);
mostCurrent._lblmessagetitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Please Select an Option")));
mostCurrent._lblmessage1.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Complete this Match")));
mostCurrent._lblmessage2.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Exit this Match")));
mostCurrent._lblmessage3.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Cancel")));
mostCurrent._pnlmessagebackground.BringToFront();
mostCurrent._pnlmessagebackground.setVisible(Common.True);
return "";
}
/**
 * Dialog 3, shown when the league's settings turn translation on: English, Optional or Cancel.
 */
public static String  _messagetranslate() throws Exception{
_imessage = (int) (3);
mostCurrent._lblmessagetitle.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Select Language")));
mostCurrent._lblmessage1.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"English")));
mostCurrent._lblmessage2.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Optional")));
mostCurrent._lblmessage3.setText(BA.ObjectToCharSequence(mostCurrent._common._trans(mostCurrent.activityBA,"Cancel")));
mostCurrent._pnlmessagebackground.BringToFront();
mostCurrent._pnlmessagebackground.setVisible(Common.True);
return "";
}
/**
 * Opens the opponent picker and finishes this screen.
 */
public static String  _pickopponent() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._frmopponent.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Any touch on the help background hides it.
 */
public static String  _pnlhelpbackground_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._pnlhelpbackground.setVisible(Common.False);
return "";
}
public static String  _pnlleaguenamebackground_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static boolean  _pnlmessagebackground_touch(int _action,float _x,float _y) throws Exception{
if (true) return Common.False;
return false;
}
public static boolean  _pnlscore_touch(int _action,float _x,float _y) throws Exception{
if (true) return Common.False;
return false;
}
public static boolean  _pnlscorebackground_touch(int _action,float _x,float _y) throws Exception{
if (true) return Common.False;
return false;
}
public static boolean  _pnlstart_touch(int _action,float _x,float _y) throws Exception{
if (true) return Common.False;
return false;
}
public static boolean  _pnlstartback_touch(int _action,float _x,float _y) throws Exception{
if (true) return Common.False;
return false;
}
public static String  _pnltablebackground_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Creates the exit timer and the name helper once per process; the timer gets its interval and
 * event in _activity_create.
 */
public static String  _process_globals() throws Exception{
_exittimer = new Timer();
_proper = new bravetix.sapphire.propernames();
return "";
}
/**
 * Appends the digit while fewer than six are typed and the key is not enter, then submits when six
 * digits are typed or enter follows at least one. Example: 1,2,3,4,5,6 submits '123456' on the
 * sixth press; 1,2 then enter submits '12'; enter with nothing typed does nothing. The code is
 * saved to settings before the check starts. The count is only reset by _getpasscode, so while it
 * stays at 6 each further key press submits the same code again.
 */
public static String  _putscore() throws Exception{
if (_icodecount<6 && _inumber!=99) { 
_icodecount = (int) (_icodecount+1);
mostCurrent._spasscode = mostCurrent._spasscode+BA.NumberToString(_inumber);
mostCurrent._lblinputtitle.setText(BA.ObjectToCharSequence(mostCurrent._spasscode));
 };
// Six digits entered, or enter pressed after at least one digit
if (_icodecount==6 || (_icodecount>0 && _inumber==99)) { 
mostCurrent._common._passcode = mostCurrent._spasscode;
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET passcode = '"+mostCurrent._common._passcode+"'");
_checkcode();
 };
return "";
}
/**
 * Shows the league's downloaded logo if the file exists, else the bundled logo, plus the bundled
 * icon. If settings hold a latest version newer than the app's, compared as doubles, it says so:
 * latest '2.5' against version '2.4' shows the message, and a null latest skips the check.
 */
public static String  _showlogos() throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
String _latest = "";
_bmp = new CanvasWrapper.BitmapWrapper();
if (Common.File.Exists(mostCurrent._common._appdirectory,mostCurrent._common._sitename+".jpg")) { 
_bmp = Common.LoadBitmap(mostCurrent._common._appdirectory,mostCurrent._common._sitename+".jpg");
 }else {
_bmp = Common.LoadBitmap(Common.File.getDirAssets(),"logo.png");
 };
mostCurrent._imglogo.setBitmap((Bitmap)(_bmp.getObject()));
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = Common.LoadBitmap(Common.File.getDirAssets(),"icon.png");
mostCurrent._imgicon.setBitmap((Bitmap)(_bmp.getObject()));
_latest = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT latest FROM settings");
if (_latest!= null) { 
if ((double)(Double.parseDouble(_latest))>Double.parseDouble(mostCurrent._common._version)) { 
mostCurrent._common._messageshow(mostCurrent.activityBA,"Latest App version is now "+_latest,Common.True);
 };
 };
return "";
}
/**
 * Shows an asynchronous message box and returns at once; the resumable sub ends when the box is
 * closed.
 */
public static void  _showmessage(String _title,String _message) throws Exception{
ResumableSub_ShowMessage rsub = new ResumableSub_ShowMessage(null,_title,_message);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowMessage extends BA.ResumableSub {
public ResumableSub_ShowMessage(bravetix.sapphire.main parent,String _title,String _message) {
this.parent = parent;
this._title = _title;
this._message = _message;
}
bravetix.sapphire.main parent;
String _title;
String _message;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = -1;
// The box's result is not read; state 1 simply ends the sub.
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
/**
 * Declares the msgbox_result event that _showmessage waits for.
 */
public static void  _msgbox_result() throws Exception{
}
/**
 * Event 0 opens frmmatch and any other event opens frmgame; this screen finishes in both cases.
 */
public static String  _showscoreform() throws Exception{
if (mostCurrent._common._currentevent==0) { 
Common.StartActivity(processBA,(Object)(mostCurrent._frmmatch.getObject()));
 }else {
Common.StartActivity(processBA,(Object)(mostCurrent._frmgame.getObject()));
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * If common._checkdata accepts the local data, eleven values are reloaded from the settings row
 * (admin code, competition, table numbers, group, match, both teams, both players, event and start
 * time) and the score form opens. Otherwise the competition is reset to 0 and the keypad asks for
 * the passcode again.
 */
public static String  _startscoring() throws Exception{
mostCurrent._commsprogress._setvalue((int) (100));
if (mostCurrent._common._checkdata(mostCurrent.activityBA)) { 
mostCurrent._common._admincode = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT AdminCode FROM settings");
mostCurrent._common._currentcompetition = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT competitionid FROM settings")));
mostCurrent._common._currenttablenos = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT tablenos FROM settings");
mostCurrent._common._currentgroup = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT groupid FROM settings")));
mostCurrent._common._currentmatch = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT matchid FROM settings")));
mostCurrent._common._currenthometeamid = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT hometeamid FROM settings")));
mostCurrent._common._currentawayteamid = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT awayteamid FROM settings")));
mostCurrent._common._currenthomeplayerid = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT homeplayerid FROM settings")));
mostCurrent._common._currentawayplayerid = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT awayplayerid FROM settings")));
mostCurrent._common._currentevent = (int)(Double.parseDouble(mostCurrent._common._mysql.ExecQuerySingleResult("SELECT event FROM settings")));
mostCurrent._common._currentstarttime = mostCurrent._common._mysql.ExecQuerySingleResult("SELECT starttime FROM settings");
_showscoreform();
 }else {
mostCurrent._common._currentcompetition = (int) (0);
mostCurrent._common._mysql.ExecNonQuery("UPDATE settings SET competitionid = "+BA.NumberToString(mostCurrent._common._currentcompetition));
_getpasscode();
 };
return "";
}
}
