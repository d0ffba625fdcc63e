/*
 * Binds VideoData entries to recycled selection rows showing name, duration, size and a thumbnail
 * loaded from each entry's thumbnail URI string. Tapping anywhere on a row passes its position to
 * the hosting SelectVideo activity, so the Context given must be a SelectVideo. Rows index a copy
 * of the caller's list made at construction, so later adds or removals on the original list do not
 * reach this adapter.
 */
package black.video.converter.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.video.converter.R;
import black.video.converter.SelectVideo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public final class VideoSelectListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Typeface type;
	Context ctx;
	/**
	 * A new list filled once in the constructor; positions reported to SelectVideo index this
	 * list.
	 */
	ArrayList<VideoData> videoList;
	ImageLoader imageLoader = null;

	public VideoSelectListAdapter(Context cxt,
			ArrayList<VideoData> arraylist, ImageLoader imgloader) {

		ctx = cxt;
		imageLoader = imgloader;

		videoList = new ArrayList<VideoData>();
		videoList.addAll(arraylist);
		inflater = LayoutInflater.from(ctx);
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
		// Without a recycled view a row is inflated, its children are cached in the holder and the
		// typeface is applied once.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.row_select_videolist, null);

			holder.videoName = (TextView) view.findViewById(R.id.tv_videoName);
			holder.img_thumbnail = (ImageView) view
					.findViewById(R.id.img_thumbnail);
			holder.ll_background = (LinearLayout) view
					.findViewById(R.id.ll_background);
			
			holder.fileduration = (TextView) view.findViewById(R.id.fileduration);
			holder.filesize = (TextView) view.findViewById(R.id.filesize);

			
			holder.videoName.setTypeface(type);
			holder.filesize.setTypeface(type);
			holder.fileduration.setTypeface(type);

			

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Set on every bind so a recycled row does not keep the previous entry's text.
		holder.videoName.setText(videoList.get(position).getVideoName());
		holder.fileduration.setText("Time : "+ videoList.get(position).getVideoDuration());
		holder.filesize.setText("Size : "+ videoList.get(position).getVideoSize());
		
		// Rebuilt for each row; the recycled image is cleared before loading, and decoding
		// subsamples by powers of two before scaling.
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
						// Stretches to a fixed 150x150 square without filtering, so a 640x360
						// frame loses its aspect ratio.
						return Bitmap.createScaledBitmap(bmp, 150, 150, false);
					}

				}).build();

		imageLoader.displayImage(videoList.get(position).getVideoThumbUri(), holder.img_thumbnail,
				options);
		
		// The whole row is clickable, and the listener is replaced on each bind so the captured
		// position matches the entry now shown.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((SelectVideo) ctx).callIntent(position);
			}
		});

		return view;
	}
	
	public class ViewHolder {
		TextView fileduration, filesize;
		TextView videoName;
		ImageView img_thumbnail;
		LinearLayout ll_background;
	}

}
