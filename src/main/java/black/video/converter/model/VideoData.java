/*
 * Holds one video's display name, thumbnail URI string, file path, already-formatted duration and
 * size text, and an optional bitmap; the constructor stores each argument as given and every
 * getter returns its field unchanged.
 */
package black.video.converter.model;

import android.graphics.Bitmap;

public class VideoData {
	
	public String videoName;
	public String VideoThumbUri;
	public String VideoPath;
	public String Duration;
	public String Size;
	public Bitmap bp ;
	
	public VideoData (String videoname, String VideoUri, String VideoPath,String Duration,String Videsize,Bitmap bt){
		this.videoName = videoname;
		this.VideoThumbUri = VideoUri;
		this.VideoPath = VideoPath;
		this.Duration = Duration;
		this.Size = Videsize;
		this.bp = bt;
	}
	
	public String getVideoName(){
		return this.videoName;
	}
	
	public String getvideoPath(){
		return this.VideoPath;
	}
	
	public String getVideoThumbUri(){
		return this.VideoThumbUri;
	}
	
	public String getVideoDuration(){
		return this.Duration;
	}
	
	public String getVideoSize(){
		return this.Size;
	}
	
	public Bitmap getVideoBitmap(){
		return this.bp;
	}
}
