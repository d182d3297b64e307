/*
 * _initialize builds the path of a folder named shared under the app's internal files and creates
 * it if absent. _getfileuri turns a file name in that folder into a content URI, calling
 * androidx's FileProvider by reflection. It reads both the folder path and the stored context, so
 * _initialize must run first.
 */
package bravetix.sapphire;

import anywheresoftware.b4a.BA;

/**
 * Class module: the folder that the app shares with other apps, and the content URI of a file in
 * it, through androidx.core's FileProvider (declared in the manifest as bravetix.sapphire.provider,
 * over the folder "shared" of the internal files), reached by name.
 */
public class fileprovider {
private BA ba;
public String _sharedfolder = "";
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_sharedfolder = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "shared").toString();
// mkdirs returns false without throwing when the folder already exists, so calling _initialize
// again leaves it as it is.
new java.io.File(_sharedfolder).mkdirs();
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
// The authority is the package name plus ".provider". Reflection failures reach the caller, and
// any exception from getUriForFile itself comes wrapped in InvocationTargetException.
return Class.forName("androidx.core.content.FileProvider").getMethod("getUriForFile", android.content.Context.class, String.class, java.io.File.class)
.invoke(null, ba.context, ba.context.getPackageName() + ".provider", new java.io.File(_sharedfolder, _filename));
}
}
