package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"): the host's part, not the app's. One
 * SQLite table per kind (audio, video) serves both the internal and the external volume, as
 * content://media/VOLUME/KIND/media[/ID]. Like a device it scans external storage for media files
 * when created, and fills on insert what a device fills itself: _display_name, _size, date_added
 * and datetaken (from the file's modification time), duration (read with ffprobe) and album_id.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
	private static final String[] TYPES = { "mp3", "audio/mpeg", "m4a", "audio/mp4", "wav", "audio/x-wav", "ogg",
			"audio/ogg", "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska", "avi", "video/avi" };
	private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
			+ " title TEXT, _size INTEGER, mime_type TEXT, duration INTEGER, date_added INTEGER, datetaken INTEGER,"
			+ " album TEXT, album_id INTEGER, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
			+ " is_alarm INTEGER, is_music INTEGER)";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio " + COLUMNS);
		db.execSQL("CREATE TABLE video " + COLUMNS);
		scan(Environment.getExternalStorageDirectory());
		return true;
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			String mime = mimeOf(f.getName());
			if (f.isDirectory()) {
				scan(f);
			} else if (mime != null) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, f.getPath());
				values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
				insert(Uri.parse("content://media/external/" + mime.substring(0, 5) + "/media"), values);
			}
		}
	}

	private static String mimeOf(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		for (int i = 0; i < TYPES.length; i += 2) {
			if (TYPES[i].equals(ext)) {
				return TYPES[i + 1];
			}
		}
		return null;
	}

	/** The table of content://media/VOLUME/KIND/...: audio or video, whatever the volume. */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(1);
	}

	/** The selection, narrowed to the row whose id ends the Uri, when one does. */
	private static String where(Uri uri, String selection) {
		List<String> segments = uri.getPathSegments();
		if (segments.size() < 4) {
			return selection;
		}
		String id = "_id=" + Long.parseLong(segments.get(3));
		return selection == null ? id : id + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		Cursor c = query(uri, new String[] { MediaStore.MediaColumns.MIME_TYPE }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File f = new File(values.getAsString(MediaStore.MediaColumns.DATA));
		String name = f.getName();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		if (!values.containsKey(MediaStore.MediaColumns.TITLE)) {
			values.put(MediaStore.MediaColumns.TITLE, name.substring(0, Math.max(0, name.lastIndexOf('.'))));
		}
		values.put(MediaStore.MediaColumns.SIZE, f.length());
		values.put(MediaStore.MediaColumns.DATE_ADDED, f.lastModified() / 1000);
		values.put(MediaStore.Video.Media.DATE_TAKEN, f.lastModified());
		values.put(MediaStore.Audio.Media.DURATION, duration(f));
		String album = f.getParentFile() == null ? "" : f.getParentFile().getName();
		values.put(MediaStore.Audio.Media.ALBUM, album);
		values.put(MediaStore.Audio.Media.ALBUM_ID, album.hashCode() & 0x7fffffffL);
		long id = db.insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	/** The file's duration in milliseconds as ffprobe reads it, 0 when it reads none. */
	private static long duration(File f) {
		try {
			Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
					f.getPath()).redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = out.readLine();
			p.waitFor();
			return Math.round(Double.parseDouble(line.trim()) * 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), selectionArgs);
	}
}
