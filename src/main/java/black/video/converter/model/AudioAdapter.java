/*
 * Fills a list with rows of audio items, each showing name, duration, size and a rounded album-art
 * thumbnail loaded by Universal Image Loader. getView reuses recycled rows through a ViewHolder,
 * rebinds all data on every call, and sends taps to SelectAudio.callIntent with the row position.
 * The adapter keeps its own copy of the item list, so it shows only the items given to the
 * constructor.
 */
package black.video.converter.model;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.video.converter.R;
import black.video.converter.SelectAudio;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public final class AudioAdapter extends BaseAdapter {

    Context ctx;
    /**
     * A new list filled with addAll, so later adds or removals on the caller's list don't change
     * what this adapter shows; the AudioData objects themselves are shared.
     */
    ArrayList<AudioData> videoList;
    LayoutInflater inflater;
    Typeface type;
    ImageLoader imageLoader = null;

    public AudioAdapter(Context context, ArrayList<AudioData> videoDataList,ImageLoader imgloader) {
        ctx = context;
        imageLoader = imgloader;
        videoList = new ArrayList<AudioData>();
        videoList.addAll(videoDataList);
        inflater = LayoutInflater.from(ctx);
        // The font is loaded once per adapter and applied only when a row is first inflated, since
        // recycled rows keep it.
        type = Typeface.createFromAsset(ctx.getAssets(),
                "fonts/nexalight.otf");
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView videoName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background;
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
        // The row position doubles as its id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params from the XML are not
            // applied.
            view = inflater.inflate(
                    R.layout.row_audio, null);
            holder.videoName = (TextView) view
                    .findViewById(R.id.tv_videoName);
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
        // All text, art and the click handler are set on every call, because a recycled row still
        // carries the previous item's values.
        holder.videoName.setText(videoList.get(position).getAudioName());
        holder.fileduration.setText("Time : " +videoList.get(position).getDuration());
        holder.filesize.setText("Size : " +videoList.get(position).getSize());

        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, videoList.get(position).getAlbumid());

        // Options are rebuilt for every row; resetViewBeforeLoading clears the art left in a
        // recycled ImageView, and an empty URI shows the R.color.trans drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(100))
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        // Each loaded bitmap is scaled to 150x150 before the
                        // RoundedBitmapDisplayer rounds its corners with radius 100.
                        return Bitmap.createScaledBitmap(bmp, 150, 150, false);
                    }
                }).build();

        imageLoader.displayImage(albumArtUri.toString(),
                holder.img_thumbnail, options);

        Log.e("","Position :"+position +" Value" +videoList.get(position).isSelected());


        // A fresh listener captures this call's position, replacing the one a recycled row held;
        // the context must be a SelectAudio or the cast throws ClassCastException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((SelectAudio) ctx).callIntent(position);
            }
        });
        return view;
    }

}
