// Stand-in for the B4A runtime's SpinnerWrapper: a Spinner with a text size for its items.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
	public static class B4ASpinner extends Spinner {
		float textSize = 16;

		public B4ASpinner(Context context) {
			super(context);
		}
	}

	@Override
	protected B4ASpinner create(BA ba) {
		return new B4ASpinner(ba.context);
	}

	public float getTextSize() {
		return getObject().textSize;
	}

	public void setTextSize(float size) {
		// Only stored here; in B4A the items are drawn this size.
		getObject().textSize = size;
	}
}
