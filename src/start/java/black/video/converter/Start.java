package black.video.converter;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The start: BlackHome on the Robolectric host, on the media store stand-in of stubs/. The tree of
 * the folder that -Dmedia names is copied into the device's external storage first (none named: an
 * empty device). Prints what the home screen then shows: title, tab titles and each tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String media = System.getProperty("media", "");
		if (!media.isEmpty()) {
			Path from = Paths.get(media).toAbsolutePath();
			Path to = Environment.getExternalStorageDirectory().toPath();
			try (Stream<Path> files = Files.walk(from)) {
				for (Path f : (Iterable<Path>) files::iterator) {
					Path copy = to.resolve(from.relativize(f));
					if (Files.isRegularFile(f)) {
						Files.createDirectories(copy.getParent());
						Files.copy(f, copy);
					}
				}
			}
		}
		BlackHome home = Host.home();
		System.out.println(((TextView) home.findViewById(R.id.toolbar_title)).getText());
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.sliding_tabs);
		ListView[] lists = { FragmentVideo.listview, FragementAudio.listview };
		for (int i = 0; i < lists.length; i++) {
			System.out.println("== " + ((TextView) tabs.getChildAt(i)).getText() + " ==");
			System.out.print(Host.rows(lists[i]));
		}
	}
}
