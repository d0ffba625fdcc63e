/*
 * Creates a VideoView in code as the whole content view, attaches a MediaController for playback
 * controls, and starts playing the path passed under the "song" extra.
 */
package black.video.converter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video under the extra "song", with a MediaController.
 */
public class VideoViewPlay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getExtras().getString("song"));
		videoView.start();
	}
}
