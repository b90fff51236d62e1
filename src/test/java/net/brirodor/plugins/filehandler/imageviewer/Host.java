/*
 * Gives the handler tests a shared set of helpers. open creates a handler by name and gives it a
 * file. find walks a Swing tree depth first, and texts, button and shows read labels, actions and
 * the painted colour from that tree. filled and image make images of one colour, in memory or on
 * disk, for the tests to open. The class keeps no state of its own.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.ZoomableImage;

/** Opens a handler on a file as the host does, and looks at its user interface. */
final class Host
{
	private Host()
	{
	}

	/**
	 * The user interface is built before setFile, so its components exist when the file arrives.
	 * The file type comes from the handler's own parent registry. Any exception, including a
	 * refused file, reaches the caller, and the assertThrows checks rely on this.
	 */
	static FileHandlerBase open(final String aHandler, final File aFile, final DialogPropertyRegistry aSettings) throws Exception
	{
		final FileHandlerBase handler = DesktopApplication.createHandler(aHandler, aSettings);
		handler.getUserInterface();
		handler.setFile(aFile, handler.getParentRegistry().getFileType(aFile));
		return handler;
	}

	/**
	 * Pre-order search: the root is tested before its children, and children in container order,
	 * so get(0) is the first match from the top. A matching Container is still searched, so nested
	 * matches are found too.
	 */
	static <T> List<T> find(final Component aRoot, final Class<T> aClass)
	{
		final List<T> found = new ArrayList<>();
		if (aClass.isInstance(aRoot))
		{
			found.add(aClass.cast(aRoot));
		}
		if (aRoot instanceof Container)
		{
			for (final Component c : ((Container) aRoot).getComponents())
			{
				found.addAll(find(c, aClass));
			}
		}
		return found;
	}

	/** The texts of the labels and text fields. */
	static List<String> texts(final Component aRoot)
	{
		final List<String> texts = new ArrayList<>();
		// Labels come first in the list, then text components.
		find(aRoot, JLabel.class).forEach(l -> texts.add(l.getText()));
		find(aRoot, JTextComponent.class).forEach(t -> texts.add(t.getText()));
		return texts;
	}

	/**
	 * Returns the first button in tree order whose action passes the predicate. Buttons without an
	 * action are skipped. If none matches, the test fails with an AssertionError.
	 */
	static AbstractButton button(final Component aRoot, final Predicate<Action> aAction)
	{
		for (final AbstractButton b : find(aRoot, AbstractButton.class))
		{
			if (b.getAction() != null && aAction.test(b.getAction()))
			{
				return b;
			}
		}
		throw new AssertionError("no such button");
	}

	static BufferedImage filled(final int aWidth, final int aHeight, final Color aColor)
	{
		// TYPE_INT_RGB has no alpha channel, so the filled image is fully opaque.
		final BufferedImage image = new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(aColor);
		g.fillRect(0, 0, aWidth, aHeight);
		g.dispose();
		return image;
	}

	/** Writes an image of one colour, in the format of the name's extension. */
	static File image(final File aDir, final String aName, final int aWidth, final int aHeight, final Color aColor) throws IOException
	{
		final File file = new File(aDir, aName);
		// The format is the text after the last dot, e.g. "b.bmp" gives "bmp". A name without a
		// dot passes the whole name.
		ImageIO.write(filled(aWidth, aHeight, aColor), aName.substring(aName.lastIndexOf('.') + 1), file);
		return file;
	}

	/** Whether the (first) image view shows about that colour at its top left. */
	static boolean shows(final Component aRoot, final Color aColor)
	{
		// Only the first ZoomableImage is checked. setSize to the preferred size gives it a real
		// area even when no layout has run. The 1 x 1 target keeps only the top-left pixel.
		final ZoomableImage view = find(aRoot, ZoomableImage.class).get(0);
		final BufferedImage shot = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = shot.createGraphics();
		view.setSize(view.getPreferredSize());
		view.paint(g);
		g.dispose();
		final Color shown = new Color(shot.getRGB(0, 0));
		// The summed channel differences must stay below 48. For example, shown (250, 10, 0)
		// against red (255, 0, 0) gives 5+10+0 = 15 and passes. This leaves room for colours that
		// an encoding such as a GIF palette shifts.
		return Math.abs(shown.getRed() - aColor.getRed()) + Math.abs(shown.getGreen() - aColor.getGreen())
				+ Math.abs(shown.getBlue() - aColor.getBlue()) < 48;
	}
}
