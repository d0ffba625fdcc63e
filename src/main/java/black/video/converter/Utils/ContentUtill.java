/*
 * Reads values from the current row of a MediaStore Cursor: the row's _ID as a decimal string, any
 * int column, or an int column turned into display text by TimeUtils.
 */
package black.video.converter.Utils;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill {

	/**
	 * To get the value of long
	 * 
	 * @param mCursor
	 *            {@link Cursor}
	 * @return {@link String}
	 */

	public static String getLong(final Cursor mCursor) {

		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _ID column,
		// and the cursor must already be positioned on a row.
		final int index = mCursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
		return "" + mCursor.getLong(index);
	}

	public static String getTime(final Cursor mCursor, final String an_index) {
		// The int is passed to TimeUtils.toFormattedTime unchanged, so the column must already
		// hold the unit that method expects.
		int milli = getInt(mCursor, an_index);
		return TimeUtils.toFormattedTime(milli);
	}

	public static int getInt(final Cursor mCursor, final String a_string) {
		int index = mCursor.getColumnIndexOrThrow(a_string);
		return mCursor.getInt(index);
	}
}
