/*
 * _nametopropercase walks the text once, upper-casing each character at the start or after
 * whitespace and lower-casing the rest. _initialize only stores the BA.
 */
package bravetix.sapphire;

import anywheresoftware.b4a.BA;

/**
 * Class module: proper case for names, each word with a capital first letter and the rest in lower
 * case. Example: "abc league" gives "Abc League".
 */
public class propernames {
private BA ba;
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
return "";
}
public String  _nametopropercase(String _text) throws Exception{
StringBuilder _sb = new StringBuilder(_text.length());
boolean _start = true;
for (char _c : _text.toCharArray()) {
_sb.append(_start ? Character.toUpperCase(_c) : Character.toLowerCase(_c));
// Only whitespace starts a new word, so "o'neil-smith" gives "O'neil-smith". Empty text gives
// empty text.
_start = Character.isWhitespace(_c);
}
return _sb.toString();
}
}
