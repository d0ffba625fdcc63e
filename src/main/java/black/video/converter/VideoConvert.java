package black.video.converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import black.video.converter.util.VideoEngine;

import java.io.File;

/**
 * Converts the file under the extra "videopath" to the chosen size, into the app's Video folder,
 * and records the result in the MediaStore. AudioConvert reuses it with formats instead of sizes.
 */
public class VideoConvert extends Activity {
	String path, folder = "Video";
	int options = R.array.sizes;
	Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_convert);
		path = getIntent().getStringExtra("videopath");
		((TextView) findViewById(R.id.toolbar_title)).setText("Convert " + folder);
		((TextView) findViewById(R.id.tv_name)).setText(new File(path).getName());
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setAdapter(ArrayAdapter.createFromResource(this, options, android.R.layout.simple_spinner_item));
		findViewById(R.id.btn_convert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new convertTask().execute(spinner.getSelectedItem().toString());
			}
		});
	}

	/**
	 * The output name, width, height and MIME type for an input name without its extension and a
	 * chosen size: "clip" and "176x144" give "clip_176x144.mp4".
	 */
	String[] target(String name, String size) {
		String[] wh = size.split("x");
		return new String[] { name + "_" + size + ".mp4", wh[0], wh[1], "video/mp4" };
	}

	class convertTask extends AsyncTask<String, Void, Integer> {
		ProgressDialog pd = null;
		String out;
		String[] target;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(VideoConvert.this);
			pd.setMessage("Converting...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Integer doInBackground(String... option) {
			String name = new File(path).getName();
			target = target(name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name, option[0]);
			out = Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name) + "/" + folder + "/"
					+ target[0];
			return new VideoEngine().convertvideo(path, target[1], target[2], out);
		}

		@Override
		protected void onPostExecute(Integer result) {
			pd.dismiss();
			if (result != 0) {
				Toast.makeText(VideoConvert.this, "Conversion failed", Toast.LENGTH_SHORT).show();
				return;
			}
			// Recorded as BlackHome.Set_Ringtone does: the rows for this path go, then one is added.
			Uri uri = folder.equals("Video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Audio.Media.getContentUriForPath(out);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, out);
			values.put(MediaStore.MediaColumns.TITLE, target[0].substring(0, target[0].lastIndexOf(".")));
			values.put(MediaStore.MediaColumns.SIZE, new File(out).length());
			values.put(MediaStore.MediaColumns.MIME_TYPE, target[3]);
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { out });
			getContentResolver().insert(uri, values);
			Toast.makeText(VideoConvert.this, "Conversion done", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
