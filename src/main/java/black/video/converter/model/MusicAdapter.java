/*
 * Fills a list with music rows from MusicData, each showing name, duration, size and rounded album
 * art, and offers a popup menu to edit, share or delete a file. Row taps go to BlackHome: the
 * selection area calls openaudio, the background calls CallAudio. The context and item list are
 * static so the static DeleteIntent can reach them; each new adapter overwrites both, so deletes
 * always act on the most recently constructed adapter's list and context. A confirmed delete
 * removes the file, its MediaStore row and the list entry, then refreshes
 * FragementAudio.videoListAdapter.
 */
package black.video.converter.model;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import black.video.converter.tabslider.FragementAudio;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class MusicAdapter extends BaseAdapter {

    /**
     * Static and shared by every instance; it must be a BlackHome, since click handlers cast it,
     * and it is also the context for the popup and the delete dialog.
     */
    static Context ctx;
    LayoutInflater inflater;
    Typeface type;
    /**
     * Static copy of the constructor's list, replaced on each construction; DeleteIntent removes
     * from it by index.
     */
    static ArrayList<MusicData> videoList;
    ImageLoader imageLoader = null;

    /**
     * Overwrites the shared static context and list, so an older adapter on screen will also read
     * the new list.
     */
    public MusicAdapter(Context context, ArrayList<MusicData> videoDataList,ImageLoader imgloader) {
        ctx = context;
        imageLoader = imgloader;
        videoList = new ArrayList<MusicData>();
        videoList.addAll(videoDataList);

        inflater = LayoutInflater.from(ctx);

        type = Typeface.createFromAsset(ctx.getAssets(),
                "fonts/nexalight.otf");
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView videoName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background ,lnr_selection;
        ImageButton chkbox;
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
        // The row position doubles as its id, so ids shift when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their fonts set once; recycled rows reuse the holder stored in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.row_music, null);
            holder.videoName = (TextView) view
                    .findViewById(R.id.tv_videoName);
            holder.img_thumbnail = (ImageView) view
                    .findViewById(R.id.img_thumbnail);

            holder.ll_background = (LinearLayout) view
                    .findViewById(R.id.ll_background);
            holder.chkbox = (ImageButton) view.findViewById(R.id.chkbox);
            holder.lnr_selection = (LinearLayout) view.findViewById(R.id.lnr_selection);

            holder.fileduration = (TextView) view.findViewById(R.id.fileduration);
            holder.filesize = (TextView) view.findViewById(R.id.filesize);

            holder.videoName.setTypeface(type);
            holder.filesize.setTypeface(type);
            holder.fileduration.setTypeface(type);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All text, art and listeners are rebound on every call, because a recycled row still
        // carries the previous item's values.
        holder.videoName.setText(videoList.get(position).getAudioName());
        holder.fileduration.setText("Time : " +videoList.get(position).getDuration());
        holder.filesize.setText("Size : " +videoList.get(position).getSize());

        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        // Album-art URI ends with the album id, e.g. ".../albumart/42"; the Long is unboxed, so a
        // null album id throws here.
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, videoList.get(position).getAlbumid());

        // Options are rebuilt per row; resetViewBeforeLoading clears art left in a recycled
        // ImageView, and each bitmap is scaled to 150x150 before the corners are rounded with
        // radius 100.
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
                        return Bitmap.createScaledBitmap(bmp, 150, 150, false);
                    }
                }).build();

        imageLoader.displayImage(albumArtUri.toString(),
                holder.img_thumbnail, options);

        // The listener captures this call's position; BlackHome.openaudio gets the tapped view
        // plus that item's URI, path and position.
        holder.lnr_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((BlackHome) ctx).openaudio(arg0, videoList.get(position).uri, videoList.get(position).getAudioPath(), position);
            }
        });

        // Tapping the rest of the row passes only the file path to BlackHome.CallAudio.
        holder.ll_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BlackHome) ctx).CallAudio(videoList.get(position).getAudioPath());
            }
        });
        return view;
    }

    /**
     * Shows the popup_menu resource anchored at the given view and routes the chosen action using
     * the captured URI, path and position.
     */
    void showPopupWindow(View view, final Uri muri, final String audiopath, final int position) {
        PopupMenu popup = new PopupMenu(ctx, view);
        try {
            // Force the popup menu to show item icons via its hidden helper
            Field[] fields = popup.getClass().getDeclaredFields();
            // Looks for the PopupMenu field named "mPopup" and calls its setForceShowIcon(true) by
            // reflection; any failure is printed and the menu still shows, just without icons.
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their visible title, so the titles in popup_menu must be
                // exactly "Edit", "Share" and "Delete"; any other item does nothing but still
                // counts as handled because true is returned.
                if (item.getTitle().equals("Edit")) {
                    ((BlackHome) ctx).callIntent(audiopath);
                } else if (item.getTitle().equals("Share")) {
                    ((BlackHome) ctx).shareIntent(muri);
                } else if (item.getTitle().equals("Delete")) {
                    // Only shows the confirmation dialog; the delete itself happens in the
                    // dialog's positive handler.
                    DeleteIntent(audiopath, position);
                }
                return true;
            }
        });

        popup.show();
    }


    /**
     * Static, so it uses the shared ctx and videoList from the last constructed adapter, and pos
     * must be a valid index into that list when Delete is pressed.
     */
    public static void DeleteIntent(final String audiopath, final int pos) {
        new AlertDialog.Builder(ctx)
                .setMessage(
                        "Are you sure you want to delete this file ?")
                .setPositiveButton("Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                File f = new File(audiopath);
                                // When the file is already gone, nothing happens: the MediaStore
                                // row and list entry are kept.
                                if (f.exists()) {
                                    f.delete();
                                    // Any exception from the MediaStore delete is swallowed; the
                                    // list entry goes and the list refreshes all the same.
                                    try {
                                        Uri uri = MediaStore.Audio.Media
                                                .getContentUriForPath(audiopath);
                                        // Removes MediaStore rows whose DATA column equals the
                                        // file path, at the content URI that getContentUriForPath
                                        // picks for that path.
                                        ctx.getContentResolver().delete(
                                                uri,
                                                MediaStore.MediaColumns.DATA
                                                        + "=?", new String[]{audiopath});
                                    } catch (Exception e) {

                                    }
                                    // Removal shifts later items down by one; since videoList is
                                    // static and shared, notifying the adapter held in
                                    // FragementAudio.videoListAdapter makes it re-read this same
                                    // list.
                                    videoList.remove(pos);
                                    FragementAudio.videoListAdapter
                                            .notifyDataSetChanged();
                                }

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, and setCancelable(true) lets back or
                            // an outside tap close it as well.
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).setCancelable(true).show();


    }
}
