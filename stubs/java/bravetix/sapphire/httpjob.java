// Stand-in for HttpUtils2's HttpJob class: one request (PostString or Download) whose reply,
// success flag and error message are read after JobDone(job) has been raised in the target module.
package bravetix.sapphire;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.nio.charset.StandardCharsets;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	private BA ba;
	private byte[] response;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		_target = target;
		_success = false;
		_errormessage = "";
		return "";
	}

	public String _poststring(String link, String text) {
		httputils2service._submitjob(this, link, text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public String _download(String link) {
		httputils2service._submitjob(this, link, null);
		return "";
	}

	void _complete(boolean success, byte[] data, String error) {
		_success = success;
		response = data;
		_errormessage = error;
		final BA module = BA.moduleBA((Class<?>) _target);
		module.runWhenResumed(() -> module.raiseEvent2(this, true, "jobdone", true, this));
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public CanvasWrapper.BitmapWrapper _getbitmap() {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(BitmapFactory.decodeByteArray(response, 0, response.length));
		return b;
	}

	public String _release() {
		response = null;
		return "";
	}
}
