package black.video.converter.Utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

	/**
	 * Minutes and leftover seconds as the lists show them: 125000 ms gives "02:05".
	 */
	public static String toFormattedTime(int millis) {
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
	}
}
