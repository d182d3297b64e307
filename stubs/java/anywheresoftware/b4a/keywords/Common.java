// Stand-in for the B4A runtime's Common keywords that the modules call, on Android's own classes:
// dialogs, toasts, activities and services, resumable subs, layout values and bitmaps.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final DateTime DateTime = new DateTime();
	public static final File File = new File();
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNull(Object o) {
		return o == null;
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static void LogImpl(String id, String message, int color) {
		// The id and color are ignored here and the message only goes to logcat. The B4A IDE log
		// shows it in the given color.
		Log.i("B4A", message);
	}

	public static List ArrayToList(Object[] values) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(values)));
		return l;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			bw.setObject(BitmapFactory.decodeStream(in));
		}
		if (bw.getObjectOrNull() == null)
			throw new java.io.IOException("Not an image: " + fileName);
		return bw;
	}

	/** The activity that shows this module's dialogs. */
	static Activity activityOf(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		WeakReference<BA> r = ba.sharedProcessBA.activityBA;
		return r == null || r.get() == null ? null : r.get().activity;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Shows the message with an OK button; the button raises msgbox_result in the module. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		final AlertDialog d = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setMessage(message)
				.setPositiveButton("OK", (dialog, which) -> ba.raiseEvent2(dialog, true, "msgbox_result", false, which))
				.setCancelable(false).create();
		Msgbox.track(d);
		d.show();
		return d;
	}

	@SuppressWarnings("deprecation")
	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Activity a = activityOf(ba);
		if (a == null || a.isFinishing())
			return;
		progressDialog = new ProgressDialog(a);
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		Msgbox.track(progressDialog);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** Starts a module's activity (its class) or any other intent. */
	public static void StartActivity(BA ba, Object target) {
		Context ctx = BA.applicationContext;
		Intent i = target instanceof Intent ? (Intent) target : new Intent(ctx, (Class<?>) target);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		BA.callSubDelayed(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		BA.callSubDelayed(ba, component, sub, new Object[] {argument});
	}

	/** Parks the resumable sub until the module raises the event for this sender. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		BA.addWaiter(event, ba, sub, sender);
	}

	/** Resumes the sub after the time, or once its module runs again if it is paused by then. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(() -> ba.runWhenResumed(() -> BA.resumeSub(sub, ba, null)), Math.max(0, milliseconds));
	}

	public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
		BA.completeResumableSub(sub, value);
	}
}
