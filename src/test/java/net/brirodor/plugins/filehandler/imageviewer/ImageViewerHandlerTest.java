/*
 * Checks the single-image viewer handler: the size label for PNG and BMP, refusal of an empty
 * .png, and the colour toggle and reset actions on the viewport. It also checks that view options
 * carry over to the next handler. changeEverything applies one fixed set of changes. One test
 * passes them on through a shared DialogPropertyRegistry after saveSettings, the other through
 * getState and restoreState with fresh settings.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JViewport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.ZoomableImage;

public class ImageViewerHandlerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The first ZoomableImage in tree order is taken as the image view.
	 */
	private static ZoomableImage view(final Component aUi)
	{
		return Host.find(aUi, ZoomableImage.class).get(0);
	}

	private static JViewport viewport(final Component aUi)
	{
		// The view's direct parent is cast to JViewport; the colours under test live on the
		// viewport, not on the image.
		return (JViewport) view(aUi).getParent();
	}

	/** Drag mode, zoom in (which turns auto zoom off) and the two colours. */
	private static void changeEverything(final Component aUi, final Color aBackground, final Color aForeground)
	{
		// Buttons are found by their action: any SetModeDrag instance, and for zoom the view's own
		// zoom-in action object, matched by identity.
		Host.button(aUi, a -> a instanceof SetModeDrag).doClick();
		Host.button(aUi, a -> a == view(aUi).getZoomInAction()).doClick();
		viewport(aUi).setBackground(aBackground);
		viewport(aUi).setForeground(aForeground);
	}

	@Test
	public void showsImageSizeAndRefusesText() throws Exception
	{
		final File png = Host.image(tmp.getRoot(), "a.png", 40, 30, Color.RED);
		final File bmp = Host.image(tmp.getRoot(), "b.bmp", 25, 35, Color.RED);
		final File text = tmp.newFile("c.png");

		// The label gives width x height and the zoom in percent; a freshly opened 40 x 30 image
		// reports 100%.
		assertTrue(Host.texts(Host.open("ImageViewerHandler", png, new DialogPropertyRegistry()).getUserInterface()).contains("40 x 30 - 100%"));
		assertTrue(Host.texts(Host.open("ImageViewerHandler", bmp, new DialogPropertyRegistry()).getUserInterface()).contains("25 x 35 - 100%"));
		// c.png has a PNG name but no bytes, so the refusal must depend on the content.
		assertThrows(FileHandlerNotSupportedException.class, () -> Host.open("ImageViewerHandler", text, new DialogPropertyRegistry()));
	}

	@Test
	public void toggleSwapsBackgroundAndForegroundAndResetClearsBackground() throws Exception
	{
		final Component ui = Host.open("ImageViewerHandler", Host.image(tmp.getRoot(), "a.png", 4, 3, Color.RED), new DialogPropertyRegistry())
				.getUserInterface();
		viewport(ui).setBackground(Color.WHITE);
		viewport(ui).setForeground(Color.BLACK);

		// With a white background and a black foreground set, the toggle must exchange the two
		// colours.
		Host.button(ui, a -> a instanceof ToggleBackgroundColorAction).doClick();
		assertEquals(Color.BLACK, viewport(ui).getBackground());
		assertEquals(Color.WHITE, viewport(ui).getForeground());

		Host.button(ui, a -> a instanceof ResetBackgroundColorAction).doClick();
		// Reset must clear the background altogether. isBackgroundSet false means the viewport
		// takes its colour from its parent again.
		assertFalse(viewport(ui).isBackgroundSet());
	}

	@Test
	public void savedSettingsAreLoadedByTheNextViewer() throws Exception
	{
		final File png = Host.image(tmp.getRoot(), "a.png", 4, 3, Color.RED);
		// The same settings object goes to both handlers. saveSettings on the first must write
		// what the second reads while it builds its interface.
		final DialogPropertyRegistry settings = new DialogPropertyRegistry();
		final FileHandlerBase first = Host.open("ImageViewerHandler", png, settings);
		// new Color(1, 2, 3) matches no colour constant, so the exact RGB values must survive the
		// round trip.
		changeEverything(first.getUserInterface(), Color.ORANGE, new Color(1, 2, 3));
		first.saveSettings();

		final Component ui = Host.open("ImageViewerHandler", png, settings).getUserInterface();
		assertFalse(view(ui).isAutoZoom());
		// After drag mode was chosen, the view must report reverse shift on, and the drag button,
		// not the select button, must be selected.
		assertTrue(view(ui).isReverseShiftForDragAndSelect());
		assertTrue(Host.button(ui, a -> a instanceof SetModeDrag).isSelected());
		assertFalse(Host.button(ui, a -> a instanceof SetModeSelect).isSelected());
		assertEquals(Color.ORANGE, viewport(ui).getBackground());
		assertEquals(new Color(1, 2, 3), viewport(ui).getForeground());
	}

	@Test
	public void storedStateIsRestoredForTheSameFile() throws Exception
	{
		final File png = Host.image(tmp.getRoot(), "a.png", 4, 3, Color.RED);
		final FileHandlerBase first = Host.open("ImageViewerHandler", png, new DialogPropertyRegistry());
		changeEverything(first.getUserInterface(), Color.PINK, Color.DARK_GRAY);
		// No saveSettings is called and the second handler gets fresh settings, so every value
		// must travel through the Properties alone.
		final Properties state = first.getState();

		final FileHandlerBase second = Host.open("ImageViewerHandler", png, new DialogPropertyRegistry());
		second.restoreState(state);
		final Component ui = second.getUserInterface();
		// One zoom-in step from the 100% start must give 1.25, within 0.001.
		assertEquals(1.25f, view(ui).getZoom(), 0.001f);
		assertFalse(view(ui).isAutoZoom());
		assertTrue(view(ui).isReverseShiftForDragAndSelect());
		assertEquals(Color.PINK, viewport(ui).getBackground());
		assertEquals(Color.DARK_GRAY, viewport(ui).getForeground());
	}
}
