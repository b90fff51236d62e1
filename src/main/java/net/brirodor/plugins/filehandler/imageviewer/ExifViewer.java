/*
 * Builds a read-only, scrollable view of an image file's metadata. setFile opens the file and
 * hands a buffered stream to setInputStream, which reads the metadata directories with the
 * metadata-extractor library and puts a directory holding the file's name, size and modification
 * date in front of them. It then turns each tag, XMP property and directory error into a
 * label/value row. Rows are grouped by directory name and laid out as titled grids in a vertical
 * stack, which replaces whatever the panel showed before. EXIF thumbnails are read again from the
 * file itself and shown as an image row, and the Scrollable methods snap unit scrolling to a fixed
 * step.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.drew.metadata.exif.ExifThumbnailDirectory;
import com.drew.metadata.file.FileMetadataDirectory;
import com.drew.metadata.xmp.XmpDirectory;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import net.brirodor.gui.util.ImageTool;
import net.brirodor.gui.widget.CloseParentOnEscapeKeyAdapter;
import net.brirodor.gui.widget.GridLayoutTool;
import net.brirodor.util.ArrayTool;
import net.brirodor.util.DateTool;
import net.brirodor.util.HexTool;
import net.brirodor.util.Logger;
import net.brirodor.util.StreamTool;

/**
 * An image EXIF/metadata viewer.
 */
public class ExifViewer extends JPanel implements Scrollable {

    private static final Logger LOG = Logger.getLogger(ExifViewer.class);

    private static final long serialVersionUID = 4247321944137922131L;

    /**
     * How much to scroll at a time.
     */
    private static final int SCROLL_STEP = 10;

    /**
     * Do not attempt to load thumbnail images larger than this size
     */
    private static final int MAX_THUMBNAIL_LENGTH = 5 * 1024 * 1024; // 5 MB

    /**
     * Number of bytes to read into memory to search the start of an image file.
     */
    private static final int HEADER_SIZE = 100;

    /**
     * Marks the start of a JPEG image data stream.
     */
    private static final byte[] JPEG_START_MARKER = new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff};

    /**
     * A keyboard listener that closes the parent window when user presses the Escape key.
     */
    private final CloseParentOnEscapeKeyAdapter mEscCloser = new CloseParentOnEscapeKeyAdapter();

    /**
     * A one-by-one GridLayout makes the single component that setInputStream adds fill the whole
     * panel.
     */
    public ExifViewer() {
        setLayout(new GridLayout(1, 1));
    }

    /**
     * Sets and displays the EXIF information and image thumbnail associated with the specified file.
     *
     * @param file the file to load and display
     *
     * @throws IOException if the file cannot be found or is of an unsupported type
     */
    public void setFile(File file) throws IOException
    {
        // Try-with-resources closes the stream whether setInputStream returns or throws; the File
        // is passed along too, because the file details and thumbnails are read from it directly
        // rather than from the stream.
        try (FileInputStream input = new FileInputStream(file)) {
            setInputStream(new BufferedInputStream(input), file);
        }
    }

    /**
     * Reads metadata from in and replaces the panel's content with one titled grid per directory
     * name. file must be non-null and must hold the same data as in, since its name, size and date
     * are shown and thumbnails are read from it by offset. An ImageProcessingException becomes an
     * IOException; other exceptions from reading propagate before the old content is removed.
     */
    public void setInputStream(BufferedInputStream in, File file) throws IOException
    {
        try {
            Metadata meta = ImageMetadataReader.readMetadata(in);
            // This directory is built from the File and added first, so the file details appear as
            // the top grid.
            FileMetadataDirectory fileMetaDirectory = new FileMetadataDirectory();
            fileMetaDirectory.setDate(FileMetadataDirectory.TAG_FILE_MODIFIED_DATE, new Date(file.lastModified()));
            fileMetaDirectory.setString(FileMetadataDirectory.TAG_FILE_NAME, file.getName());
            fileMetaDirectory.setLong(FileMetadataDirectory.TAG_FILE_SIZE, file.length());

            List<Directory> directories = new ArrayList<>();
            directories.add(fileMetaDirectory);
            for (Directory directory : meta.getDirectories()) {
                directories.add(directory);
            }

            // dirNames keeps the order in which each directory name is first seen. The two maps
            // hold parallel label and value lists, and every step below adds to both together, so
            // row i of one always matches row i of the other.
            List<String> dirNames = new ArrayList<String>();
            Map<String, List<Component>> labelsByDir = new HashMap<String, List<Component>>();
            Map<String, List<Component>> valuesByDir = new HashMap<String, List<Component>>();

            for (Directory directory : directories) {
                String dirName = directory.getName();
                List<Component> labels = labelsByDir.get(dirName);
                List<Component> values = valuesByDir.get(dirName);
                // Directories that share a name are merged into one grid: a later directory with
                // the same name finds the existing lists and appends to them.
                if (labels == null) {
                    labels = new ArrayList<Component>();
                    values = new ArrayList<Component>();
                    dirNames.add(dirName);
                    labelsByDir.put(dirName, labels);
                    valuesByDir.put(dirName, values);
                }
                boolean isExif = directory instanceof ExifDirectoryBase;
                // -1 means not yet seen; both are reset for each directory, so an offset and a
                // length are only paired when they come from the same directory.
                long thumbnailOffset = -1;
                long thumbnailLength = -1;
                for (Tag tag: directory.getTags()) {
                    labels.add(createValueField(tag.getTagName()));
                    Component valueField = null;
                    // Only EXIF directories get special handling. The thumbnail offset and length
                    // tags leave valueField null, so they still get a normal description row.
                    if (isExif) {
                        switch (tag.getTagType()) {
                            case ExifThumbnailDirectory.TAG_THUMBNAIL_OFFSET:
                                try {
                                    thumbnailOffset = directory.getLong(tag.getTagType());
                                } catch (MetadataException e) {
                                    LOG.warn("cannot get thumbnail offset value from its tag", e);
                                }
                                break;
                            case ExifThumbnailDirectory.TAG_THUMBNAIL_LENGTH:
                                try {
                                    thumbnailLength = directory.getLong(tag.getTagType());
                                } catch (MetadataException e) {
                                    LOG.warn("cannot get thumbnail length value from its tag", e);
                                }
                                break;
                            case ExifDirectoryBase.TAG_DATETIME:
                            case ExifDirectoryBase.TAG_DATETIME_ORIGINAL:
                            case ExifDirectoryBase.TAG_DATETIME_DIGITIZED:
                                // Colons between year, month and day become hyphens. If parsing or
                                // formatting fails, valueField stays null and the raw description
                                // is shown instead.
                                try {
                                    Date date = DateTool.parse("yyyy:MM:dd HH:mm:ss", tag.getDescription());
                                    String formattedDate = DateTool.format("yyyy-MM-dd HH:mm:ss", date);
                                    valueField = createValueField(formattedDate);
                                } catch (Exception e) {
                                    LOG.warn("ignoring date/time parsing error", e);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (valueField == null) {
                        String tagDescription;
                        // If the library cannot build a description, the tag's raw string value is
                        // shown instead.
                        try {
                            tagDescription = tag.getDescription();
                        } catch (RuntimeException e) {
                            LOG.warn("error getting tag description: " + e, e);
                            tagDescription = directory.getString(tag.getTagType());
                        }
                        valueField = createValueField(tagDescription);
                    }
                    values.add(valueField);

                    // if we have a thumbnail offset and a thumbnail length, then draw the thumbnail
                    if (thumbnailOffset >= 0 && thumbnailLength >= 0) {
                        // The block runs as soon as both values are known, whichever of the two
                        // tags comes second. The strict less-than skips a length of exactly 5 MB,
                        // and the limit also keeps the int cast below in range.
                        if (thumbnailLength < MAX_THUMBNAIL_LENGTH) {
                            // read the image data at thumbnailOffset and stuff it into thumbnailImage

                            try {
                                BufferedImage thumbnailImage;
                                FileInputStream thumbnailInput = null;
                                try {
                                    // The file is opened a second time and positioned at the
                                    // thumbnail offset, independent of the stream passed to
                                    // setInputStream.
                                    thumbnailInput = new FileInputStream(file);
                                    StreamTool.skipFully(thumbnailInput, thumbnailOffset);
                                    BufferedInputStream buffIn = new BufferedInputStream(thumbnailInput);
                                    // The mark limit equals the number of bytes read next, so
                                    // reset returns exactly to the offset.
                                    buffIn.mark(HEADER_SIZE);
                                    byte[] headerBytes = new byte[HEADER_SIZE];
                                    StreamTool.readFully(buffIn, headerBytes);
                                    buffIn.reset();
                                    // If the JPEG start marker is found at a positive position
                                    // within the first HEADER_SIZE bytes, the bytes before it are
                                    // skipped; otherwise reading starts at the offset itself.
                                    int imgStart = ArrayTool.indexOf(headerBytes, JPEG_START_MARKER, 0);
                                    if (imgStart > 0) {
                                        StreamTool.skipFully(buffIn, imgStart);
                                    }
                                    byte[] thumbnailBytes = new byte[(int) thumbnailLength];
                                    StreamTool.readFully(buffIn, thumbnailBytes);
                                    // ImageIO.read returns null when no registered reader
                                    // recognizes the bytes; that case is logged rather than
                                    // thrown.
                                    thumbnailImage = ImageIO.read(new ByteArrayInputStream(thumbnailBytes));
                                    if (thumbnailImage != null) {
                                        JLabel thumbnailImageLabel = new JLabel(new ImageIcon(thumbnailImage), JLabel.LEFT);
                                        ImageTool.attachImageCopyPopupMenu(thumbnailImageLabel, thumbnailImage);
                                        // The thumbnail row goes right after the tag that
                                        // completed the pair, with a label and a value added
                                        // together to keep the lists aligned.
                                        labels.add(createValueField("Thumbnail"));
                                        values.add(thumbnailImageLabel);
                                    } else {
                                        LOG.warn("could not load " + directory.getName()
                                                + " thumbnail image at offset " + thumbnailOffset
                                                + " with a length of " + thumbnailLength + " bytes from " + file);
                                        // len allows two characters per byte for at most the first
                                        // 24 bytes of the thumbnail data.
                                        int len = Math.min(24, thumbnailBytes.length) * 2;
                                        LOG.warn("img start: 0x" + HexTool.encode(thumbnailBytes).substring(0, len));
                                    }
                                } finally {
                                    // Closes the second stream whether decoding succeeds or fails.
                                    // Any exception is caught below and only logged, so a bad
                                    // thumbnail never stops the metadata from being shown.
                                    if (thumbnailInput != null) {
                                        thumbnailInput.close();
                                    }
                                }
                            } catch (Exception e) {
                                LOG.warn("error extracting " + directory.getName()
                                        + " thumbnail image at offset " + thumbnailOffset
                                        + " with a length of " + thumbnailLength + " bytes", e);
                            }
                        } else {
                            LOG.warn("ignoring too large " + directory.getName() + " thumbnail: " + thumbnailLength + " bytes");
                        }
                        // Resetting both values lets a further offset/length pair in the same
                        // directory start a new thumbnail rather than reusing this one.
                        thumbnailOffset = -1;
                        thumbnailLength = -1;
                    }
                }

                // add the XMP properties sorted by name
                if (directory instanceof XmpDirectory) {
                    // XMP properties come after the directory's tags and are sorted by key in
                    // String order, so each property gets its own row.
                    XmpDirectory xmpDirectory = (XmpDirectory) directory;
                    Map<String, String> xmpProps = xmpDirectory.getXmpProperties();
                    String[] sortedRdfProps = new String[xmpProps.size()];
                    xmpProps.keySet().toArray(sortedRdfProps);
                    Arrays.sort(sortedRdfProps);

                    for (String propName: sortedRdfProps) {
                        labels.add(createValueField(propName));
                        values.add(createValueField(xmpProps.get(propName)));
                    }
                }

                // A single error shows as one "Error:" row; several show a count row followed by
                // rows numbered from 1.
                if (directory.hasErrors()) {
                    int errorCount = directory.getErrorCount();
                    if (errorCount > 1) {
                        labels.add(createValueField("Errors:"));
                        values.add(createValueField(Integer.toString(errorCount)));
                        int i = 1;
                        for (String error : directory.getErrors()) {
                            labels.add(createValueField(Integer.toString(i++)));
                            values.add(createValueField(error));
                        }
                    } else if (errorCount == 1) {
                        labels.add(createValueField("Error:"));
                        values.add(createValueField(directory.getErrors().iterator().next()));
                    }
                }
            }

            // now print each directory and its tags into a stack of panels
            Box vbox = Box.createVerticalBox();
            // Five-pixel struts pad the top and separate the stacked grids.
            vbox.add(Box.createVerticalStrut(5));
            for (String dirName: dirNames) {
                List<Component> labels = labelsByDir.get(dirName);
                List<Component> values = valuesByDir.get(dirName);
                Component[] labelComponents = new Component[labels.size()];
                // Both arrays are sized from labels, which is correct because the two lists always
                // grow in pairs.
                Component[] valueComponents = new Component[labels.size()];
                labels.toArray(labelComponents);
                values.toArray(valueComponents);
                JPanel grid = GridLayoutTool.createGridPanel(labelComponents, valueComponents, false);
                grid.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), dirName));
                vbox.add(grid);
                vbox.add(Box.createVerticalStrut(5));
            }
            // force the grids to stay on the left side of their containers
            Box hbox = Box.createHorizontalBox();
            // Horizontal struts pad the stack on the left and right.
            hbox.add(Box.createHorizontalStrut(5));
            hbox.add(vbox);
            hbox.add(Box.createHorizontalStrut(5));
            // The old content is removed only after all rows are built, so an exception earlier in
            // the method leaves the previous display in place.
            removeAll();
            add(hbox);
        } catch (ImageProcessingException e) {
            // Only the text of e is kept, as part of the new exception's message.
            throw new IOException("error loading image metadata: " + e);
        }
    }

    /**
     * Clears the display; setInputStream also replaces the content on its own.
     */
    public void reset()
    {
        removeAll();
    }

    /**
     * Builds a borderless, read-only field that looks like a label but still lets the user select
     * and copy its text. It takes the panel's background at creation time and shares one Escape
     * listener, which closes the parent window while the field has focus.
     */
    private Component createValueField(String text)
    {
        JTextField tf = new JTextField(text);
        tf.setEditable(false);
        tf.setBorder(null);
        tf.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        tf.setBackground(getBackground());
        tf.addKeyListener(mEscCloser);
        return tf;
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        // The scroll pane asks for room for all the content.
        return getPreferredSize();
    }

    /**
     * Unit scrolling snaps to multiples of SCROLL_STEP: scrolling up moves back to the previous
     * multiple, and scrolling down moves on to the next. With a step of 10, at y=23 scrolling up
     * gives 3 (to 20) and scrolling down gives 7 (to 30); at y=20 both directions give 10.
     */
    public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction)
    {
        int delta;
        int pos = (orientation == SwingConstants.HORIZONTAL ? r.x : r.y);
        if (direction < 0) {
            int newPos = pos - (pos / SCROLL_STEP) * SCROLL_STEP;
            delta = newPos == 0 ? SCROLL_STEP : newPos;
        } else {
            delta = ((pos / SCROLL_STEP) + 1) * SCROLL_STEP - pos;
        }
        return delta;
    }

    public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction)
    {
        // One block is the visible width or height less SCROLL_STEP, so 10 pixels of the previous
        // view stay in sight.
        return (orientation == SwingConstants.HORIZONTAL
            ? r.width - SCROLL_STEP
            : r.height - SCROLL_STEP);
    }

    public boolean getScrollableTracksViewportWidth()
    {
        // Neither dimension tracks the viewport, so the panel keeps its preferred size and the
        // scroll pane shows scrollbars instead of shrinking it.
        return false;
    }

    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }
}
