/*
 * Runs VideoConvert and AudioConvert under Robolectric on files made with ffmpeg, waits for the
 * result toast, then checks each output with ffprobe. After a restart of BlackHome, it checks that
 * the new file is listed in its tab. It also covers a non-media input, an mp3 converted to its own
 * path, and the numbered names from FileUtils.getTargetFileName. Each converting test calls
 * Host.home first, so that a new MediaStoreProvider is registered before any activity queries it.
 */
package black.video.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import black.video.converter.Utils.FileUtils;
import black.video.converter.tabslider.FragementAudio;
import black.video.converter.tabslider.FragmentVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	/** Opens the converter on the file, picks the option at that position and converts; its toast. */
	private static String convert(Class<? extends VideoConvert> type, File in, int option) throws Exception {
		Intent intent = new Intent().putExtra("videopath", in.getPath());
		VideoConvert converter = Robolectric.buildActivity(type, intent).setup().get();
		assertEquals(in.getName(), ((TextView) converter.findViewById(R.id.tv_name)).getText().toString());
		((Spinner) converter.findViewById(R.id.spinner)).setSelection(option);
		// Cleared so that the wait below sees only this conversion's toast, not one from an
		// earlier call.
		ShadowToast.reset();
		converter.findViewById(R.id.btn_convert).performClick();
		// The conversion runs on an AsyncTask, so the main looper is pumped, up to 3000 rounds of
		// 10 ms, until a toast appears.
		Host.idle(() -> ShadowToast.getLatestToast() != null);
		// The activity finishes only on success, so isFinishing must match a "Conversion done"
		// toast.
		assertEquals(ShadowToast.getTextOfLatestToast().equals("Conversion done"), converter.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** What ffprobe reads of the file's first stream of that kind (v or a). */
	private static String probe(File f, String stream, String entries) throws Exception {
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries",
				"stream=" + entries, "-of", "csv=p=0", f.getPath()).start();
		// With csv=p=0 the values come back comma-separated on one line, for example "176,144".
		return new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
	}

	@Test
	public void videoIsConvertedToTheChosenSizeAndListed() throws Exception {
		File in = Host.make("Movies/clip.mp4", "testsrc=size=320x240:duration=2");
		Host.home();
		assertEquals("", Host.rows(FragmentVideo.listview));
		assertEquals("Conversion done", convert(VideoConvert.class, in, 0));
		File out = new File(Host.folder("Video"), "clip_176x144.mp4");
		assertEquals("176,144", probe(out, "v:0", "width,height"));
		// Reuses the registered provider, so the row inserted by the conversion is still there to
		// list.
		Host.restart();
		assertEquals(Host.row(out, "00:02"), Host.rows(FragmentVideo.listview));
	}

	@Test
	public void aFileThatIsNoVideoIsNotConverted() throws Exception {
		File in = new File(Host.folder("Video"), "notes.txt");
		Host.home();
		// Written after Host.home, which is what creates the Video folder.
		Files.write(in.toPath(), "not a video".getBytes());
		assertEquals("Conversion failed", convert(VideoConvert.class, in, 0));
		assertFalse(new File(Host.folder("Video"), "notes_176x144.mp4").exists());
	}

	@Test
	public void audioIsConvertedToTheChosenFormatsAndListed() throws Exception {
		File in = Host.make("Music/voice.wav", "sine=duration=2");
		Host.home();
		assertEquals("Conversion done", convert(AudioConvert.class, in, 0));
		// The same input converted a second time, to another format, gives a second file beside
		// the first.
		assertEquals("Conversion done", convert(AudioConvert.class, in, 1));
		File mp3 = new File(Host.folder("Audio"), "voice.mp3");
		File m4a = new File(Host.folder("Audio"), "voice.m4a");
		assertEquals("mp3", probe(mp3, "a:0", "codec_name"));
		assertEquals("aac", probe(m4a, "a:0", "codec_name"));
		Host.restart();
		String rows = Host.rows(FragementAudio.listview);
		assertTrue(rows, rows.contains(Host.row(mp3, "00:02")) && rows.contains(Host.row(m4a, "00:02")));
	}

	@Test
	public void convertingAFileToItsOwnFormatFailsAndKeepsIt() throws Exception {
		// The input sits where the mp3 target would be written, so the output path equals the
		// input path; the file must fail to convert and keep its bytes.
		File in = Host.make("Video Converter/Audio/song.mp3", "sine=duration=1");
		byte[] before = Files.readAllBytes(in.toPath());
		Host.home();
		assertEquals("Conversion failed", convert(AudioConvert.class, in, 0));
		assertTrue(Arrays.equals(before, Files.readAllBytes(in.toPath())));
	}

	@Test
	public void aTargetNameInUseIsNotGivenAgain() throws Exception {
		File music = new File(Environment.getExternalStorageDirectory(), "Video to MP3/music");
		String first = FileUtils.getTargetFileName("/sdcard/clip.mp4");
		// The first free name gets counter 000; once that file exists, the same input gets 001.
		assertEquals(new File(music, "mp3-000-clip.mp4").getPath(), first);
		assertTrue(new File(first).createNewFile());
		assertEquals(new File(music, "mp3-001-clip.mp4").getPath(), FileUtils.getTargetFileName("/sdcard/clip.mp4"));
	}
}
