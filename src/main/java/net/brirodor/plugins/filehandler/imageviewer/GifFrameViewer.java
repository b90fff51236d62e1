/*
 * Shows the frames of an animated GIF in a split pane, with a single-selection list of frames on
 * the left and an ImageViewer on the right; selecting a list entry displays that frame's image.
 * setFile decodes the whole file with GifDecoder, fills the list with one entry per frame,
 * labelled by its 1-based number and start time, and selects the first entry. The splitter
 * position and the viewer settings are loaded from a DialogPropertyRegistry in the constructor and
 * written back by saveSettings.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import com.madgag.gif.fmsware.GifDecoder;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.util.Logger;
import net.brirodor.util.TimeInterval;

public class GifFrameViewer extends JPanel {

    private static final Logger LOG = Logger.getLogger(GifFrameViewer.class);

    private static final long serialVersionUID = -6036396628135118726L;

    private JSplitPane mSplitter;
    private DefaultListModel<GifFrame> mFrameListModel;
    private JList<GifFrame> mFrameList;
    private ImageViewer mImageViewer;

    public GifFrameViewer(DialogPropertyRegistry settings) {
        setLayout(new BorderLayout());

        // define the list of frames on the left
        mFrameListModel = new DefaultListModel<GifFrame>();
        mFrameList = new JList<GifFrame>(mFrameListModel);
        mFrameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener uses mImageViewer, which is only assigned further down. This works because
        // the list is still empty, so no selection event can fire during construction. Clearing
        // the selection shows no image.
        mFrameList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                GifFrame frame = mFrameList.getSelectedValue();
                if (frame != null) {
                    mImageViewer.setImage(frame.image, true);
                } else {
                    mImageViewer.setImage(null);
                }
            }
        });

        // define an image viewer to display the selected GIF frame on the right
        mImageViewer = new ImageViewer(false);
        mImageViewer.loadSettings(settings);

        // place the frame list and image viewer within a splitter panel and place that within this panel
        mSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, new JScrollPane(mFrameList), mImageViewer);
        mSplitter.setOneTouchExpandable(true);
        // A resize weight of 1 gives all extra space from resizing to the left component, the
        // frame list.
        mSplitter.setResizeWeight(1d);
        settings.setupSplitter(this.getClass(), "Splitter", mSplitter, 200);
        add(mSplitter, BorderLayout.CENTER);
    }

    public void saveSettings(DialogPropertyRegistry settings) {
        // Uses the same class and key that the constructor used to set up the splitter.
        settings.storeSplitter(this.getClass(), "Splitter", mSplitter);
        mImageViewer.saveSettings(settings);
    }

    public void setFile(File file) throws IOException {
        FileInputStream stream = new FileInputStream(file);
        try {
            GifDecoder dec = new GifDecoder();
            int status = dec.read(stream);
            if (status != GifDecoder.STATUS_OK) {
                throw new IOException("not a valid GIF file: " + file);
            }
            int count = dec.getFrameCount();
            if (count <= 0) {
                throw new IOException("found no valid frames in GIF file: " + file);
            }
            // The list is cleared only after the decode status and the frame count are checked, so
            // an invalid file leaves the previous frames listed.
            mFrameListModel.clear();
            GifFrame prevFrame = null;
            // loop through the frames and create the list model entries
            for (int i = 0; i < count; i++) {
                GifFrame frame = new GifFrame(dec.getFrame(i), dec.getDelay(i), prevFrame);
                mFrameListModel.addElement(frame);
                prevFrame = frame;
            }
            // Selecting index 0 fires the listener, which displays the first frame.
            mFrameList.setSelectedIndex(0);
        } finally {
            stream.close();
        }
    }

    /**
     * One list entry. index is 1-based, and startTime is the sum of the delays of all earlier
     * frames: with delays of 100 and 150 ms, the first three frames start at 0, 100 and 250.
     */
    private static class GifFrame {
        private final BufferedImage image;
        private final int delay;
        private final int index;
        private final int startTime;
        private final String label;

        public GifFrame(BufferedImage image, int delayInMillis, GifFrame prevFrame) {
            this.image = image;
            this.delay = delayInMillis;
            this.index = (prevFrame == null ? 1 : (prevFrame.index + 1));
            this.startTime = (prevFrame == null ? 0 : (prevFrame.startTime + prevFrame.delay));
            // The pattern {0,number,00} pads the index to at least two digits, so frame 3 shows as
            // "03" and frame 120 stays "120".
            this.label = MessageFormat.format
                ("{0,number,00}: {1}", this.index, TimeInterval.formatDuration(this.startTime, "mm:ss.SSS"));
        }

        public String toString() {
            return this.label;
        }
    }
}
