// Stand-in for the B4A runtime's B4XViewWrapper: any view, with its size and, for a scroll view,
// the height of its content panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View view() {
		return (View) getObject();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : view().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = view().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : view().getHeight();
	}

	public void setScrollViewContentHeight(int height) {
		View content = ((ScrollView) getObject()).getChildAt(0);
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		lp.height = height;
		content.setLayoutParams(lp);
	}
}
