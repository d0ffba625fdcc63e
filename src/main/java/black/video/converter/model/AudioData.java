/*
 * Plain holder for one audio item as shown by AudioAdapter: display name, file path, duration and
 * size as ready-made strings, list position, a selection flag and an album id for album-art
 * lookup.
 */
package black.video.converter.model;

public class AudioData {
    public String Audioname;
    public String Audiopath;
    public String ADuration;
    public String ASize;
    /**
     * Position given at construction; nothing here keeps it in step if the list is reordered.
     */
    public int Aposition;
    /**
     * The only field with a setter, so it is the only one meant to change after construction.
     */
    public boolean AChecked = false;
    /**
     * Boxed Long; AudioAdapter unboxes it to build the album-art URI, so null is not allowed
     * there.
     */
    public Long album_id;

   public AudioData(String audioName, String audioPath, String Duration,
                    String Size, int position, boolean ischecked, Long album_id) {
        Audioname = audioName;
        Audiopath = audioPath;
        ADuration = Duration;
        ASize = Size;
        Aposition = position;
        AChecked = ischecked;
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

    public int getPosition() {
        return Aposition;
    }

    public boolean isSelected() {
        return AChecked;
    }

    public void setSelected(boolean selected) {
        AChecked = selected;
    }

    public Long getAlbumid() {
        return album_id;
    }


}
