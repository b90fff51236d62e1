/*
 * Adapts an ImageBrowser component to the FileHandlerBase lifecycle. buildUserInterface creates
 * the browser from the dialog settings and gives it the parent registry; file selection, settings
 * saving and state persistence are then delegated to it. getFile and saveSettings cope with the
 * browser not existing yet, while setFileIntoControls and the two state methods expect
 * buildUserInterface to have run already. Browser state is kept in a Properties object under the
 * keys "root" and "current".
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

/**
 * <p>
 * ImageBrowserHandler class definition.
 * </p>
 * 
 */
public final class ImageBrowserHandler extends FileHandlerBase
{
    private static final Logger logger = Logger.getLogger(ImageBrowserHandler.class);

    /**
     * Null until buildUserInterface runs.
     */
    private ImageBrowser imageBrowser;

	/**
	 * <p>
	 * Constructor for ImageBrowserHandler.
	 * </p>
	 */
	public ImageBrowserHandler()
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

    @Override
    protected Component buildUserInterface()
    {
        imageBrowser = new ImageBrowser(getDialogSettings());
        imageBrowser.setHandlerRegistry( getParentRegistry() );
        return imageBrowser;
    }

    @Override
    public void saveSettings()
    {
        super.saveSettings();

        if (imageBrowser != null)
        {
            imageBrowser.saveSettings(getDialogSettings());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public File getFile()
    {
        // Before the UI is built, this falls back to the base class's file; afterwards the
        // browser's current selection is the answer.
        return imageBrowser == null ? super.getFile() : imageBrowser.getCurrentSelection();
    }

	/** {@inheritDoc} */
    @Override
    protected void setFileIntoControls(final File aFile, final FileType aIntendedType) throws FileHandlerNotSupportedException
    {
        try
        {
            imageBrowser.setCurrentSelection(aFile);
        }
        catch (final Exception e)
        {
            logger.warn("error loading file into controls: " + e, e);
            // Any exception from the browser, runtime ones included, is logged and wrapped, so
            // callers see one checked failure type.
            throw new FileHandlerNotSupportedException(e);
        }
    }

    @Override
    protected void storeStateInto(final Properties p)
    {
        super.storeStateInto(p);

        final File root = imageBrowser.getRootDir();
        // Properties cannot store null, so a null root is written as "*", and restoreStateFrom
        // turns "*" back into null.
        p.setProperty("root", root == null ? "*" : root.getAbsolutePath());

        final File current = imageBrowser.getCurrentSelection();
        // No "current" key is written when nothing is selected, so a later restore leaves the
        // selection as it is.
        if (current != null)
        {
            p.setProperty("current", current.getAbsolutePath());
        }
    }

    @Override
    protected void restoreStateFrom(final Properties p)
    {
        super.restoreStateFrom(p);

        final String root = p.getProperty("root");
        // A missing key and "*" both clear the root; for example, properties without "root" lead
        // to setRootDir(null).
        if (root == null || "*".equals(root))
        {
            imageBrowser.setRootDir(null);
        }
        else
        {
            imageBrowser.setRootDir(new File(root));
        }

        final String current = p.getProperty("current");
        // An absent or empty value skips the call rather than selecting a File built from an empty
        // path.
        if (current != null && current.length() > 0)
        {
            imageBrowser.setCurrentSelection(new File(current));
        }
    }
}
