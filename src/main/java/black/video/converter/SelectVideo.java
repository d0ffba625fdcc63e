/*
 * Queries the external video MediaStore on a background AsyncTask and builds one VideoData per
 * row, newest added first, while a progress dialog covers the wait. Each VideoData holds the row's
 * content URI, display name, file path, formatted duration and decimal size string. When the load
 * ends, the list goes to a VideoSelectListAdapter that also gets the shared ImageLoader.
 * callIntent(position) starts VideoConvert with that row's path under "videopath", the key
 * VideoConvert reads in onCreate.
 */
package black.video.converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import black.video.converter.Utils.ContentUtill;
import black.video.converter.model.VideoData;
import black.video.converter.model.VideoSelectListAdapter;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * Picker of every video on the device, newest first. A row opens VideoConvert with its path.
 */
public class SelectVideo extends Activity {
	/**
	 * Filled on the task's worker thread and read afterwards by the adapter and callIntent, so a
	 * list index is also a callIntent position.
	 */
	ArrayList<VideoData> videoDataList;
	ListView listview;
	Typeface type_bold;
	TextView toolbar_title;
	ImageButton btn_back;
	ImageLoader imgLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selectvideo);
		videoDataList = new ArrayList<VideoData>();
		type_bold = Typeface.createFromAsset(getAssets(), "fonts/nexabold.otf");
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setTypeface(type_bold);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		// Must run before the task starts, so that imgLoader is set when onPostExecute builds the
		// adapter.
		initImageLoader();
		listview = (ListView) findViewById(R.id.listview);
		// The ListView has no adapter until onPostExecute, so it shows nothing while loading.
		new loadCursordata().execute();
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectVideo.this.finish();
			}
		});
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SelectVideo.this);
			pd.setMessage("Loading Video...");
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			String colum[] = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED };
			// No selection means every external video row; DATE_ADDED DESC puts the newest first.
			Cursor ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, colum, null, null,
					MediaStore.Video.Media.DATE_ADDED + " DESC");
			// On an empty result moveToFirst is false, the list stays empty and the adapter gets
			// zero rows.
			if (ecursor.moveToFirst()) {
				do {
					// ContentUtill.getLong supplies the path segment appended to the content URI.
					Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(ecursor));
					String videoName = ecursor.getString(ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
					String videoPath = ecursor.getString(ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					String converted = ContentUtill.getTime(ecursor, MediaStore.Video.Media.DURATION);
					long size = ecursor.getLong(ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
					// With true the size uses units of 1000, so 1500 bytes shows as "1.5 kB".
					videoDataList.add(new VideoData(videoName, uri.toString(), videoPath, converted,
							BlackHome.humanReadableByteCount(size, true), null));
				} while (ecursor.moveToNext());
			}
			// Always true; onPostExecute does not look at the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			listview.setAdapter(new VideoSelectListAdapter(SelectVideo.this, videoDataList, imgLoader));
		}
	}

	private void initImageLoader() {
		// RGB_565 uses two bytes per pixel instead of four; cached images fade in over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400))
				.build();
		// WeakMemoryCache lets the garbage collector reclaim cached bitmaps under memory pressure.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	// ===call intent
	public void callIntent(int position) {
		Intent intent = new Intent(SelectVideo.this, VideoConvert.class);
		Bundle b = new Bundle();
		// position must lie within videoDataList.
		b.putString("videopath", videoDataList.get(position).getvideoPath());
		intent.putExtras(b);
		startActivity(intent);
	}
}
