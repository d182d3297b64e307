// Stand-in for the B4A runtime's ViewWrapper: a view's position and size in pixels (its absolute
// layout parameters), visibility, colour and tag, and its click events raised in the module.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Makes the view for a new wrapper; the event subs are eventName_click and so on. */
	protected abstract T create(BA ba);

	public void Initialize(BA ba, String eventName) {
		T v = create(ba);
		v.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		setObject(v);
		setEvents(ba, v, eventName);
	}

	/** Raises name_click and name_longclick in the module when it has those subs. */
	public static void setEvents(final BA ba, View v, String name) {
		final String e = name.toLowerCase(BA.cul);
		if (ba.subExists(e + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(x, e + "_click"));
		if (ba.subExists(e + "_longclick"))
			v.setOnLongClickListener(x -> {
				ba.raiseEvent(x, e + "_longclick");
				return true;
			});
	}

	private AbsoluteLayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		AbsoluteLayout.LayoutParams a = new AbsoluteLayout.LayoutParams(lp == null ? -2 : lp.width, lp == null ? -2 : lp.height, 0, 0);
		getObject().setLayoutParams(a);
		return a;
	}

	private void update() {
		getObject().setLayoutParams(params());
	}

	public int getLeft() {
		return params().x;
	}

	public void setLeft(int left) {
		params().x = left;
		update();
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		params().y = top;
		update();
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int width) {
		params().width = width;
		update();
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		params().height = height;
		update();
	}

	public void SetLayout(int left, int top, int width, int height) {
		AbsoluteLayout.LayoutParams p = params();
		p.x = left;
		p.y = top;
		p.width = width;
		p.height = height;
		update();
	}

	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		// Duration is ignored and the view jumps to its new place at once, unlike B4A, which
		// animates the change over duration milliseconds.
		SetLayout(left, top, width, height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
}
