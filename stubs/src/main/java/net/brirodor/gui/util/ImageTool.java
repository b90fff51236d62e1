// Stand-in for the file manager's framework (net.brirodor.gui.util): copies an image to the clipboard from a popup menu.
package net.brirodor.gui.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ImageTool
{
	private ImageTool()
	{
	}

	/** Gives the component a popup menu "Copy" that puts the image on the system clipboard. */
	public static void attachImageCopyPopupMenu(final JComponent aComponent, final Image aImage)
	{
		final JMenuItem copy = new JMenuItem("Copy");
		copy.addActionListener(e -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable()
		{
			@Override
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			@Override
			public boolean isDataFlavorSupported(final DataFlavor aFlavor)
			{
				return DataFlavor.imageFlavor.equals(aFlavor);
			}

			@Override
			public Object getTransferData(final DataFlavor aFlavor) throws UnsupportedFlavorException
			{
				if (!isDataFlavorSupported(aFlavor))
				{
					throw new UnsupportedFlavorException(aFlavor);
				}
				return aImage;
			}
		}, null));
		final JPopupMenu menu = new JPopupMenu();
		menu.add(copy);
		aComponent.setComponentPopupMenu(menu);
	}
}
