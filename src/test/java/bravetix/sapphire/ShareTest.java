/*
 * Checks that sharing a leaderboard sends exactly one chooser intent out of the app. The chooser
 * wraps a SEND that carries the league's live-scores link and a content URI. The screenshot behind
 * that URI can be read back and decoded as a non-empty bitmap.
 */
package bravetix.sapphire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A leaderboard screenshot shared through the starter's file provider. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestBase {
	@Test
	public void shareStartsAChooserWithTheScreenshotAndTheLiveLink() throws Exception {
		enterLeague("riverside");
		host.tap("imgLive");
		// Picking the first competition row opens the leaderboard whose imgShare is tapped next.
		host.row("lstCompetitions", 0);
		host.tap("imgShare");
		assertEquals(1, host.outside.size());
		Intent chooser = host.outside.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Live scores can also be viewed on our ScoreHub website at https://live.scorehub.example/live.php?sitename=riverside",
				send.getStringExtra(Intent.EXTRA_TEXT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://bravetix.sapphire.provider/shared/screenshot.png", uri.toString());
		// Reading through the content resolver shows the provider really serves a file at the URI,
		// not only that the URI string has the expected form.
		try (InputStream in = host.app.getContentResolver().openInputStream(uri)) {
			Bitmap b = BitmapFactory.decodeStream(in);
			assertNotNull(b);
			assertTrue(b.getWidth() > 0 && b.getHeight() > 0);
		}
	}
}
