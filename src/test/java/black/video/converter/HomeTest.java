/*
 * Starts BlackHome under Robolectric with MediaStoreProvider registered under the authority
 * "media". It checks the created folders, the title and tabs, where the add button leads on each
 * tab, and the Video and Audio folder lists. It also covers Set_Ringtone and AsyncTask loads that
 * end late. Media files come from ffmpeg through Host.make, and lists are compared as the text
 * that Host.rows reads from each row.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import device.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeMakesFoldersAndShowsTitleAndTabs() throws Exception {
		BlackHome home = Host.home();
		// BlackHome creates both folders when it starts.
		assertTrue(Host.folder("Video").isDirectory());
		assertTrue(Host.folder("Audio").isDirectory());
		assertEquals("Video Converter", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.sliding_tabs);
		assertEquals("Video", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Audio", ((TextView) tabs.getChildAt(1)).getText().toString());
	}

	@Test
	public void tappingATabShowsItsPageAndTheAddButtonOpensItsPicker() throws Exception {
		BlackHome home = Host.home();
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.sliding_tabs);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		home.findViewById(R.id.btn_add).performClick();
		// On page 0 the add button starts SelectVideo; after switching to page 1 it starts
		// SelectAudio.
		assertEquals(SelectVideo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Selection comes from the pager's page-change listener, which calls select.
		assertTrue(tabs.getChildAt(1).isSelected());
		home.findViewById(R.id.btn_add).performClick();
		assertEquals(SelectAudio.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void videoTabListsTheVideoFolderNewestFirst() throws Exception {
		File older = Host.make("Video Converter/Video/older.mp4", "testsrc=size=320x240:duration=2");
		File newer = Host.make("Video Converter/Video/newer.mp4", "testsrc=size=320x240:duration=1");
		// A file outside the app's Video folder must not be listed.
		Host.make("Movies/elsewhere.mp4", "testsrc=size=320x240:duration=1");
		// Set 100 s earlier, so the expected order (newer first) rests on modification time, not
		// on the order the files were made.
		older.setLastModified(newer.lastModified() - 100000);
		Host.home();
		assertEquals(Host.row(newer, "00:01") + Host.row(older, "00:02"), Host.rows(FragmentVideo.listview));
		assertEquals("", Host.rows(FragementAudio.listview));
	}

	@Test
	public void audioTabListsTheAudioFolderNewestFirst() throws Exception {
		File older = Host.make("Video Converter/Audio/older.mp3", "sine=duration=2");
		File newer = Host.make("Video Converter/Audio/newer.wav", "sine=duration=1");
		Host.make("Music/elsewhere.mp3", "sine=duration=1");
		older.setLastModified(newer.lastModified() - 100000);
		Host.home();
		assertEquals(Host.row(newer, "00:01") + Host.row(older, "00:02"), Host.rows(FragementAudio.listview));
		assertEquals("", Host.rows(FragmentVideo.listview));
	}

	@Test
	public void setRingtoneMakesTheFileTheDefaultRingtone() throws Exception {
		File tone = Host.make("Video Converter/Audio/tone.mp3", "sine=duration=1");
		BlackHome home = Host.home();
		home.Set_Ringtone(tone.getPath());
		// getContentUriForPath picks the audio table for that path, the same call Set_Ringtone and
		// AudioConvert use.
		Uri table = MediaStore.Audio.Media.getContentUriForPath(tone.getPath());
		Cursor c = home.getContentResolver().query(table, new String[] { "_id", "is_ringtone" }, "_data=?",
				new String[] { tone.getPath() }, null);
		// Exactly one row for the path, with column 1 (is_ringtone) set to 1.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(1, c.getInt(1));
		// The default ringtone must be that row's URI, the table plus its _id.
		assertEquals(Uri.withAppendedPath(table, c.getString(0)),
				RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void loadsThatEndLateShowEachFileOnceAndOutliveTheirScreen() throws Exception {
		File clip = Host.make("Video Converter/Video/clip.mp4", "testsrc=duration=1");
		File song = Host.make("Video Converter/Audio/song.mp3", "sine=duration=1");
		List<Runnable> loads = new ArrayList<>();
		// AsyncTasks are queued in loads instead of run, so they can finish after later lifecycle
		// steps.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ActivityController<BlackHome> home = Robolectric.buildActivity(BlackHome.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		home.pause().resume();
		// Four loads are expected across the first start and the pause/resume, and the lists below
		// must still show each file once after all of them run.
		assertEquals(4, loads.size());
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Host.row(clip, "00:01"), Host.rows(FragmentVideo.listview));
		assertEquals(Host.row(song, "00:01"), Host.rows(FragementAudio.listview));
		loads.clear();
		// The screen is destroyed before the queued loads run; the test passes only if their
		// completion does not throw.
		home.pause().resume().pause().stop().destroy();
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
