package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeMakesFoldersAndShowsTitleAndTabs() throws Exception {
		BlackHome home = Host.home();
		assertTrue(Host.folder("Video").isDirectory());
		assertTrue(Host.folder("Audio").isDirectory());
		assertEquals("Video Converter", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.sliding_tabs);
		assertEquals("Video", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Audio", ((TextView) tabs.getChildAt(1)).getText().toString());
	}
}
