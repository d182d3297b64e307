// Stand-in for the B4X CustomListView library class: a vertical list of item views in a scroll
// view built on the designer's placeholder panel; a tap on an item raises <event>_itemclick(index,
// value) in the module.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
public class customlistview {
	private BA ba;
	private String itemClick;
	private BALayout base;
	private BALayout content;
	private int itemsHeight;
	public B4XViewWrapper _sv = new B4XViewWrapper();

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		// The callback argument is ignored and the event is raised in ba's module, unlike
		// CustomListView, which calls the sub on the callback object.
		this.itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (BALayout) base;
		ScrollView sv = new ScrollView(ba.context);
		content = new BALayout(ba.context);
		sv.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		this.base.addView(sv, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		_sv.setObject(sv);
		return "";
	}

	public B4XViewWrapper _asview() {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(base);
		return w;
	}

	public String _base_resize(double width, double height) {
		View sv = (View) _sv.getObject();
		sv.setLayoutParams(new AbsoluteLayout.LayoutParams((int) width, (int) height, 0, 0));
		return "";
	}

	public String _clear() {
		content.removeAllViews();
		itemsHeight = 0;
		_sv.setScrollViewContentHeight(0);
		return "";
	}

	/** Adds the item below the others, as wide as the list; its height is the item's own. */
	public String _add(B4XViewWrapper item, final Object value) {
		View v = (View) item.getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
		final int index = content.getChildCount();
		content.addView(v, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, itemsHeight));
		itemsHeight += Math.max(height, 0);
		_sv.setScrollViewContentHeight(itemsHeight);
		v.setOnClickListener(x -> ba.raiseEvent(x, itemClick, index, value));
		return "";
	}
}
