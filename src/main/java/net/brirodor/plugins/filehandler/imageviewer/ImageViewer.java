/*
 * Provides a Swing panel that shows one image in a zoomable component inside a scroll pane. A
 * toolbar above it holds mode, zoom, auto-zoom and background buttons, and a status box reports
 * the image size and the cursor or drag position in image pixels. Images are loaded from a file,
 * first through ImageIcon from in-memory bytes and then through ImageIO, and handed on with a flag
 * telling whether they are static. The viewport's background and foreground colours work as a pair
 * that toggling swaps. Both colours, the auto-zoom flags and the reverse-shift drag flag are
 * persisted either as dialog settings or as a Properties state that also carries the zoom factor
 * and scroll positions.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import com.madgag.gif.fmsware.GifDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.util.MousePopupTrigger;
import net.brirodor.gui.widget.AlignedViewportLayout;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.JButtonScrollPanel;
import net.brirodor.gui.widget.JColorDialog;
import net.brirodor.gui.widget.MouseDoubleClickedHandlerAdapter;
import net.brirodor.gui.widget.ZoomableImage;
import net.brirodor.util.ColorTool;
import net.brirodor.util.Logger;
import net.brirodor.util.StreamTool;

/**
 * <p>
 * ImageViewer class definition.
 * </p>
 * 
 */
public class ImageViewer extends JPanel
{
	private static final long serialVersionUID = -7210071209804265800L;

	private final static Logger logger = Logger.getLogger(ImageViewer.class);

	/**
	 * Maximum file size (in byte) an image file may have to be read into memory
	 * up front. Bigger files are streamed directly to the image reader.
	 */
	private final static long MAX_IMAGE_FILE_SIZE = 20 * 1024 * 1024;

	/**
	 * Second status line, written by showPointInfo as "x / y" with an optional selection suffix
	 * and by showDragInfo as a start..end range with its size.
	 */
	private final JLabel mPosInfoLabel;
	private final ZoomableImage mZoomableImage;
	private final JScrollPane mZoomPane;

	/**
	 * These models are set only from the reverse-shift flag by updateModeSelection: drag is
	 * selected when the flag is true and select when it is false. Clicking an already selected
	 * button toggles its model off, but the action then resets the flag and updateModeSelection
	 * selects it again.
	 */
	private final JToggleButton.ToggleButtonModel mModeDrag;
	private final JToggleButton.ToggleButtonModel mModeSelect;

	/**
	 * <p>
	 * Constructor for ImageViewer.
	 * </p>
	 */
	public ImageViewer()
	{
		// Event handling is enabled by default.
		this(true);
	}

	/**
	 * <p>
	 * Constructor for ImageViewer.
	 * </p>
	 * 
	 * @param enableEventHandling
	 *            set to {@code true} if event handler should be registered
	 */
	public ImageViewer(final boolean enableEventHandling)
	{
		setLayout(new BorderLayout());
		mZoomableImage = new ZoomableImage(enableEventHandling);

		mZoomPane = new JScrollPane(mZoomableImage);
		// The pane itself does not scroll on the mouse wheel; this same pane is later handed to
		// the wheel zoomer.
		mZoomPane.setWheelScrollingEnabled(false);

		mZoomPane.getViewport().setLayout(new AlignedViewportLayout());

		// Placeholder text that stays until the image component fires its first tooltip change.
		final JLabel sizeLabel = new JLabel("0 x 0 - 100%");
		mPosInfoLabel = new JLabel("0 / 0");

		// The size label mirrors the image component's tooltip text. Each "ToolTipText" change is
		// copied into the label, and a null or non-string value clears it.
		mZoomableImage.addPropertyChangeListener(new PropertyChangeListener()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void propertyChange(final PropertyChangeEvent e)
			{
				if ("ToolTipText".equals(e.getPropertyName()))
				{
					final Object o = e.getNewValue();
					if (o instanceof String)
					{
						sizeLabel.setText((String) o);
					}
					else
					{
						sizeLabel.setText(null);
					}
				}
			}
		});

		// Only mouseMoved updates lastX and lastY, so during a drag they still hold the last point
		// before the button went down. That point is the drag start for showDragInfo, and on
		// release the label returns to it.
		final MouseInputAdapter mouseHandler = new MouseInputAdapter()
		{
			private int lastX;
			private int lastY;

			@Override
			public void mouseReleased(final MouseEvent e)
			{
				showPointInfo(lastX, lastY);
			}

			@Override
			public void mouseDragged(final MouseEvent e)
			{
				// With Shift held the drag range is not shown, so the label keeps its previous
				// text.
				if (!e.isShiftDown())
				{
					showDragInfo(lastX, lastY, e.getX(), e.getY());
				}
			}

			@Override
			public void mouseMoved(final MouseEvent e)
			{
				lastX = e.getX();
				lastY = e.getY();

				showPointInfo(lastX, lastY);
			}
		};

		mZoomableImage.attachMouseWheelZoomer(mZoomPane);
		mZoomableImage.attachMouseDragMover(mZoomPane);
		mZoomableImage.attachMouseSelectionHandler(mZoomPane);
		// One adapter is registered for both plain and motion events because it overrides methods
		// of both kinds.
		mZoomableImage.addMouseListener(mouseHandler);
		mZoomableImage.addMouseMotionListener(mouseHandler);

		// Stacks the size label above the position label, and the stack is added at the end of the
		// toolbar.
		final Box box = Box.createVerticalBox();
		box.add(sizeLabel);
		box.add(mPosInfoLabel);

		final JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setRollover(true);

		mModeDrag = new JToggleButton.ToggleButtonModel();
		mModeSelect = new JToggleButton.ToggleButtonModel();

		final JToggleButton dragModeButton = new JToggleButton(new SetModeDrag(this));
		final JToggleButton selectModeButton = new JToggleButton(new SetModeSelect(this));

		// Shared models replace each button's own model so updateModeSelection can drive both
		// buttons from the reverse-shift flag.
		dragModeButton.setModel(mModeDrag);
		selectModeButton.setModel(mModeSelect);

		// Text is cleared after construction so these buttons show only their icon.
		dragModeButton.setText(null);
		selectModeButton.setText(null);

		final JToggleButton autoZoomButton = new JToggleButton(mZoomableImage.getToggleAutoZoomAction());
		// The model is set after the action so the button's selection follows the image
		// component's own auto-zoom model.
		autoZoomButton.setModel(mZoomableImage.getAutoZoomModel());

		final JToggleButton autoZoomUpButton = new JToggleButton(mZoomableImage.getToggleAutoZoomUpAction());
		autoZoomUpButton.setModel(mZoomableImage.getAutoZoomUpModel());

		// Each of the three actions is created once and shared by its toolbar button and by every
		// popup menu built below.
		final SetBackgroundColorAction setBackgroundColorAction = new SetBackgroundColorAction(this);
		final ToggleBackgroundColorAction toggleBackgroundColorAction = new ToggleBackgroundColorAction(this);
		final ResetBackgroundColorAction resetBackgroundColorAction = new ResetBackgroundColorAction(this);

		final JButton zoomInButton = new JButton(mZoomableImage.getZoomInAction());
		final JButton zoomOneButton = new JButton(mZoomableImage.getZoomOneAction());
		final JButton zoomFitButton = new JButton(mZoomableImage.getZoomFitAction());
		final JButton zoomOutButton = new JButton(mZoomableImage.getZoomOutAction());

		zoomInButton.setText(null);
		zoomOneButton.setText(null);
		zoomFitButton.setText(null);
		zoomOutButton.setText(null);

		bar.add(dragModeButton);
		bar.add(selectModeButton);
		bar.addSeparator();
		bar.add(zoomInButton);
		bar.add(zoomOneButton);
		bar.add(zoomFitButton);
		bar.add(zoomOutButton);
		bar.addSeparator();
		bar.add(autoZoomButton);
		bar.add(autoZoomUpButton);
		bar.addSeparator();
		bar.add(new JButton(setBackgroundColorAction));
		bar.add(new JButton(toggleBackgroundColorAction));
		bar.add(new JButton(resetBackgroundColorAction));
		bar.addSeparator();
		bar.add(box);

		// Called after the bar is fully populated so the items added above are included.
		DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf(bar);

		mZoomPane.addMouseListener(new MouseDoubleClickedHandlerAdapter()
		{
			/**
			 * {@inheritDoc}
			 */
			public void mouseDoubleClicked(final MouseEvent e)
			{
				// Ctrl is checked before Shift, so a Ctrl+Shift double-click resets instead of
				// opening the colour dialog.
				if (e.isControlDown())
				{
					ImageViewer.this.resetBackgroundColor();
				}
				else if (e.isShiftDown())
				{
					ImageViewer.this.setupBackgroundColor();
				}
				else
				{
					ImageViewer.this.toggleBackgroundColor();
				}
			}
		});

		mZoomPane.addMouseListener(new MousePopupTrigger(this)
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected JPopupMenu handlePopup(final MouseEvent aEvent)
			{
				// A new menu is built on every popup trigger, but it reuses the same shared
				// actions.
				final JPopupMenu popup = new JPopupMenu();

				popup.add(setBackgroundColorAction);
				popup.add(toggleBackgroundColorAction);
				popup.add(resetBackgroundColorAction);

				return popup;
			}
		});

		add(new JButtonScrollPanel(bar), BorderLayout.NORTH);
		add(mZoomPane, BorderLayout.CENTER);

		// Brings the toggle models in line with the component's initial drag flag.
		updateModeSelection();
	}

	/**
	 * <p>
	 * saveSettings.
	 * </p>
	 * 
	 * @param aSettings
	 *            a {@link net.brirodor.gui.widget.DialogPropertyRegistry}
	 *            object.
	 */
	public void saveSettings(final DialogPropertyRegistry aSettings)
	{
		// Both auto-zoom flags go into one value, for example "true,false", which loadSettings
		// splits back into two parts.
		aSettings.setProperty("AutoZoom", ImageViewer.class, "" + mZoomableImage.isAutoZoom() + "," + mZoomableImage.isAutoZoomUp());
		aSettings.setProperty("DragMode", ImageViewer.class, "" + mZoomableImage.isReverseShiftForDragAndSelect());

		aSettings.setColor(ImageViewer.class, "Background", mZoomPane.getViewport().getBackground());
		aSettings.setColor(ImageViewer.class, "Foreground", mZoomPane.getViewport().getForeground());
	}

	/**
	 * <p>
	 * loadSettings.
	 * </p>
	 * 
	 * @param aSettings
	 *            a {@link net.brirodor.gui.widget.DialogPropertyRegistry}
	 *            object.
	 */
	public void loadSettings(final DialogPropertyRegistry aSettings)
	{
		// A missing value falls back to "true,false". Anything but exactly two comma-separated
		// parts leaves the current flags untouched. Any part other than exactly "true" counts as
		// false, so "TRUE,x" sets both flags off.
		final String[] ss = aSettings.getProperty("AutoZoom", ImageViewer.class, "true,false").split(",");
		if (ss != null && ss.length == 2)
		{
			mZoomableImage.setAutoZoom("true".equals(ss[0]));
			mZoomableImage.setAutoZoomUp("true".equals(ss[1]));
		}

		// A missing or non-"true" value selects select mode.
		final String dragmode = aSettings.getProperty("DragMode", ImageViewer.class, "false");
		mZoomableImage.setReverseShiftForDragAndSelect("true".equals(dragmode));

		// The current viewport colour is passed as the default, so a missing entry keeps it.
		mZoomPane.getViewport().setBackground( //
				aSettings.getColor(ImageViewer.class, "Background", mZoomPane.getViewport().getBackground()));

		mZoomPane.getViewport().setForeground( //
				aSettings.getColor(ImageViewer.class, "Foreground", mZoomPane.getViewport().getForeground()));

		// Resyncs the toggle buttons, since the drag flag may have changed.
		updateModeSelection();
	}

	/**
	 * <p>
	 * storeStateInto.
	 * </p>
	 * 
	 * @param p
	 *            a {@link java.util.Properties} object.
	 */
	public final void storeStateInto(final Properties p)
	{
		// Scroll positions are stored as raw scroll bar values of the zoomed view. Colours use
		// ColorTool's name-based format, which restoreStateFrom reads back with
		// ColorTool.parseColor.
		p.setProperty("auto-zoom", "" + mZoomableImage.isAutoZoom());
		p.setProperty("auto-zoom-up", "" + mZoomableImage.isAutoZoomUp());
		p.setProperty("drag-mode", "" + mZoomableImage.isReverseShiftForDragAndSelect());
		p.setProperty("zoom-factor", "" + mZoomableImage.getZoom());
		p.setProperty("scroll-h", "" + mZoomPane.getHorizontalScrollBar().getValue());
		p.setProperty("scroll-v", "" + mZoomPane.getVerticalScrollBar().getValue());
		p.setProperty("background", ColorTool.formatColorUsingNames(mZoomPane.getViewport().getBackground()));
		p.setProperty("foreground", ColorTool.formatColorUsingNames(mZoomPane.getViewport().getForeground()));
	}

	/**
	 * <p>
	 * restoreStateFrom.
	 * </p>
	 * 
	 * @param aProperties
	 *            a {@link java.util.Properties} object.
	 */
	public final void restoreStateFrom(final Properties aProperties)
	{
		// One try covers the whole restore. A NumberFormatException from the zoom or scroll values
		// abandons every step after it. A bad "zoom-factor" skips drag mode, scrolling and
		// colours, while a bad "scroll-h" still leaves drag mode restored but skips the colours.
		try
		{
			// A missing key or any value other than "true" turns auto-zoom off.
			final boolean autoZoom = "true".equals(aProperties.getProperty("auto-zoom"));
			mZoomableImage.setAutoZoom(autoZoom);
			mZoomableImage.setAutoZoomUp("true".equals(aProperties.getProperty("auto-zoom-up")));

			// The stored zoom factor is applied only when auto-zoom is off. An empty or missing
			// value keeps the current zoom.
			if (!autoZoom)
			{
				final String zoomFactor = aProperties.getProperty("zoom-factor");
				if (zoomFactor != null && zoomFactor.length() > 0)
				{
					mZoomableImage.setZoom(Float.parseFloat(zoomFactor));
				}
			}

			// Revalidates after the zoom change so the new size is laid out before the deferred
			// scroll positions are applied.
			mZoomableImage.revalidate();

			mZoomableImage.setReverseShiftForDragAndSelect("true".equals(aProperties.getProperty("drag-mode")));

			final String scrollH = aProperties.getProperty("scroll-h");
			final String scrollV = aProperties.getProperty("scroll-v");

			// Scrolling is restored only when both values are present. They are parsed here,
			// outside the deferred task, so malformed numbers are caught by the surrounding try.
			if (scrollH != null && scrollH.length() > 0 && scrollV != null && scrollV.length() > 0)
			{
				final int horizontal = Integer.parseInt(scrollH);
				final int vertical = Integer.parseInt(scrollV);

				// Deferred to the event queue so the scroll bars are set after the layout queued
				// by revalidate. Setting them at once could clamp them to the old ranges.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						mZoomPane.getHorizontalScrollBar().setValue(horizontal);
						mZoomPane.getVerticalScrollBar().setValue(vertical);
					}
				});
			}

			// The current colour is passed as the fallback for a missing or unparseable entry.
			mZoomPane.getViewport().setBackground( //
					ColorTool.parseColor(aProperties.getProperty("background"), mZoomPane.getViewport().getBackground()));

			mZoomPane.getViewport().setForeground( //
					ColorTool.parseColor(aProperties.getProperty("foreground"), mZoomPane.getViewport().getForeground()));
		}
		catch (final NumberFormatException e)
		{
			// malformed stored state is ignored
		}
	}

	/**
	 * <p>
	 * loadImageFrom.
	 * </p>
	 * 
	 * @param aFilename
	 *            a {@link java.lang.String} object.
	 * @throws java.io.IOException
	 *             if any.
	 */
	public void loadImageFrom(final String aFilename) throws IOException
	{
		// A missing file has length 0, so it takes the in-memory path and the FileInputStream
		// throws, which surfaces as an IOException.
		final File f = new File(aFilename);

		final byte[] filedata;

		// Files over MAX_IMAGE_FILE_SIZE (20 × 1024 × 1024 = 20,971,520 bytes) are not buffered.
		// Their null filedata skips ImageIcon and the GIF frame check.
		if (f.length() > MAX_IMAGE_FILE_SIZE)
		{
			filedata = null;
		}
		else
		{
			filedata = StreamTool.readIntoBytes(new FileInputStream(f));
		}

		final ImageIcon ii = filedata == null ? null : new ImageIcon(filedata);
		Image i = ii == null ? null : ii.getImage();

		// Image.getWidth returns -1 while the size is unknown, so a failed ImageIcon load falls
		// through to ImageIO. ImageIO reads the buffered bytes when there are any, and otherwise
		// streams the file.
		if (i == null || i.getWidth(null) <= 0 || i.getHeight(null) <= 0)
		{
			// Try-with-resources closes whichever stream was opened, even when the read throws.
			try (final InputStream iis = filedata != null ? new ByteArrayInputStream(filedata) : new BufferedInputStream(new FileInputStream(f));)
			{
				i = ImageIO.read(iis);
			}
		}

		// ImageIO.read returns null when no reader recognises the data, so reaching here with no
		// usable image from either path means the format is unsupported.
		if (i == null || i.getWidth(null) <= 0 || i.getHeight(null) <= 0)
		{
			throw new IOException("unsupported file format");
		}

		boolean aStatic = true;

		// Only buffered files whose name ends in ".gif", in any case, are decoded again with
		// GifDecoder. The image counts as non-static only when decoding succeeds and finds more
		// than one frame, so a large animated GIF is passed on as static.
		if (filedata != null && aFilename.toLowerCase().endsWith(".gif"))
		{
			final ByteArrayInputStream bais = new ByteArrayInputStream(filedata);

			final GifDecoder gif = new GifDecoder();

			if (gif.read(bais) == GifDecoder.STATUS_OK && gif.getFrameCount() > 1)
			{
				aStatic = false;
			}
		}

		setImage(i, aStatic);
	}

	/**
	 * <p>
	 * setImage.
	 * </p>
	 * 
	 * @param anImage
	 *            a {@link java.awt.Image} object.
	 */
	public void setImage(final Image anImage)
	{
		// The one-argument form passes aStatic as false.
		setImage(anImage, false);
	}

	/**
	 * <p>
	 * setImage.
	 * </p>
	 * 
	 * @param anImage
	 *            a {@link java.awt.Image} object.
	 * @param aStatic
	 *            a boolean.
	 */
	public void setImage(final Image anImage, final boolean aStatic)
	{
		// Revalidate and repaint so the scroll pane picks up the new image size and the view is
		// redrawn.
		mZoomableImage.setImage(anImage, aStatic);
		mZoomableImage.revalidate();
		mZoomableImage.repaint();
	}

	/**
	 * <p>
	 * setupBackgroundColor.
	 * </p>
	 */
	final void setupBackgroundColor()
	{
		// The dialog opens with the current background, which is replaced only if the dialog
		// reports isValid afterwards.
		final JColorDialog d = new JColorDialog(this);
		d.setColor(mZoomPane.getViewport().getBackground());
		d.setVisible(true);

		if (d.isValid())
		{
			mZoomPane.getViewport().setBackground(d.getColor());
		}
	}

	/**
	 * <p>
	 * toggleBackgroundColor.
	 * </p>
	 */
	final void toggleBackgroundColor()
	{
		// Swaps background and foreground, so applying it twice restores the original pair.
		final Color oldBackground = mZoomPane.getViewport().getBackground();
		final Color newBackground = mZoomPane.getViewport().getForeground();

		mZoomPane.getViewport().setBackground(newBackground);

		mZoomPane.getViewport().setForeground(oldBackground);
	}

	/**
	 * <p>
	 * resetBackgroundColor.
	 * </p>
	 */
	final void resetBackgroundColor()
	{
		// A null background makes the viewport take its background from its parent. The foreground
		// is kept, so a later toggle swaps against the inherited colour.
		mZoomPane.getViewport().setBackground(null);
	}

	/**
	 * <p>
	 * setReverseShiftForDragAndSelect.
	 * </p>
	 * 
	 * @param aReverseShiftForDragAndSelect
	 *            a boolean.
	 */
	final void setReverseShiftForDragAndSelect(final boolean aReverseShiftForDragAndSelect)
	{
		// SetModeDrag passes true and SetModeSelect passes false. The toggle models are then
		// resynced with the new flag.
		mZoomableImage.setReverseShiftForDragAndSelect(aReverseShiftForDragAndSelect);
		updateModeSelection();
	}

	/**
	 * <p>
	 * updateModeSelection.
	 * </p>
	 */
	private void updateModeSelection()
	{
		final boolean reverse = mZoomableImage.isReverseShiftForDragAndSelect();

		mModeDrag.setSelected(reverse);
		mModeSelect.setSelected(!reverse);
	}

	/**
	 * <p>
	 * showDragInfo.
	 * </p>
	 * 
	 * @param aX
	 *            a int.
	 * @param aY
	 *            a int.
	 * @param bX
	 *            a int.
	 * @param bY
	 *            a int.
	 */
	private void showDragInfo(final int aX, final int aY, final int bX, final int bY)
	{
		// View coordinates are divided by the zoom, rounded and clamped to [0, width] and [0,
		// height]. For example, at zoom 2 with a 100×50 image, points (50,20) and (250,80) become
		// 25/10 and 100/40, shown as "25 / 10 .. 100 / 40 = 75 x 30".
		final int w = mZoomableImage.getImageWidth();
		final int h = mZoomableImage.getImageHeight();

		final float z = mZoomableImage.getZoom();

		final int aIX = Math.max(0, Math.min(w, Math.round(aX / z)));
		final int aIY = Math.max(0, Math.min(h, Math.round(aY / z)));

		final int bIX = Math.max(0, Math.min(w, Math.round(bX / z)));
		final int bIY = Math.max(0, Math.min(h, Math.round(bY / z)));

		final int dIX = Math.abs(bIX - aIX);
		final int dIY = Math.abs(bIY - aIY);

		mPosInfoLabel.setText("" + aIX + " / " + aIY + " .. " + bIX + " / " + bIY + " = " + dIX + " x " + dIY);
	}

	/**
	 * <p>
	 * showPointInfo.
	 * </p>
	 * 
	 * @param x
	 *            a int.
	 * @param y
	 *            a int.
	 */
	private void showPointInfo(final int x, final int y)
	{
		// Unlike showDragInfo, the point is not clamped. At zoom 0.5, a view point of (30,40)
		// shows as "60 / 80".
		final float z = mZoomableImage.getZoom();

		final int ix = Math.round(x / z);
		final int iy = Math.round(y / z);

		final StringBuilder sb = new StringBuilder();
		sb.append(ix);
		sb.append(" / ");
		sb.append(iy);

		// A non-empty selection is appended with its coordinates as returned, with no zoom
		// conversion. For example, (10,20) with size 30×40 gives " [ 10 / 20 .. 40 / 60 = 30 x 40
		// ]".
		final Rectangle r = mZoomableImage.getSelection();

		if (r == null || r.isEmpty())
		{
			// do nothing
		}
		else
		{
			sb.append(" [ ");
			sb.append(r.x);
			sb.append(" / ");
			sb.append(r.y);
			sb.append(" .. ");
			sb.append(r.x + r.width);
			sb.append(" / ");
			sb.append(r.y + r.height);
			sb.append(" = ");
			sb.append(r.width);
			sb.append(" x ");
			sb.append(r.height);
			sb.append(" ]");
		}

		mPosInfoLabel.setText(sb.toString());
	}
}
