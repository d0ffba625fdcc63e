/*
 * Loading this class loads the native library "ffmpegutils", which implements convertvideo.
 */
package black.video.converter.util;

public class VideoEngine {
	static {
		System.loadLibrary("ffmpegutils");
	}
	static public void main(String[] args) {

	}
	public native int convertvideo(String inputName, String width, String height, String outputName);
}
