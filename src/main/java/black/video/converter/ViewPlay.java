/*
 * Prepares one MediaPlayer synchronously on the main thread from the "song" path and starts it at
 * once. The button switches between pause and start, depending on whether the player is playing
 * now. onDestroy releases the player.
 */
package black.video.converter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Plays the audio file under the extra "song"; the button pauses and resumes it. Releasing the
 * player when the screen closes stops it.
 */
public class ViewPlay extends Activity {
	MediaPlayer player = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_play);
		String path = getIntent().getExtras().getString("song");
		((TextView) findViewById(R.id.tv_name)).setText(new File(path).getName());
		final Button btn_play = (Button) findViewById(R.id.btn_play);
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			// If setDataSource or prepare throws, only a toast appears and the screen stays open.
			Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
		}
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
					btn_play.setText("Resume");
				} else {
					player.start();
					btn_play.setText("Pause");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy, so the player's resources are freed whether or not it
		// is playing.
		player.release();
		super.onDestroy();
	}
}
