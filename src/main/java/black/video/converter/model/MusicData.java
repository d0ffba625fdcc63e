/*
 * Plain holder for one music item as shown by MusicAdapter: display name, file path, duration and
 * size as ready-made strings, a content URI passed on for sharing and opening, and an album id for
 * album-art lookup.
 */
package black.video.converter.model;

import android.net.Uri;

public class MusicData {
    public String Audioname;
    public String Audiopath;
    public String ADuration;
    public String ASize;
    /**
     * Public and set only by the constructor; MusicAdapter reads this field directly rather than
     * calling getURI.
     */
    public Uri uri;
   /**
    * MusicAdapter unboxes this to build the album-art URI, so it must not be null there.
    */
   public Long album_id;

    public MusicData(String audioName, String audioPath, String Duration, String Size, Uri uri, Long album_id) {
        Audioname = audioName;
        Audiopath = audioPath;
        ADuration = Duration;
        ASize = Size;
        this.uri = uri;
        this.album_id = album_id;
    }


    public String getAudioName() {
        return Audioname;
    }

    public String getAudioPath() {
        return Audiopath;
    }

    public String getDuration() {
        return ADuration;
    }

    public String getSize() {
        return ASize;
    }

    public Uri getURI() {
        return uri;
    }

    public Long getAlbumid(){
        return album_id;
    }

}
