package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import device.MediaStoreProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

/** Test helpers: media made with ffmpeg, the media store stand-in, waiting on background loads. */
public class Host {

	public static File folder(String kind) {
		return new File(Environment.getExternalStorageDirectory(), "Video Converter/" + kind);
	}

	/** Makes a file at that path of external storage with ffmpeg, from a lavfi source such as "sine=duration=2". */
	public static File make(String path, String source) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", source,
				file.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		return file;
	}

	/** Runs the main looper until done holds, so that AsyncTasks can finish. */
	public static void idle(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 3000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(true, done.call());
	}

	/** BlackHome on a new media store stand-in, once both tabs have loaded their lists. */
	public static BlackHome home() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		return restart();
	}

	/** BlackHome again, on the media store stand-in that is already there. */
	public static BlackHome restart() throws Exception {
		FragmentVideo.videoListAdapter = null;
		FragementAudio.videoListAdapter = null;
		BlackHome home = Robolectric.buildActivity(BlackHome.class).setup().get();
		idle(() -> FragmentVideo.videoListAdapter != null && FragementAudio.videoListAdapter != null);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** A row as the lists show it, for a file of some kilobytes. */
	public static String row(File f, String time) {
		return f.getName() + ", Time : " + time + ", Size : " + String.format("%.1f kB", f.length() / 1000.0) + "\n";
	}

	/** The name, time and size that each row of a list shows. */
	public static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.tv_videoName, R.id.fileduration, R.id.filesize }) {
				rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.filesize ? "\n" : ", ");
			}
		}
		return rows.toString();
	}
}
