/*
 * Lists the videos whose media-store path contains the app's folder name plus "/Video" in a tab
 * page. onCreateView inflates the layout, sets up the image loader and stores the ListView in a
 * static field. Each onResume starts a loadCursordata task that queries the media store off the UI
 * thread and turns each row into a RingtoneData. The task then wraps that list in a VideoAdapter
 * on the UI thread. The list, adapter and ListView are static, so every instance shares them and
 * the most recent assignment wins.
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
import black.video.converter.model.RingtoneData;
import black.video.converter.model.VideoAdapter;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FragmentVideo extends Fragment {
	public static final String ARG_PAGE = "ARG_PAGE";
	/**
	 * Static and shared by all instances; both onCreateView and onResume replace it with a new
	 * empty list.
	 */
	public static ArrayList<RingtoneData> videoDataList;
	public static VideoAdapter videoListAdapter;
	public static ListView listview;
	static Context context;
	ImageLoader imgLoader;

	public static Fragment newInstance(int page, Context ctx) {
		Bundle args = new Bundle();
		// The caller's context goes into a static field, so every instance sees the last one
		// passed here.
		context = ctx;
		args.putInt(ARG_PAGE, page);
		FragmentVideo fragment = new FragmentVideo();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("", "on attch");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from scratch into a new list, so items do not repeat.
		videoDataList = new ArrayList<RingtoneData>();
		new loadCursordata().execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_2, container, false);

		videoDataList = new ArrayList<RingtoneData>();
		initImageLoader();
		listview = (ListView) v.findViewById(R.id.listview);
		return v;
	}

	/**
	 * Formats a byte count with SI or binary prefixes; for example 1536 bytes gives "1.5 kB" with
	 * si true and "1.5 KiB" with si false, and any value below the unit (including negatives)
	 * prints as plain bytes.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";

		// The whole number of times the unit divides into bytes picks the prefix, so exp 1 selects
		// "k"/"K" at index 0.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Configures the shared ImageLoader singleton with memory and disc caching, RGB_565 bitmaps
	 * and a 400 ms fade-in; WeakMemoryCache lets the garbage collector reclaim cached bitmaps.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400))
				.build();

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
		final ArrayList<RingtoneData> list = videoDataList;
		final Activity activity = getActivity();

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			
			
			// The folder name is wrapped in % on both sides below, so any video path containing it
			// matches.
			String folderName = activity.getResources().getString(R.string.folder_name)+"/Video";

			String[] projection = new String[] { MediaStore.Audio.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED, };
			// Newest videos come first because rows are sorted by DATE_TAKEN descending.
			ecursor = activity
					.managedQuery(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							projection,
							MediaStore.Video.Media.DATA + " like ? ",
							new String[] { "%" + folderName + "%" },
							MediaStore.Video.Media.DATE_TAKEN + " DESC");

			// An empty result skips the loop, leaving the list empty and the adapter showing no
			// rows.
			if (ecursor.moveToFirst()) {

				do {
					Uri uri = Uri.withAppendedPath(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							ContentUtill.getLong(ecursor));

					// GET VIDEO NAME
					int NameColumnIndex = ecursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
					String videoName = ecursor.getString(NameColumnIndex);
					// GET VIDEO PATH
					int pathcolumnIndex = ecursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					String videoPath = ecursor.getString(pathcolumnIndex);
					// GET VIDEO DURATION
					int durationColumnIndex = ecursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
					long duration = ecursor.getLong(durationColumnIndex);
					// For 125000 ms, minutes is 2 and seconds is 125 - 120 = 5, giving "02:05".
					long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
					long seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(duration));
					String converted = String.format("%02d:%02d", minutes,
							seconds);
					// GET VIDEO SIZE
					int R_Size = ecursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
					long recordedVideoFileSize = ecursor.getLong(R_Size);
					Log.e("", "name " + videoName);
					Log.e("", "vid duration" + converted);
					Log.e("",
							"vid size"
									+ humanReadableByteCount(
											recordedVideoFileSize, true));
					// Size uses SI units, and the last argument parses "00" to 0.
					RingtoneData videodata = new RingtoneData(videoName,
							videoPath, converted, humanReadableByteCount(
									recordedVideoFileSize, true), uri,
							Long.parseLong("00"));
					list.add(videodata);

				} while (ecursor.moveToNext());
			}
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Runs on the UI thread, so it can set the adapter on the shared ListView.
			videoListAdapter = new VideoAdapter(activity, list,
					imgLoader);
			listview.setAdapter(videoListAdapter);

		}

	}

}
