/*
 * A horizontal bar drawn inside the designer's panel. _initialize must run first because it stores
 * the BA whose context builds the bar. _designercreateview then takes the panel as the base and
 * adds a child view that starts at width 0 and fills the base's height. After that, _setvalue
 * resizes the child and _setvisible shows or hides the whole base, so both depend on
 * _designercreateview having run.
 */
package bravetix.sapphire;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Custom view class: a horizontal progress bar built on the designer's placeholder panel. The bar
 * fills the given percentage of the panel's width.
 */
@SuppressWarnings("deprecation")
public class anotherprogressbar {
private BA ba;
private BALayout _base;
private View _bar;
public int _value = 0;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
return "";
}
public String  _designercreateview(Object _b,LabelWrapper _lbl,Map _props) throws Exception{
_base = (BALayout) _b;
_base.setBackgroundColor(0xFF263238);
_bar = new View(ba.context);
_bar.setBackgroundColor(0xFF43A047);
// The child starts at width 0, so nothing shows until the first _setvalue.
_base.addView(_bar, new AbsoluteLayout.LayoutParams(0, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
return "";
}
public String  _setvisible(boolean _b) throws Exception{
_base.setVisibility(_b ? View.VISIBLE : View.GONE);
return "";
}
public String  _setvalue(int _percent) throws Exception{
// Clamped to 0..100: 150 stores 100 and -5 stores 0.
_value = Math.max(0, Math.min(100, _percent));
// Integer arithmetic truncates: a 250-pixel base at 37 gives 250 * 37 / 100 = 92 pixels.
_bar.setLayoutParams(new AbsoluteLayout.LayoutParams(_base.getLayoutParams().width * _value / 100, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
return "";
}
}
