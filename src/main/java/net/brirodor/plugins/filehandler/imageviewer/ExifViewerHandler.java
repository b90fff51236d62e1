/*
 * Wraps an ExifViewer as a file handler. buildUserInterface creates the viewer and returns it as
 * the component. setFileIntoControls passes the chosen file to it, logging any IOException and
 * rethrowing it as FileHandlerNotSupportedException. setFileIntoControls uses the field that
 * buildUserInterface sets, so buildUserInterface must run first.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class ExifViewerHandler extends FileHandlerBase {

    private static final Logger LOG = Logger.getLogger(ExifViewerHandler.class);

    /**
     * Null until buildUserInterface runs.
     */
    private ExifViewer viewer;

    public ExifViewerHandler() {
        super(true);
    }

    protected Component buildUserInterface() {
        viewer = new ExifViewer();
        return viewer;
    }

    protected void setFileIntoControls(File file, FileType type) throws FileHandlerNotSupportedException {
        try {
            viewer.setFile(file);
        } catch (IOException e) {
            LOG.warn("error loading file into controls: " + e, e);
            throw new FileHandlerNotSupportedException(e);
        }
    }
}
