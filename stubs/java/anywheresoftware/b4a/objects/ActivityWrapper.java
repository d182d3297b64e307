// Stand-in for the B4A runtime's ActivityWrapper. LoadLayout inflates res/layout/<name lower case>
// into the activity; each view with an id is bound by its id's entry name: it goes into the module
// field _<name> (a custom view class is built on it), and raises that name's events.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	@Override
	protected BALayout create(BA ba) {
		return ba.vg;
	}

	public void reinitializeForShell(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		// This stub inflates layouts from Android res/layout resources, whereas B4A's LoadLayout
		// reads .bal designer files from the assets.
		int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, getObject(), false);
		ArrayList<View> added = new ArrayList<>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			getObject().addView(v);
			added.add(v);
		}
		for (View v : added)
			bindAll(ba, v);
	}

	private static void bindAll(BA ba, View v) throws Exception {
		ArrayList<View> views = new ArrayList<>();
		collect(v, views);
		for (View x : views)
			if (x.getId() != View.NO_ID)
				bind(ba, x.getResources().getResourceEntryName(x.getId()), x);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(final BA ba, String name, View view) throws Exception {
		Object module = ba.activity;
		Field f = null;
		try {
			f = module.getClass().getField("_" + name.toLowerCase(BA.cul));
		} catch (NoSuchFieldException e) {
			// a view that no field names still raises its events
		}
		if (f != null && !AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
			Object custom = f.get(module);
			if (custom == null)
				f.set(module, custom = f.getType().getDeclaredConstructor().newInstance());
			Method init = f.getType().getMethod("_initialize", BA.class, Object.class, String.class);
			init.invoke(custom, ba, module.getClass(), name);
			// This stub passes a new, empty label and props map, whereas B4A passes the designer's
			// label settings and the custom properties.
			f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class)
					.invoke(custom, view, new LabelWrapper(), new Map());
			return;
		}
		if (f != null) {
			AbsObjectWrapper w = (AbsObjectWrapper) f.get(module);
			if (w == null)
				f.set(module, w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance());
			w.setObject(view);
		}
		setEvents(ba, view, name);
		final String e = name.toLowerCase(BA.cul) + "_touch";
		if (ba.subExists(e))
			view.setOnTouchListener((v, ev) -> {
				Object r = ba.raiseEvent(v, e, ev.getAction(), ev.getX(), ev.getY());
				return !(r instanceof Boolean) || (Boolean) r;
			});
	}

	private static void collect(View v, ArrayList<View> out) {
		out.add(v);
		if (v instanceof ViewGroup && !(v instanceof android.webkit.WebView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	public BA.IterableList GetAllViewsRecursive() {
		final ArrayList<View> views = new ArrayList<>();
		BALayout root = getObject();
		for (int i = 0; i < root.getChildCount(); i++)
			collect(root.getChildAt(i), views);
		return new BA.IterableList() {
			public int getSize() {
				return views.size();
			}

			public Object Get(int index) {
				return views.get(index);
			}
		};
	}

	public void Finish() {
		ba.activity.finish();
	}
}
