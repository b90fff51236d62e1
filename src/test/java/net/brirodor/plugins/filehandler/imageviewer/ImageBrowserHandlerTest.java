/*
 * Checks the image browser handler opened on a directory. Its tree must list the folder before the
 * images and leave out the text file. Choosing an image must make it the handler's file, paint it
 * and show its name. The second test moves stored state from a handler rooted at the temp folder
 * to one opened on sub, and expects the root and the selected image to come back.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerBase;

public class ImageBrowserHandlerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Lists only the names of the root's direct children, in model order; deeper levels are not
	 * read.
	 */
	private static List<String> entries(final Component aUi)
	{
		final TreeModel model = Host.find(aUi, JTree.class).get(0).getModel();
		final List<String> entries = new ArrayList<>();
		for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
		{
			entries.add(model.getChild(model.getRoot(), i).toString());
		}
		return entries;
	}

	@Test
	public void listsFoldersThenImagesByNameAndSelectsTheImageSet() throws Exception
	{
		final File dir = tmp.getRoot();
		final File b = Host.image(dir, "b.png", 20, 10, Color.RED);
		// A .bmp and a .png both count as images, while notes.txt must be left out.
		Host.image(dir, "A.bmp", 20, 10, Color.GREEN);
		tmp.newFolder("sub");
		tmp.newFile("notes.txt");

		final FileHandlerBase handler = Host.open("ImageBrowserHandler", dir, new DialogPropertyRegistry());
		// sub comes first although "s" sorts after both "A" and "b", so folders come before files
		// whatever their names.
		assertEquals(Arrays.asList("sub", "A.bmp", "b.png"), entries(handler.getUserInterface()));

		// setFile with an image must make that image the current file and show it, red at the top
		// left.
		handler.setFile(b, handler.getParentRegistry().getFileType(b));
		assertEquals(b, handler.getFile());
		assertTrue(Host.shows(handler.getUserInterface(), Color.RED));
		assertTrue(Host.texts(handler.getUserInterface()).contains("b.png"));
	}

	@Test
	public void storedStateBringsBackRootAndSelection() throws Exception
	{
		final File sub = tmp.newFolder("sub");
		final File inner = Host.image(sub, "inner.png", 20, 10, Color.RED);
		final FileHandlerBase first = Host.open("ImageBrowserHandler", tmp.getRoot(), new DialogPropertyRegistry());
		first.setFile(inner, first.getParentRegistry().getFileType(inner));
		// The state is taken after the selection, so it must hold both the temp-folder root and
		// inner.png.
		final Properties state = first.getState();

		final FileHandlerBase second = Host.open("ImageBrowserHandler", sub, new DialogPropertyRegistry());
		// Restoring must override the sub root given to open. The root's children go back to those
		// of the temp folder, just sub, and the file goes back to inner.png.
		second.restoreState(state);
		assertEquals(inner, second.getFile());
		assertEquals(Arrays.asList("sub"), entries(second.getUserInterface()));
	}
}
