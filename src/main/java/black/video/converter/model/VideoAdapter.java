/*
 * Binds a list of RingtoneData entries to recycled row views showing name, duration, size and a
 * thumbnail loaded asynchronously through Universal Image Loader. Taps on a row's selection area
 * and background hand that entry's URI, path and position to the hosting BlackHome activity, so
 * the Context given must be a BlackHome. The context and the list are static, so each new adapter
 * replaces them and the static DeleteIntent always works on the most recently built adapter's
 * list. showPopupWindow offers Edit and Share actions routed to the same activity by menu title.
 */
package black.video.converter.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.video.converter.BlackHome;
import black.video.converter.R;
import black.video.converter.tabslider.FragmentVideo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class VideoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Typeface type;
	/**
	 * Shared by every instance and overwritten by each constructor call; DeleteIntent and all
	 * click handlers cast it to BlackHome.
	 */
	static Context ctx;

	/**
	 * Static and replaced on each construction, so positions given to DeleteIntent index the
	 * latest adapter's rows.
	 */
	static ArrayList<RingtoneData> videoList;
	ImageLoader imageLoader = null;

	public VideoAdapter(Context cxt,
			ArrayList<RingtoneData> arraylist, ImageLoader imgloader) {

		ctx = cxt;
		imageLoader = imgloader;

		// A new list filled from the argument, so later adds or removals on the caller's list do
		// not change these rows.
		videoList = new ArrayList<RingtoneData>();
		videoList.addAll(arraylist);
		inflater = LayoutInflater.from(ctx);
		// Loaded once per adapter and applied only when a row is first inflated, since recycled
		// rows keep their typeface.
		type = Typeface.createFromAsset(cxt.getAssets(), "fonts/nexalight.otf");

	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public VideoData getItem(int position) {
		videoList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means no recycled row is available, so a row is inflated and its child views
		// are cached in a holder tag.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.row_video, null);

			holder.videoName = (TextView) view.findViewById(R.id.tv_videoName);
			holder.img_thumbnail = (ImageView) view
					.findViewById(R.id.img_thumbnail);
			holder.ll_background = (LinearLayout) view
					.findViewById(R.id.ll_background);
			holder.chkbox = (ImageButton) view.findViewById(R.id.chkbox);
			holder.lnr_selection = (LinearLayout) view
					.findViewById(R.id.lnr_selection);

			holder.fileduration = (TextView) view.findViewById(R.id.fileduration);
			holder.filesize = (TextView) view.findViewById(R.id.filesize);
			holder.videoName.setTypeface(type);
			holder.filesize.setTypeface(type);
			holder.fileduration.setTypeface(type);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Text is set on every call because a recycled row still shows the values of the entry it
		// last displayed.
		holder.videoName.setText(videoList.get(position).getAudioName());
		holder.fileduration.setText("Time : "+ videoList.get(position).getDuration());
		holder.filesize.setText("Size : "+ videoList.get(position).getSize());
		
		// Built anew for each row; resetViewBeforeLoading clears a recycled thumbnail before the
		// new one arrives, and decoding subsamples by powers of two before the post-processor
		// runs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.trans).cacheInMemory(true)
				.resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer())
				.postProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bmp)

					{
						// Ignores aspect ratio and uses no filtering, so a 320x240 frame becomes a
						// 150x150 square.
						return Bitmap.createScaledBitmap(bmp, 150, 150, false);
					}

				}).build();
		
		// The URI string serves as the load key, so two entries with the same URI share a cached
		// thumbnail.
		imageLoader.displayImage(videoList.get(position).getURI()
				.toString(), holder.img_thumbnail,options);
		
		// Listeners are reattached on every bind so the captured position matches the entry now
		// shown, not the one the recycled row showed before.
		holder.lnr_selection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((BlackHome) ctx).open_video(arg0, 
						videoList.get(position).uri,
						videoList.get(position).Audiopath, position);
			}
		});

		holder.ll_background.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BlackHome) ctx).ViewPlay(videoList.get(position).Audiopath);
			}
		});

		return view;
	}

	void showPopupWindow(View view,final Uri muri,final String audiopath, final int position) {
		PopupMenu popup = new PopupMenu(ctx, view);

		try {
			// Force the popup menu to show icons via its internal helper
			Field[] fields = popup.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popup);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Actions are chosen by exact title text, so the menu resource titles must read
				// Edit and Share for these branches to run; every click returns true.
				if (item.getTitle().equals("Edit")) {
					((BlackHome) ctx).callIntent(audiopath);
				} else if (item.getTitle().equals("Share")) {
					((BlackHome) ctx).shareIntent(muri);
				} else if (item.getTitle().equals("Delete")) {
				}
				return true;
			}
		});
		popup.show();
	}
	
	/**
	 * Asks for confirmation using the static context, then acts on the static list, so an adapter
	 * must have been constructed first.
	 */
	public static void DeleteIntent(final String audiopath,final int pos , final Uri muri){
		new AlertDialog.Builder(ctx)
		.setMessage("Are you sure you want to delete this file ?")
		.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

						File f = new File(audiopath);

						// When the file no longer exists, neither the media record nor the list
						// entry is removed.
						if (f.exists()) {

							f.delete();
							try {
								 // Removes media rows under muri whose _data column equals the
								 // path; any exception is swallowed so the list update below still
								 // runs.
								 ctx.getContentResolver()
										.delete(muri,
												"_data=?",
												new String[] { audiopath });
							} catch (Exception e) {

							}
							// pos must still point at the same entry. Removing it shifts every
							// later item down by one. It goes even if the resolver delete threw.
							videoList.remove(pos);
							FragmentVideo.videoListAdapter.notifyDataSetChanged();
						}
					}
				})
		.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				}).setCancelable(true).show();
	}
	
	/**
	 * Caches the row's child views so they are looked up once per inflated row rather than on
	 * every bind.
	 */
	public class ViewHolder {
		TextView fileduration, filesize;
		TextView videoName;
		ImageView img_thumbnail;
		LinearLayout ll_background;
		ImageButton chkbox;
		LinearLayout lnr_selection;
	}

}
