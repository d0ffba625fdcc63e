/*
 * Builds unused output paths under the external "Video to MP3/music" folder, reads a cursor row's
 * _ID, and turns a millisecond duration into "m:ss" or "h:m:ss" text.
 */
package black.video.converter.Utils;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	/**
	 * Picks the lowest three-digit counter whose name is not already in "Video to MP3/music", and
	 * makes that folder when it is missing. For example, if mp3-000-clip.mp4 exists, the result is
	 * ".../Video to MP3/music/mp3-001-clip.mp4".
	 */
	public static String getTargetFileName(String inputFileName) {
		File inFile = new File(inputFileName).getAbsoluteFile();
		final String fileName = inFile.getName();
		File filetrimmer = new File(Environment.getExternalStorageDirectory()+"/Video to MP3/music").getAbsoluteFile();
		filetrimmer.mkdirs();
		// Only names of the form "mp3-...<input name>" are listed, so the counter check below sees
		// just earlier outputs for this same input name.
		String[] array = filetrimmer.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name != null && name.startsWith("mp3-") && name.endsWith(fileName);
			}
		});

		int i = 0;
		List<String> fileList = Arrays.asList(array);
		String targetFileName = "";
		// The do-while always tries "000" first and stops at the first counter not in the list, so
		// gaps are reused: with 000 and 002 present, 001 is returned.
		do {
			targetFileName = ("mp3-" + String.format("%03d", i++) + "-" + fileName);
		} while (fileList.contains(targetFileName));
		return new File(filetrimmer, targetFileName).getPath();
	}

	/**
	 * Same lookup as ContentUtill.getLong: the _ID of the cursor's current row as text.
	 */
	public static String getLong(Cursor cursor) {
		int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
		return "" + cursor.getLong(index);
	}

    public static String convertDuration(long duration) {
        String out = null;
        long hours = 0;
        try {
            hours = (duration / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            return out;
        }
        // Whole minutes left after removing whole hours; for 3725000 ms, hours is 1 and this is
        // (3725000 - 3600000) / 60000 = 2.
        long remaining_minutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remaining_minutes);
        if (minutes.equals("0")) {
            minutes = "00";
        }
        // Whole seconds left after removing hours and minutes, always 0 to 59 for non-negative
        // input; continuing the example gives (125000 - 120000) / 1000 = 5, padded to "05".
        long remaining_seconds = (duration - (hours * 3600000) - (remaining_minutes * 60000)) / 1000;
        String seconds = String.valueOf(remaining_seconds);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        } else {
            seconds = seconds.substring(0, 2);
        }

        // The hour part is left out when it is zero, so 65000 ms gives "1:05" and 3725000 ms gives
        // "1:2:05".
        if (hours > 0) {
            out = hours + ":" + minutes + ":" + seconds;
        } else {
            out = minutes + ":" + seconds;
        }

        return out;

    }
}
