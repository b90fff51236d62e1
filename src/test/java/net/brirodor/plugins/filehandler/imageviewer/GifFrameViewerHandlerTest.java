/*
 * Checks the GIF frame viewer handler on a three-frame animation that is written at run time, and
 * checks that a PNG renamed to .gif is refused. The list labels must give each frame's number and
 * start time, which is the sum of the delays before it. Selecting a list entry must switch the
 * painted image, which Host.shows reads from the first ZoomableImage.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;

public class GifFrameViewerHandlerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsFramesByStartTimeAndShowsTheSelectedOne() throws Exception
	{
		final File gif = new File(tmp.getRoot(), "a.gif");
		final AnimatedGifEncoder encoder = new AnimatedGifEncoder();
		encoder.start(gif.getPath());
		final Color[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < colors.length; i++)
		{
			// Frame i gets a delay of 100·(i+1) ms, so 100, 200 and 300. Start times are running
			// sums of the earlier delays: 0, 100 and 100+200 = 300. The last delay never shows.
			encoder.setDelay(100 * (i + 1));
			encoder.addFrame(Host.filled(8, 6, colors[i]));
		}
		// finish ends the GIF stream, and the handler opens the file only after it.
		encoder.finish();

		final Component ui = Host.open("GifFrameViewerHandler", gif, new DialogPropertyRegistry()).getUserInterface();
		// The first JList in depth-first order is taken as the frame list.
		final JList<?> list = Host.find(ui, JList.class).get(0);
		final ListModel<?> model = list.getModel();
		final List<String> labels = new ArrayList<>();
		for (int i = 0; i < model.getSize(); i++)
		{
			labels.add(model.getElementAt(i).toString());
		}
		// Labels are the two-digit 1-based frame number and the start time in the form 00:00.000,
		// e.g. 00:00.300 for 300 ms. Before any selection change the first, red frame must be
		// shown.
		assertEquals(Arrays.asList("01: 00:00.000", "02: 00:00.100", "03: 00:00.300"), labels);
		assertTrue(Host.shows(ui, Color.RED));

		// Host.shows paints at once, so the switch to the third, blue frame must already have
		// happened inside setSelectedIndex.
		list.setSelectedIndex(2);
		assertTrue(Host.shows(ui, Color.BLUE));
	}

	@Test
	public void refusesFileThatIsNoGif() throws Exception
	{
		// A real PNG is renamed to .gif, so the refusal must come from the content and not the
		// extension. renameTo returns false when it fails, which the assertTrue catches.
		final File fake = Host.image(tmp.getRoot(), "fake.png", 4, 3, Color.RED);
		final File gif = new File(tmp.getRoot(), "fake.gif");
		assertTrue(fake.renameTo(gif));
		assertThrows(FileHandlerNotSupportedException.class, () -> Host.open("GifFrameViewerHandler", gif, new DialogPropertyRegistry()));
	}
}
