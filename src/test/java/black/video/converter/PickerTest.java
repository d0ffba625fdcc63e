/*
 * Drives the video and audio pickers against the media store stub, filled from two generated
 * files. It checks the listed rows, that tapping the second row starts the matching converter with
 * that file's path, and that back closes the picker. Each test makes its files before registering
 * the provider, because the provider scans storage only when it is created.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import device.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** The picker once it has listed the device's media, and the path that tapping its second row hands on. */
	private static String tapSecondRow(Activity picker, Class<?> converter, String rows) throws Exception {
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// Waits until the picker has set an adapter, since the row checks and the click below all
		// go through it.
		Host.idle(() -> list.getAdapter() != null);
		assertEquals(rows, Host.rows(list));
		// Builds the view for position 1 and clicks it, as a tap on the second row would.
		list.getAdapter().getView(1, null, list).performClick();
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(converter.getName(), next.getComponent().getClassName());
		// Both converters receive the chosen file under the same "videopath" extra.
		return next.getStringExtra("videopath");
	}

	@Test
	public void selectVideoListsEveryVideoAndOpensTheConverter() throws Exception {
		File older = Host.make("Video Converter/Video/older.mp4", "testsrc=duration=2");
		File newer = Host.make("Movies/newer.3gp", "testsrc=size=176x144:duration=1");
		// Making the first file 100 s older gives it a lower date_added and datetaken in the
		// store, so the expected listing puts newer first and row 1 is older.
		older.setLastModified(newer.lastModified() - 100000);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		SelectVideo picker = Robolectric.buildActivity(SelectVideo.class).setup().get();
		// The 1 s and 2 s sources show as 00:01 and 00:02, from the duration the provider reads
		// with ffprobe on insert.
		assertEquals(older.getPath(), tapSecondRow(picker, VideoConvert.class, Host.row(newer, "00:01") + Host.row(older, "00:02")));
		picker.findViewById(R.id.btn_back).performClick();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void selectAudioListsEveryAudioAndOpensTheConverter() throws Exception {
		File older = Host.make("Music/older.mp3", "sine=duration=2");
		File newer = Host.make("Video Converter/Audio/newer.m4a", "sine=duration=1");
		older.setLastModified(newer.lastModified() - 100000);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ActivityController<SelectAudio> controller = Robolectric.buildActivity(SelectAudio.class).setup();
		SelectAudio picker = controller.get();
		assertEquals(older.getPath(), tapSecondRow(picker, AudioConvert.class, Host.row(newer, "00:01") + Host.row(older, "00:02")));
		picker.findViewById(R.id.btn_back).performClick();
		assertTrue(picker.isFinishing());
		// A fresh picker checks that the system back key finishes it too, not only the on-screen
		// button.
		SelectAudio again = Robolectric.buildActivity(SelectAudio.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}
}
