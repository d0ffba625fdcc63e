/*
 * Lists audio files from MediaStore whose path contains the app's folder name followed by /Audio,
 * newest first. onCreateView inflates the tab, sets up the shared ImageLoader and finds the
 * ListView; each onResume then starts a background load that fills a fresh list and, on the UI
 * thread, builds a MusicAdapter over it and sets it on the ListView. The list, ListView and
 * adapter are static, so other classes reach the current ones through this class.
 */
package black.video.converter.tabslider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import black.video.converter.R;
import black.video.converter.Utils.ContentUtill;
import black.video.converter.model.MusicAdapter;
import black.video.converter.model.MusicData;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FragementAudio extends Fragment {
	public static final String ARG_PAGE = "ARG_PAGE";
	/**
	 * Set in onCreateView and read by onPostExecute when each load finishes.
	 */
	public static ListView listview;
	public static ArrayList<MusicData> videoDataList;
	public static MusicAdapter videoListAdapter;
	/**
	 * Set only by newInstance.
	 */
	static Context context;

	/**
	 * Stores the page number under ARG_PAGE in the fragment's arguments bundle.
	 */
	public static Fragment newInstance(int page, Context ctx) {
		Bundle args = new Bundle();
		context = ctx;
		args.putInt(ARG_PAGE, page);
		Fragment fragment = new FragementAudio();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("", "on attch");
	}

	/**
	 * Reloads into a new list on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A new list on each resume keeps a second load from appending to the rows of the first;
		// the task captures whichever list is current when it is built.
		videoDataList = new ArrayList<MusicData>();
		new loadCursordata().execute();
	}

	ImageLoader imgLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tab_1, container, false);

		videoDataList = new ArrayList<MusicData>();

		initImageLoader();
		listview = (ListView) v.findViewById(R.id.listview);

		return v;
	}

	/**
	 * Example with si true: 1536 bytes gives unit 1000, exp 1, prefix k, and 1536/1000 prints as
	 * 1.5 kB; with si false the unit is 1024 and it prints 1.5 KiB. Any value below the unit,
	 * negatives included, prints as plain bytes, such as 999 B.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Configures the ImageLoader singleton with a weak-reference memory cache and defaults of
	 * RGB_565 decoding and a 400 ms fade-in.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;
		// Each load fills its own list and keeps the activity it started on, so a later resume or a
		// detached fragment does not touch it.
		final ArrayList<MusicData> list = videoDataList;
		final Activity activity = getActivity();

		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			// The query matches this text anywhere in the file path, so any path containing the
			// folder name and /Audio is included.
			String folderName = activity.getResources().getString(R.string.folder_name)
					+ "/Audio";
			String projection[] = new String[] { MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATE_ADDED,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID };

			ecursor = activity.managedQuery(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.Audio.Media.DATA + " like ? ",
					new String[] { "%" + folderName + "%" },
					MediaStore.Audio.Media.DATE_ADDED + " DESC");

			// An empty cursor skips the loop, leaving the list empty; the task still reports true
			// and an empty adapter is set.
			if (ecursor.moveToFirst()) {
				do {
					// Builds the content URI by appending the value ContentUtill.getLong returns
					// for the current row to the external audio URI.
					Uri uri = Uri.withAppendedPath(
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							ContentUtill.getLong(ecursor));

					int NameColumnIndex = ecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
					String videoName = ecursor.getString(NameColumnIndex);

					int pathcolumnIndex = ecursor
							.getColumnIndex(MediaStore.Audio.Media.DATA);
					String videoPath = ecursor.getString(pathcolumnIndex);

					int durationColumnIndex = ecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
					long duration = ecursor.getLong(durationColumnIndex);
					// Example: 125000 ms is 2 minutes, and 125 minus 120 seconds leaves 5, giving
					// 02:05; minutes are not capped at 60, so 3725000 ms gives 62:05.
					String converted = String
							.format("%02d:%02d",
									TimeUnit.MILLISECONDS.toMinutes(duration),
									TimeUnit.MILLISECONDS.toSeconds(duration)
											- TimeUnit.MINUTES
													.toSeconds(TimeUnit.MILLISECONDS
															.toMinutes(duration)));

					int R_Size = ecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
					long recordedVideoFileSize = ecursor.getLong(R_Size);

					Log.e("", "name " + videoName);
					Log.e("", "vid duration" + converted);
					Log.e("", "vid size"
							+ humanReadableByteCount(recordedVideoFileSize,
									true));

					Long albumId = ecursor.getLong(ecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

					Log.e("", "===album id" + albumId);

					MusicData videodata = new MusicData(videoName, videoPath,
							converted, humanReadableByteCount(
									recordedVideoFileSize, true), uri, albumId);

					// Runs off the UI thread; the rows reach the screen only when onPostExecute
					// wraps the list in an adapter.
					list.add(videodata);

				} while (ecursor.moveToNext());

			}

			return true;
		}

		protected void onPostExecute(final Boolean result) {
			// Runs on the UI thread with the activity captured when the task was built; it relies
			// on onCreateView having already set the static ListView.
			videoListAdapter = new MusicAdapter(activity, list,
					imgLoader);
			listview.setAdapter(videoListAdapter);
		}
	}
}
