/*
 * Wraps an ImageViewer for FileHandlerBase. buildUserInterface creates the viewer and loads its
 * dialog settings, and setFileIntoControls loads an image from the file's absolute path. Settings
 * and Properties state go to the viewer after the base class has handled its own. The save and
 * state methods skip the viewer while the UI is not built.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

/**
 * <p>
 * ImageViewerHandler class definition.
 * </p>
 * 
 */
public final class ImageViewerHandler extends FileHandlerBase
{
	private final static Logger logger = Logger.getLogger(ImageViewerHandler.class);

	/**
	 * Created in buildUserInterface and null before then.
	 */
	private ImageViewer imageViewer;

	/**
	 * <p>
	 * Constructor for ImageViewerHandler.
	 * </p>
	 */
	public ImageViewerHandler()
	{
		super(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean needsScrollPane()
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void saveSettings()
	{
		super.saveSettings();
		if (imageViewer != null)
			imageViewer.saveSettings(getDialogSettings());
	}

	/** {@inheritDoc} */
	@Override
	protected Component buildUserInterface()
	{
		imageViewer = new ImageViewer();
		// Settings are loaded right after construction, so the viewer starts from the saved
		// preferences before any image is shown.
		imageViewer.loadSettings(getDialogSettings());
		return imageViewer;
	}

	/** {@inheritDoc} */
	@Override
	protected void setFileIntoControls(final File f, final FileType intendedType) throws FileHandlerNotSupportedException
	{
		try
		{
			imageViewer.loadImageFrom(f.getAbsolutePath());
		}
		catch (final IOException e)
		{
			logger.warn("error loading file into controls: " + e, e);
			// Only IOException is turned into FileHandlerNotSupportedException; other exceptions
			// from the viewer pass through unchanged.
			throw new FileHandlerNotSupportedException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void storeStateInto(final Properties p)
	{
		// The base class writes its keys first, then the viewer adds its own to the same
		// Properties.
		super.storeStateInto(p);
		if (imageViewer != null)
			imageViewer.storeStateInto(p);
	}

	/** {@inheritDoc} */
	@Override
	protected void restoreStateFrom(final Properties p)
	{
		super.restoreStateFrom(p);
		if (imageViewer != null)
			imageViewer.restoreStateFrom(p);
	}
}
