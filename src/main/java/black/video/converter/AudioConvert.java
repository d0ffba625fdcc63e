package black.video.converter;

import android.os.Bundle;

/**
 * VideoConvert for audio: the file under "videopath" goes to the chosen format, unscaled, into the
 * app's Audio folder.
 */
public class AudioConvert extends VideoConvert {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		folder = "Audio";
		options = R.array.formats;
		super.onCreate(savedInstanceState);
	}

	/** "song" and "m4a" give "song.m4a", no size and "audio/mp4". */
	@Override
	String[] target(String name, String format) {
		String mime = format.equals("wav") ? "audio/x-wav" : format.equals("m4a") ? "audio/mp4" : "audio/mpeg";
		return new String[] { name + "." + format, "", "", mime };
	}
}
