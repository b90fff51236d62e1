/*
 * Checks the EXIF viewer handler through its Swing component tree. The bundled JPEG must give a
 * first titled box "File", a box "Exif Thumbnail", the file name, the original date written with
 * dashes, and a label whose icon is 32 pixels wide. An empty file with a JPEG name must be
 * refused.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;

public class ExifViewerHandlerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** exif.jpg: 64 x 48, DateTimeOriginal 2021:03:04 05:06:07, a 32 x 24 EXIF thumbnail. */
	@Test
	public void showsFileBoxFormattedDateAndThumbnail() throws Exception
	{
		// toURI turns the resource URL into a path; new File(URI) accepts only file URLs, so the
		// resource must lie unpacked on disk.
		final File jpeg = new File(getClass().getResource("exif.jpg").toURI());
		final Component ui = Host.open("ExifViewerHandler", jpeg, new DialogPropertyRegistry()).getUserInterface();

		// Host.find searches depth first with parents before children, so index 0 is the first
		// titled box from the top of the tree.
		final List<String> boxes = Host.find(ui, JPanel.class).stream().filter(p -> p.getBorder() instanceof TitledBorder)
				.map(p -> ((TitledBorder) p.getBorder()).getTitle()).collect(Collectors.toList());
		assertEquals("File", boxes.get(0));
		assertTrue(boxes.contains("Exif Thumbnail"));
		assertTrue(Host.texts(ui).contains("exif.jpg"));
		// The tag value 2021:03:04 must show up as 2021-03-04, so the date part has to be
		// reformatted.
		assertTrue(Host.texts(ui).contains("2021-03-04 05:06:07"));
		// A width of 32 picks out the thumbnail's icon among all labels.
		assertTrue(Host.find(ui, JLabel.class).stream().anyMatch(l -> l.getIcon() != null && l.getIcon().getIconWidth() == 32));
	}

	@Test
	public void refusesText() throws Exception
	{
		// newFile creates an empty file, so the .jpg name alone must not make the handler accept
		// it.
		final File text = tmp.newFile("a.jpg");
		assertThrows(FileHandlerNotSupportedException.class, () -> Host.open("ExifViewerHandler", text, new DialogPropertyRegistry()));
	}
}
