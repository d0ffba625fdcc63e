/*
 * Pins the size strings of BlackHome.humanReadableByteCount in units of 1000 (true) and 1024
 * (false), and the time strings of TimeUtils and FileUtils.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;

import black.video.converter.Utils.FileUtils;
import black.video.converter.Utils.TimeUtils;

import org.junit.Test;

/** The sizes and times that every list shows. */
public class FormatTest {

	@Test
	public void sizesUseTheirUnitOnlyFromOneUnitOn() {
		assertEquals("999 B", BlackHome.humanReadableByteCount(999, true));
		assertEquals("1.5 kB", BlackHome.humanReadableByteCount(1500, true));
		assertEquals("1.5 KiB", BlackHome.humanReadableByteCount(1536, false));
		assertEquals("2.5 MB", BlackHome.humanReadableByteCount(2500000, true));
	}

	@Test
	public void timesShowMinutesAndLeftoverSeconds() {
		assertEquals("00:00", TimeUtils.toFormattedTime(999));
		assertEquals("02:05", TimeUtils.toFormattedTime(125000));
		// Minutes are not capped at 60: 4500000 ms gives "75:00".
		assertEquals("75:00", TimeUtils.toFormattedTime(4500000));
		// convertDuration does not pad the minutes, so 65000 ms gives "1:05", not "01:05".
		assertEquals("1:05", FileUtils.convertDuration(65000));
	}
}
