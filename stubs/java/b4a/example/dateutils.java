// Stand-in for the B4X DateUtils library module: the app calls only its process globals, which
// this module does not need.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
