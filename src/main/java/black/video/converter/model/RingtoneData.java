/*
 * Plain holder for one ringtone item with the same fields as MusicData: display name, file path,
 * duration and size as ready-made strings, a content URI and an album id.
 */
package black.video.converter.model;

import android.net.Uri;

public class RingtoneData {
    public String Audioname;
    public String Audiopath;
    public String ADuration;
    public String ASize;
    /**
     * Set once by the constructor; there are no setters, but every field is public and can be
     * written directly.
     */
    public Uri uri;
    /**
     * Boxed Long; a caller that builds an album-art URI from it must check for null before
     * unboxing.
     */
    public Long album_id;


    public RingtoneData(String audioName, String audioPath, String Duration,
                        String Size, Uri uri, Long album_id) {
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
