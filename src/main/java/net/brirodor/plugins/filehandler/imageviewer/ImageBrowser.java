/*
 * Shows an image browser with a directory tree on the left and, on the right, an image viewer
 * beside a scrollable EXIF view, held in two nested split panes. The divider positions are
 * restored from a DialogPropertyRegistry and stored back to it. The tree is only created by
 * setRootDir, which should follow setHandlerRegistry so that its file filter and leaf icon can use
 * the image handler type; until then a placeholder fills the left side. Selecting a file loads it
 * into both viewers, while a directory or an empty selection shows a stock icon and clears the
 * EXIF view.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.File;
import java.io.FileFilter;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.DirectoryTreePanel;
import net.brirodor.gui.widget.DirectoryTreeSelectionChangeEvent;
import net.brirodor.gui.widget.DirectoryTreeSelectionChangeListener;
import net.brirodor.gui.widget.FileHandlerRegistry;
import net.brirodor.gui.widget.FileHandlerType;
import net.brirodor.gui.widget.FileType;
import net.brirodor.gui.widget.IconTool;
import net.brirodor.gui.widget.PlaceholderPanel;
import net.brirodor.util.CombinedComparator;
import net.brirodor.util.GenericFileComparator;
import net.brirodor.util.Logger;

public class ImageBrowser extends JPanel {

    private static final Logger LOG = Logger.getLogger(ImageBrowser.class);

    private static final long serialVersionUID = 7555210817286620085L;

    /**
     * Loaded on first use by directoryImage and unsupportedImage; being transient, they are simply
     * reloaded after deserialization.
     */
    private transient ImageIcon directoryIcon;
    private transient ImageIcon unsupportedIcon;
    private transient FileHandlerRegistry handlerRegistry;
    /**
     * Looked up by the ImageViewerHandler class name; null when no registry is set or that name is
     * not registered.
     */
    private transient FileHandlerType imageHandlerType;
    private transient DialogPropertyRegistry settings;

    private JSplitPane mSplitterTree;
    private JSplitPane mSplitterExif;
    /**
     * Null until setRootDir or setCurrentSelection first builds it.
     */
    private DirectoryTreePanel mDirTree;
    private ImageViewer mImageViewer;
    private ExifViewer mExifViewer;
    private File mRootDir;

    public ImageBrowser(DialogPropertyRegistry settings) {

        setLayout(new BorderLayout());

        this.settings = settings;

        // Create image viewer and EXIF viewer and initialize what goes in the right panel.
        mImageViewer = new ImageViewer();
        mImageViewer.loadSettings(settings);
        mExifViewer = new ExifViewer();

        // Create a splitter between the image viewer and the EXIF viewer, the latter wrapped in a scroll pane.
        // That's the right panel.
        mSplitterExif = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, mImageViewer, new JScrollPane(mExifViewer));
        mSplitterExif.setOneTouchExpandable(true);
        mSplitterExif.setResizeWeight(1d); // make sure that any extra space goes to the image viewer

        // The left panel is the directory tree file chooser, initialized with a placeholder until a root directory is set.
        // Setup a splitter between the tree panel and the above splitter.
        mSplitterTree = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, new PlaceholderPanel(), mSplitterExif);
        mSplitterTree.setOneTouchExpandable(true);
        mSplitterTree.setResizeWeight(0d); // make sure that any extra space goes to the right panel

        // Restore the size of both splitters and add the outer-most one to this panel.
        settings.setupSplitter(this.getClass(), "Splitter.Tree", mSplitterTree, 200);
        settings.setupSplitter(this.getClass(), "Splitter.Exif", mSplitterExif, 200);
        add(mSplitterTree, BorderLayout.CENTER);
    }

    /**
     * Mirrors the constructor: it stores both splitters under the same keys and saves the image
     * viewer settings that the constructor loaded.
     */
    public void saveSettings(DialogPropertyRegistry settings)
    {
        settings.storeSplitter(this.getClass(), "Splitter.Tree", mSplitterTree);
        settings.storeSplitter(this.getClass(), "Splitter.Exif", mSplitterExif);
        mImageViewer.saveSettings(settings);
    }

    public final void setHandlerRegistry(FileHandlerRegistry registry)
    {
        handlerRegistry = registry;
        // A null registry also clears the type, which makes the tree filter in setRootDir reject
        // every file.
        imageHandlerType = (handlerRegistry == null ? null : handlerRegistry.getHandlerTypeByName(ImageViewerHandler.class.getName()));
    }

    public File getRootDir() {
        return mRootDir;
    }

    // Set the directory to browse.
    public void setRootDir(File dir) {

        // Accepts directories and any file whose type the image handler supports; if either the
        // registry or the type is missing, it accepts nothing, so the tree lists no entries.
        final FileFilter fileFilter =
            new FileFilter() {
                public boolean accept(File file) {
                    boolean accept = false;
                    if (imageHandlerType != null && handlerRegistry != null) {
                        FileType fileType = handlerRegistry.getFileType(file);
                        accept = (fileType == FileType.DIRECTORY ||
                                  (fileType != null && imageHandlerType.isTypeSupported(fileType)));
                    }
                    return accept;
                }
            };

        CombinedComparator sort =
            new CombinedComparator(
                new GenericFileComparator(3),
                new GenericFileComparator(0)
            );

        // Each call builds a fresh tree, which replaces the previous left component at the end of
        // this method.
        mRootDir = dir;
        mDirTree = new DirectoryTreePanel(mRootDir, fileFilter);
        mDirTree.setFileComparator(sort);
        mDirTree.setEditable(false);
        mDirTree.setDisplayOnlyEnabledActions(true);

        mDirTree.addSelectionChangeListener(
            new DirectoryTreeSelectionChangeListener() {
                public void selectionChanged(DirectoryTreeSelectionChangeEvent event) {
                    File newSel = event.getNewSelection();
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("selected:  " + newSel);
                    }
                    // There are three outcomes: a file loads into both viewers, a directory shows
                    // the directory icon, and no selection shows the unsupported icon; the last
                    // two also clear the EXIF view.
                    if (newSel != null) {
                        if (newSel.isFile()) {
                            // The image and its metadata load in separate try blocks, so a failure
                            // in one still lets the other display; a failed image shows the
                            // unsupported icon and failed metadata resets the EXIF view.
                            try {
                                LOG.debug("loading image ...");
                                mImageViewer.loadImageFrom(newSel.getAbsolutePath());
                            } catch (Exception e) {
                                LOG.error("image viewer doesn't support file " + newSel, e);
                                mImageViewer.setImage(unsupportedImage());
                            }
                            try {
                                LOG.debug("loading metadata ...");
                                mExifViewer.setFile(newSel.getAbsoluteFile());
                            } catch (Exception e) {
                                LOG.error("exif viewer doesn't support file " + newSel, e);
                                mExifViewer.reset();
                            }
                            LOG.debug("done.");
                        } else {
                            mImageViewer.setImage(directoryImage());
                            mExifViewer.reset();
                        }
                    } else {
                        mImageViewer.setImage(unsupportedImage());
                        mExifViewer.reset();
                    }
                }
            });

        // Set the settings registry to mDirTree.
        mDirTree.setDialogSettings(settings);
        // Uses the registry held when setRootDir is called; a later setHandlerRegistry does not
        // reach this tree.
        mDirTree.setHandlerRegistry(handlerRegistry);
        // Without an image handler type, the tree keeps its default leaf icon.
        if (imageHandlerType != null)
        {
            mDirTree.setLeafIcon(imageHandlerType.getIcon());
        }

        mSplitterTree.setLeftComponent(mDirTree);
    }

    public File getCurrentSelection() {
        return mDirTree == null ? null : mDirTree.getCurSelection();
    }

    public void setCurrentSelection(File file) {
        // With no tree yet, a directory becomes the root itself, a file roots the tree at its
        // parent, and a path that is neither gives setRootDir a null root.
        if (mDirTree == null) {
            if (file.isDirectory()) {
                setRootDir(file);
            } else if (file.isFile()) {
                setRootDir(file.getParentFile());
            } else {
                setRootDir(null);
            }
        }
        mDirTree.setCurSelection(file);
    }

    /**
     * The icon is loaded once and reused for each later call.
     */
    private Image directoryImage() {
        if (directoryIcon == null) {
            directoryIcon = IconTool.loadIcon(ImageBrowser.class, "icon_directory");
        }
        return directoryIcon.getImage();
    }

    private Image unsupportedImage() {
        if (unsupportedIcon == null) {
            unsupportedIcon = IconTool.loadIcon(ImageBrowser.class, "icon_unsupported");
        }
        return unsupportedIcon.getImage();
    }
}
