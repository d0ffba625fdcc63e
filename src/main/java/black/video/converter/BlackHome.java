/*
 * Hosts the two-tab home screen for video and audio items, creates the app's storage folders, and
 * routes item actions to other screens. onCreate builds the folders, two popup menus, the tab
 * strip and a ViewPager whose adapter supplies a video fragment and an audio fragment. Item views
 * call openaudio or open_video, which store the chosen item's Uri, path and position in shared
 * fields and then show a popup. The popup listeners read those fields to edit, delete or share the
 * item. The add button opens a picker for the current tab, and a static helper formats byte
 * counts.
 */
package black.video.converter;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.video.converter.model.MusicAdapter;
import black.video.converter.model.VideoAdapter;
import black.video.converter.popmenu.ActionItem;
import black.video.converter.popmenu.QuickAction;
import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;
import black.video.converter.tabslider.SlidingTabLayout;
import black.video.converter.tabslider.Universal;

import java.io.File;

public class BlackHome extends ActionBarActivity {
	SlidingTabLayout tabs;
	ViewPager viewPager;
	CharSequence Titles[] = { "Video", "Audio" };
	ImageButton btn_add;
	Typeface type_light, type_bold;
	TextView toolbar_title;
	QuickAction quickAction, videoAction;
	/**
	 * Selected-item state is written by openaudio and open_video just before a popup shows, and
	 * read by the popup listeners; both popups share these fields, so the latest call decides what
	 * Edit, Delete or Share acts on.
	 */
	Uri musicuri;
	String musicpath, Merge_Time, Merge_Size;
	int musicposition;
	Long Merge_AlbumId;
	/**
	 * Action ids are passed to ActionItem and compared against actionId in the popup listeners;
	 * only Edit, Delete and Share are added to a menu here.
	 */
	private static final int Edit = 1;
	private static final int Delete = 2;
	private static final int Merges = 3;
	private static final int Share = 4;
	private static final int Ringtone_SEt = 5;
	private static final int Contact = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_black);
		type_bold = Typeface.createFromAsset(getAssets(), "fonts/nexabold.otf");
		type_light = Typeface.createFromAsset(getAssets(), "fonts/nexalight.otf");
		tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		tabs.setDistributeEvenly(true);
		// Create Folder function
		Create_Folder();
		Create_Video();
		Create_Audio();
		// Popup menu items
		ActionItem editItem = new ActionItem(Edit, "Edit", getResources().getDrawable(R.drawable.edit_icon));
		ActionItem deleteItem = new ActionItem(Delete, "Delete", getResources().getDrawable(R.drawable.delete_icon));
		ActionItem shareItem = new ActionItem(Share, "Share", getResources().getDrawable(R.drawable.share_icon));
		quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		quickAction.addActionItem(editItem);
		quickAction.addActionItem(deleteItem);
		quickAction.addActionItem(shareItem);
		// setup the action item click listener
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == Edit) {
					Log.e("", " == edit ==");
					// Edit in the audio popup opens AudioConvert, while Edit in the video popup
					// opens VideoConvert.
					callAudioIntent(musicpath);
				} else if (actionId == Delete) {
					Log.e("", " == delete ==");
					// Deletion is handed to the adapter's static method along with the stored path
					// and list position.
					MusicAdapter.DeleteIntent(musicpath, musicposition);
				} else if (actionId == Share) {
					Log.e("", " == share ==");
					shareIntent(musicuri);
				}
			}
		});
		// ========== Video item popup ==========
		videoAction = new QuickAction(this, LinearLayout.VERTICAL);
		videoAction.addActionItem(editItem);
		videoAction.addActionItem(deleteItem);
		videoAction.addActionItem(shareItem);
		// setup the action item click listener
		videoAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == Edit) {
					Log.e("", " == edit ==");
					callIntent(musicpath);
				} else if (actionId == Delete) {
					Log.e("", " == delete ==");
					VideoAdapter.DeleteIntent(musicpath, musicposition, musicuri);
				} else if (actionId == Share) {
					Log.e("", " == share ==");
					shareIntent(musicuri);
				}
			}
		});
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setTypeface(type_bold);
		// With this we can change the colour for sliding tabs strips
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.line_color);
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(R.color.line_color);
			}
		});
		viewPager = (ViewPager) findViewById(R.id.pager);

		// The adapter and pager are also stored in static Universal fields, which makes them
		// reachable from other classes.
		Universal.fadt = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(Universal.fadt);
		Universal.vobj = viewPager;
		tabs.setViewPager(viewPager);
		btn_add = (ImageButton) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {

			public void onClick(android.view.View v) {
				Log.e("", "Current fragment " + viewPager.getCurrentItem());
				// Tab 0 is the video page and tab 1 the audio page, matching Titles and getItem,
				// so the add button opens the matching picker.
				if (viewPager.getCurrentItem() == 0) {
					Intent intent = new Intent(BlackHome.this, SelectVideo.class);
					startActivity(intent);
				} else if (viewPager.getCurrentItem() == 1) {
					Intent intent = new Intent(BlackHome.this, SelectAudio.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Supplies a fixed two pages, with titles taken from the outer Titles array, so PAGE_COUNT and
	 * Titles must stay the same length.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {

		final int PAGE_COUNT = 2;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// This method return the titles for the Tabs in the Tab Strip
		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}

		// Return the Number of Tabs
		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager treat every page as changed on
			// notifyDataSetChanged, so fragments are recreated rather than kept.
			return POSITION_NONE;
		}

		// This method will return an instance of the Fragment for the
		// Position Passed
		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 return null; getCount keeps the pager from asking for
			// them.
			Fragment fragment = null;

			switch (position) {
			case 0:
				fragment = FragmentVideo.newInstance(position, getApplicationContext());
				break;
			case 1:
				fragment = FragementAudio.newInstance(position, getApplicationContext());
				break;

			default:
				break;
			}
			return fragment;
		}

	}

	/*
	 * create folder
	 */
	public void Create_Folder() {
		// Create the folder for apllication
		File f = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
		if (!f.exists()) {
			// mkdirs also creates any missing parent directories.
			f.mkdirs();
		}
	}

	// ======video folder =====
	public void Create_Video() {
		File fm = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name) + "/"
				+ "Video");
		if (!fm.exists()) {
			fm.mkdirs();
		}
	}

	// ======audio folder =====
	public void Create_Audio() {
		File fm = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name) + "/"
				+ "Audio");
		if (!fm.exists()) {
			fm.mkdirs();
		}
	}

	// ====call intent view video convertview
	public void callIntent(String path) {
		Intent ii = new Intent(BlackHome.this, VideoConvert.class);
		// The path goes through Uri.parse and back to a string under the key videopath;
		// callAudioIntent uses the same key for audio.
		ii.putExtra("videopath", Uri.parse(path).toString());
		startActivity(ii);
	}

	// ======audio convert =======
	public void callAudioIntent(String path) {
		Intent ii = new Intent(BlackHome.this, AudioConvert.class);
		ii.putExtra("videopath", Uri.parse(path).toString());
		startActivity(ii);
	}

	// ======share intent =====
	public void shareIntent(Uri muri) {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			// The MIME type comes from the content resolver for the stored Uri; any exception is
			// caught and ignored, so a failed share shows nothing.
			share.setType(getContentResolver().getType(muri));
			share.putExtra(Intent.EXTRA_STREAM, muri);
			startActivity(Intent.createChooser(share, "Share File"));
		} catch (Exception e) {
		}
	}

	// ===== Audio call pop =====
	public void openaudio(View v, Uri muri, String audiopath, int position) {
		try {
			// The item is stored before the popup shows, because the popup listener reads these
			// fields when an action is chosen.
			musicuri = muri;
			musicpath = audiopath;
			musicposition = position;
			quickAction.show(v);
		} catch (Exception e) {
		}
	}

	// ====== Video call pop ======
	public void open_video(View v, Uri muri, String audiopath, int position) {
		try {
			musicuri = muri;
			musicpath = audiopath;
			musicposition = position;
			videoAction.show(v);
		} catch (Exception e) {
		}
	}

	// ===Open Video Playing===
	public void ViewPlay(String audiopath) {
		try {
			// The path travels in a Bundle under the key song; CallAudio uses the same key for the
			// audio player.
			Intent convert = new Intent(BlackHome.this, VideoViewPlay.class);
			Bundle b = new Bundle();
			b.putString("song", audiopath);
			convert.putExtras(b);
			startActivity(convert);
		} catch (Exception e) {
		}
	}

	// === Audio playing =======
	public void CallAudio(String audiopath) {
		try {
			Intent convert = new Intent(BlackHome.this, ViewPlay.class);
			Bundle b = new Bundle();
			b.putString("song", audiopath);
			convert.putExtras(b);
			startActivity(convert);
		} catch (Exception e) {
		}
	}

	// ===== Set Ringtone
	public void Set_Ringtone(String filepath) {
		// string file name
		String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
		String Ringtonename = filename.substring(0, filename.lastIndexOf("."));
		ContentValues values = new ContentValues();
		// The new row marks the file as a ringtone only, not as a notification, alarm or music.
		values.put(MediaStore.MediaColumns.DATA, filepath);
		values.put(MediaStore.MediaColumns.TITLE, Ringtonename);
		values.put(MediaStore.MediaColumns.SIZE, new File(filepath).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(filepath);
			// Any existing MediaStore row for the same file path is deleted first, so the insert
			// creates a single fresh row.
			this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { filepath });
			Uri newUri = this.getApplicationContext().getContentResolver().insert(uri, values);
			Log.e("", "=====Enter ====" + newUri);
			// newUri = the path of the RingTone
			RingtoneManager.setActualDefaultRingtoneUri(this.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(this.getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("", "Error" + e.getMessage());
		}
	}

	/**
	 * Converts a byte count to text using base-1000 (si) or base-1024 units. For example, 1500
	 * with si gives exp 1, prefix k and 1.5 kB, while 2048 without si gives prefix Ki and 2.0 KiB.
	 * A count below one unit is returned as the raw count followed by B.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		String s;
		if (bytes < unit)
			s = bytes + " B";
		else {
			// exp is the floor of the log of bytes in base unit, and it indexes the prefix string
			// starting from k or K.
			int exp = (int) (Math.log(bytes) / Math.log(unit));
			String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
			s = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
		}
		return s;
	}
}
