/*
 * Exercises the popup menu behind each home-screen row. Delete asks for confirmation and, only on
 * the positive button, removes the file, its media store entry and its list row. Share starts a
 * chooser around a send intent carrying the file's MIME type and stream, and Edit on an audio row
 * opens the audio converter. The helpers open the first row's popup, answer the latest confirm
 * dialog, and count store entries by path.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/** Opens the popup of the list's first row and taps the item with that title. */
	private static void choose(ListView list, String title) {
		// Only the first row is tapped, so each test arranges which file is listed first.
		list.getChildAt(0).findViewById(R.id.lnr_selection).performClick();
		// The application's shadow records shown popups, and the latest is the one just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView();
		// Every popup checked here has three items, with Delete in the middle.
		assertEquals(3, items.getChildCount());
		assertEquals("Delete", ((TextView) items.getChildAt(1)).getText().toString());
		// Clicks each item whose text matches; an unknown title clicks nothing, and the dismissal
		// check below then fails.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
				items.getChildAt(i).performClick();
			}
		}
		assertFalse(popup.isShowing());
	}

	private static void confirm(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this file ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs the work the click posted to the main looper, so the file, store and list have
		// changed before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static int stored(BlackHome home, File f) {
		// Counts store rows whose _data is the path; the provider takes its video table from the
		// Uri, whatever the volume.
		return home.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
				new String[] { f.getPath() }, null).getCount();
	}

	@Test
	public void videoDeleteRemovesFileRowAndEntryOnlyWhenConfirmed() throws Exception {
		File kept = Host.make("Video Converter/Video/kept.mp4", "testsrc=duration=1");
		File gone = Host.make("Video Converter/Video/gone.mp4", "testsrc=duration=1");
		// kept is 100 s older, so gone is listed first and is the file the popup acts on.
		kept.setLastModified(gone.lastModified() - 100000);
		BlackHome home = Host.home();
		choose(FragmentVideo.listview, "Delete");
		// The negative button must leave the file, its single store entry and both rows in place.
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(gone.exists());
		assertEquals(1, stored(home, gone));
		assertEquals(2, FragmentVideo.listview.getAdapter().getCount());
		choose(FragmentVideo.listview, "Share");
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// The chooser wraps the share intent, whose type follows the .mp4 file.
		assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		choose(FragmentVideo.listview, "Delete");
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertFalse(gone.exists());
		assertEquals(0, stored(home, gone));
		assertEquals(1, stored(home, kept));
		// After the delete, the older file moves up to the first row.
		assertTrue(Host.rows(FragmentVideo.listview).startsWith("kept.mp4,"));
		assertEquals(1, FragmentVideo.listview.getAdapter().getCount());
	}

	@Test
	public void audioEditOpensTheConverterAndShareOpensAChooser() throws Exception {
		File song = Host.make("Video Converter/Audio/song.mp3", "sine=duration=1");
		BlackHome home = Host.home();
		choose(FragementAudio.listview, "Edit");
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(AudioConvert.class.getName(), edit.getComponent().getClassName());
		assertEquals(song.getPath(), edit.getStringExtra("videopath"));
		choose(FragementAudio.listview, "Share");
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The wrapped send intent carries the file as EXTRA_STREAM.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/mpeg", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Querying the stream Uri through the content resolver must reach the song's own row, so
		// the shared Uri is the song's media store entry.
		Cursor row = home.getContentResolver().query(stream, new String[] { "_data" }, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(song.getPath(), row.getString(0));
	}
}
