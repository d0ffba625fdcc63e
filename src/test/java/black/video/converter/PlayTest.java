/*
 * Checks that a row on the home screen's video or audio tab starts the matching player with the
 * file's path, and that each player plays it. The video player hands the path to its VideoView and
 * starts it. The audio player starts its MediaPlayer, toggles it with its play button and releases
 * it when the activity is destroyed.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Taps the background of the list's first row on the home screen; the player it starts. */
	private static Intent tapRow(BlackHome home, ListView list, Class<?> player, File f) {
		// Each test makes a single file, so the first child is its row; tapping that row's
		// background view is what opens the player.
		list.getChildAt(0).findViewById(R.id.ll_background).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(player.getName(), intent.getComponent().getClassName());
		// Both players receive the path under the same "song" extra.
		assertEquals(f.getPath(), intent.getExtras().getString("song"));
		return intent;
	}

	@Test
	public void aVideoRowPlaysTheVideo() throws Exception {
		File clip = Host.make("Video Converter/Video/clip.mp4", "testsrc=duration=1");
		Intent intent = tapRow(Host.home(), FragmentVideo.listview, VideoViewPlay.class, clip);
		// Building the player from the tapped intent lets it read the path as it would on a
		// device.
		VideoViewPlay player = Robolectric.buildActivity(VideoViewPlay.class, intent).setup().get();
		// The VideoView is the first child of the content root, so the player sets it directly as
		// its content.
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		ShadowVideoView shadow = Shadow.extract(video);
		assertEquals(clip.getPath(), shadow.getVideoPath());
		// START shows that start() was called on the view after the path was set.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}

	@Test
	public void anAudioRowPlaysTheAudioAndItsButtonPausesAndResumes() throws Exception {
		File song = Host.make("Video Converter/Audio/song.mp3", "sine=duration=1");
		Intent intent = tapRow(Host.home(), FragementAudio.listview, ViewPlay.class, song);
		// The shadow player only prepares sources it has media info for, so this registers a 1000
		// ms duration with no preparation delay before setup runs.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<ViewPlay> controller = Robolectric.buildActivity(ViewPlay.class, intent).setup();
		ViewPlay player = controller.get();
		assertEquals("song.mp3", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(player.player.isPlaying());
		Button button = (Button) player.findViewById(R.id.btn_play);
		button.performClick();
		assertFalse(player.player.isPlaying());
		button.performClick();
		assertTrue(player.player.isPlaying());
		// The shadow is taken before destroy so the state can still be read afterwards; END means
		// release() was called on the player.
		ShadowMediaPlayer shadow = Shadow.extract(player.player);
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
	}
}
