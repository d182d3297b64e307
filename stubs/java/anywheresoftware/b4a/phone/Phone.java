// Stand-in for the B4A Phone library: system settings, and the browser intent.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	/** A system setting as text (global settings first), or "" when it is not set. */
	public String GetSettings(String name) {
		String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
		if (v == null)
			v = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
		return v == null ? "" : v;
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}
}
