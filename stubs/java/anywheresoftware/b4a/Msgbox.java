// Stand-in for the B4A runtime's Msgbox: the open message and progress dialogs, closed with the
// activity that shows them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<>();

	public static void track(Dialog d) {
		open.add(d);
		d.setOnDismissListener(x -> open.remove(d));
	}

	public static void dismiss(boolean includeProgressDialog) {
		isDismissing = true;
		for (Dialog d : new ArrayList<>(open)) {
			if (includeProgressDialog || !(d instanceof android.app.ProgressDialog))
				d.dismiss();
		}
		isDismissing = false;
	}
}
