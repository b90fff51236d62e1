/*
 * Wraps a GifFrameViewer as a file handler. buildUserInterface builds the viewer from the dialog
 * settings, and setFileIntoControls hands it the file. saveSettings lets the base class store its
 * own settings first, then writes the viewer's settings to the same registry. setFileIntoControls
 * and saveSettings both use the viewer field, which only exists after buildUserInterface.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.Component;
import java.io.File;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class GifFrameViewerHandler extends FileHandlerBase {

    private static final Logger LOG = Logger.getLogger(GifFrameViewerHandler.class);

    private GifFrameViewer viewer;

    public GifFrameViewerHandler() {
        super(true);
    }

    /**
     * Returning false means the host gets the viewer directly and must not wrap it in a scroll
     * pane.
     */
    public boolean needsScrollPane() {
        return false;
    }

    protected Component buildUserInterface() {
        viewer = new GifFrameViewer(getDialogSettings());
        return viewer;
    }

    @Override
    public void saveSettings() {
        super.saveSettings();
        // Settings may be saved before any UI was built, in which case there is no viewer to save.
        if (viewer != null) {
            viewer.saveSettings(getDialogSettings());
        }
    }

    protected void setFileIntoControls(File file, FileType type) throws FileHandlerNotSupportedException {
        try {
            viewer.setFile(file);
        } catch (Exception e) {
            LOG.warn("error loading file into controls: " + e, e);
            throw new FileHandlerNotSupportedException(e);
        }
    }
}
