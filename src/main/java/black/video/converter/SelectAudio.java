/*
 * Lists the device's audio files from the MediaStore so one can be picked for conversion. onCreate
 * sets up the image loader and starts an AsyncTask that queries audio rows newest first. The task
 * turns each row into an AudioData with a formatted duration and size, then hands the list to an
 * AudioAdapter on the UI thread. onResume creates and loads a fresh interstitial ad and banner ad
 * each time, and the back paths and callIntent show the interstitial if it has loaded. callIntent
 * opens AudioConvert with the path of the item at a list position.
 */
package black.video.converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import black.video.converter.model.AudioAdapter;
import black.video.converter.model.AudioData;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectAudio extends Activity {
	ArrayList<AudioData> videoDataList;
	ListView listview;
	Typeface type_bold;
	TextView toolbar_title;
	ImageButton btn_selected, btn_back;
	ImageLoader imgLoader;
	/**
	 * Recreated in each onResume, which the activity lifecycle runs before any user input, so the
	 * button handlers and callIntent find it set.
	 */
	private InterstitialAd iad;

	@Override
	public void onBackPressed() {
		// The activity is finished first, and the interstitial is then shown if it has finished
		// loading.
		super.onBackPressed();
		finish();
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		// Clears the keep-screen-on flag and stops the analytics tracking started in onStart.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.vidconinterestial));
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		iad.loadAd(adRequest);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selectaudio);
		videoDataList = new ArrayList<AudioData>();
		type_bold = Typeface.createFromAsset(getAssets(), "fonts/nexabold.otf");
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setTypeface(type_bold);
		btn_selected = (ImageButton) findViewById(R.id.btn_selected);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		initImageLoader();
		listview = (ListView) findViewById(R.id.listview);
		// load the audio list in the background
		new loadCursordata().execute();
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectAudio.this.finish();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});
		// The selected button only closes the screen, without showing the interstitial.
		btn_selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectAudio.this.finish();
			}
		});
	}

	/**
	 * Same byte formatting as in BlackHome: with si true, 3500000 bytes gives exp 2, prefix M and
	 * 3.5 MB.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		String s;
		if (bytes < unit)
			s = bytes + " B";
		else {
			int exp = (int) (Math.log(bytes) / Math.log(unit));
			String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
			s = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
		}
		return s;
	}

	/**
	 * Runs the MediaStore query off the UI thread behind a non-cancelable progress dialog, then
	 * builds the list adapter on the UI thread.
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SelectAudio.this);
			pd.setMessage("Loading Audio...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			String colum[] = { MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,

			MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM,

			MediaStore.Audio.Media.ALBUM_ID };
			// managedQuery ties the cursor to the activity's lifecycle, and rows are ordered by
			// DATE_ADDED descending so the newest audio comes first.
			ecursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, colum, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");

			// An empty result skips the loop and leaves the list empty; the task still returns
			// true.
			if (ecursor.moveToFirst()) {
				do {

					int NameColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
					String videoName = ecursor.getString(NameColumnIndex);
					int pathcolumnIndex = ecursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
					String videoPath = ecursor.getString(pathcolumnIndex);
					int durationColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
					long duration = ecursor.getLong(durationColumnIndex);
					// Minutes are not wrapped into hours: 125000 ms gives 02:05 and 3725000 ms
					// gives 62:05.
					String converted = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
					int R_Size = ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
					int recordedVideoFileSize = ecursor.getInt(R_Size);
					Log.e("", "name " + videoName);
					Log.e("", "vid duration" + converted);
					Log.e("", "vid size" + humanReadableByteCount(recordedVideoFileSize, true));
					Long albumId = ecursor.getLong(ecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					Log.e("", "===album id" + albumId);
					AudioData videodata = new AudioData(videoName, videoPath, converted, humanReadableByteCount(recordedVideoFileSize, true), 0, false,
							albumId);
					// List order matches cursor order, and callIntent later uses a list position
					// as an index into this list.
					videoDataList.add(videodata);
				} while (ecursor.moveToNext());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog is dismissed before the adapter is set, and the list is read here only
			// after doInBackground has finished filling it.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			ListAdapter videoListAdapter = new AudioAdapter(SelectAudio.this, videoDataList, imgLoader);
			listview.setAdapter(videoListAdapter);
		}
	}

	private void initImageLoader() {
		// Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
		// of 4 for ARGB_8888), and faded in over 400 ms; the weak memory cache lets cached bitmaps
		// be reclaimed under memory pressure.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400))
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	// ===call intent
	public void callIntent(int position) {
		Intent intent = new Intent(SelectAudio.this, AudioConvert.class);
		Bundle b = new Bundle();
		// Only the file path is passed, under the key videopath, the same key BlackHome uses for
		// audio edits.
		b.putString("videopath", videoDataList.get(position).getAudioPath());
		intent.putExtras(b); // pass the selected audio path
		startActivity(intent);
		// The interstitial is shown after AudioConvert starts, but only if it has already loaded.
		if (iad.isLoaded()) {
			iad.show();
		}
	}
}
