// Stand-in for the file manager's framework (net.brirodor.gui.widget): an image view that zooms, moves and selects inside a JScrollPane.
package net.brirodor.gui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class ZoomableImage extends JComponent
{
	private static final long serialVersionUID = 1L;

	private static final float ZOOM_STEP = 1.25f;
	private static final float MIN_ZOOM = 0.01f;
	private static final float MAX_ZOOM = 64f;

	private final boolean mEnableEventHandling;
	private final JToggleButton.ToggleButtonModel mAutoZoomModel = new JToggleButton.ToggleButtonModel();
	private final JToggleButton.ToggleButtonModel mAutoZoomUpModel = new JToggleButton.ToggleButtonModel();

	private Image mImage;
	private boolean mStatic;
	private float mZoom = 1f;
	private boolean mReverseShiftForDragAndSelect;
	private Rectangle mSelection;

	private final Action mZoomInAction = createAction("Zoom In", e -> zoomManually(mZoom * ZOOM_STEP));
	private final Action mZoomOutAction = createAction("Zoom Out", e -> zoomManually(mZoom / ZOOM_STEP));
	private final Action mZoomOneAction = createAction("Zoom 100%", e -> zoomManually(1f));
	private final Action mZoomFitAction = createAction("Zoom To Fit", e -> zoomManually(getFitZoom(true)));
	private final Action mToggleAutoZoomAction = createAction("Auto Zoom", e -> setAutoZoom(isAutoZoom()));
	private final Action mToggleAutoZoomUpAction = createAction("Auto Zoom Up", e -> setAutoZoomUp(isAutoZoomUp()));

	/**
	 * @param aEnableEventHandling
	 *            {@code false} if the attach methods are to register nothing
	 */
	public ZoomableImage(final boolean aEnableEventHandling)
	{
		mEnableEventHandling = aEnableEventHandling;
		addHierarchyBoundsListener(new HierarchyBoundsAdapter()
		{
			@Override
			public void ancestorResized(final HierarchyEvent e)
			{
				autoZoom();
			}
		});
		setZoom(1f);
	}

	/** Sets the image, or clears it with null; a static image is painted without animating it. */
	public void setImage(final Image aImage, final boolean aStatic)
	{
		mImage = aImage;
		mStatic = aStatic;
		mSelection = null;
		autoZoom();
	}

	public int getImageWidth()
	{
		return mImage == null ? 0 : Math.max(0, mImage.getWidth(null));
	}

	public int getImageHeight()
	{
		return mImage == null ? 0 : Math.max(0, mImage.getHeight(null));
	}

	public float getZoom()
	{
		return mZoom;
	}

	/** Sets the zoom; the tool tip then reads "W x H - P%". */
	public void setZoom(final float aZoom)
	{
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, aZoom));
		revalidate();
		repaint();
		setToolTipText(String.format("%d x %d - %d%%", getImageWidth(), getImageHeight(), Math.round(mZoom * 100)));
	}

	public JToggleButton.ToggleButtonModel getAutoZoomModel()
	{
		return mAutoZoomModel;
	}

	public JToggleButton.ToggleButtonModel getAutoZoomUpModel()
	{
		return mAutoZoomUpModel;
	}

	public boolean isAutoZoom()
	{
		return mAutoZoomModel.isSelected();
	}

	public void setAutoZoom(final boolean aAutoZoom)
	{
		mAutoZoomModel.setSelected(aAutoZoom);
		autoZoom();
	}

	public boolean isAutoZoomUp()
	{
		return mAutoZoomUpModel.isSelected();
	}

	public void setAutoZoomUp(final boolean aAutoZoomUp)
	{
		mAutoZoomUpModel.setSelected(aAutoZoomUp);
		autoZoom();
	}

	public Action getZoomInAction()
	{
		return mZoomInAction;
	}

	public Action getZoomOutAction()
	{
		return mZoomOutAction;
	}

	public Action getZoomOneAction()
	{
		return mZoomOneAction;
	}

	public Action getZoomFitAction()
	{
		return mZoomFitAction;
	}

	/** Applies the auto zoom model's state, which its button has already toggled. */
	public Action getToggleAutoZoomAction()
	{
		return mToggleAutoZoomAction;
	}

	public Action getToggleAutoZoomUpAction()
	{
		return mToggleAutoZoomUpAction;
	}

	public boolean isReverseShiftForDragAndSelect()
	{
		return mReverseShiftForDragAndSelect;
	}

	/**
	 * @param aReverse
	 *            {@code false}: a plain drag selects and a drag with Shift moves; {@code true}: the other way round
	 */
	public void setReverseShiftForDragAndSelect(final boolean aReverse)
	{
		mReverseShiftForDragAndSelect = aReverse;
	}

	/** The selection in image pixels, clipped to the image, or null. */
	public Rectangle getSelection()
	{
		return mSelection;
	}

	public void attachMouseWheelZoomer(final JScrollPane aPane)
	{
		if (mEnableEventHandling)
		{
			aPane.addMouseWheelListener(e -> zoomManually(mZoom * (float) Math.pow(ZOOM_STEP, -e.getWheelRotation())));
		}
	}

	public void attachMouseDragMover(final JScrollPane aPane)
	{
		addDragHandler(new MouseInputAdapter()
		{
			private Point mLast;

			@Override
			public void mousePressed(final MouseEvent e)
			{
				mLast = isDrag(e, true) ? e.getLocationOnScreen() : null;
			}

			@Override
			public void mouseDragged(final MouseEvent e)
			{
				if (mLast != null)
				{
					final Point p = e.getLocationOnScreen();
					final JScrollBar h = aPane.getHorizontalScrollBar();
					final JScrollBar v = aPane.getVerticalScrollBar();
					h.setValue(h.getValue() + mLast.x - p.x);
					v.setValue(v.getValue() + mLast.y - p.y);
					mLast = p;
				}
			}
		});
	}

	public void attachMouseSelectionHandler(final JScrollPane aPane)
	{
		addDragHandler(new MouseInputAdapter()
		{
			private Point mStart;

			@Override
			public void mousePressed(final MouseEvent e)
			{
				mStart = isDrag(e, false) ? toImage(e.getPoint()) : null;
				if (mStart != null)
				{
					mSelection = null;
					repaint();
				}
			}

			@Override
			public void mouseDragged(final MouseEvent e)
			{
				if (mStart != null)
				{
					final Point p = toImage(e.getPoint());
					mSelection = new Rectangle(Math.min(mStart.x, p.x), Math.min(mStart.y, p.y), Math.abs(p.x - mStart.x), Math.abs(p.y - mStart.y));
					repaint();
				}
			}
		});
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(scaled(getImageWidth()), scaled(getImageHeight()));
	}

	@Override
	protected void paintComponent(final Graphics g)
	{
		if (mImage != null)
		{
			g.drawImage(mImage, 0, 0, scaled(getImageWidth()), scaled(getImageHeight()), mStatic ? null : this);
		}
		if (mSelection != null)
		{
			g.setXORMode(Color.WHITE);
			g.drawRect(scaled(mSelection.x), scaled(mSelection.y), scaled(mSelection.width), scaled(mSelection.height));
		}
	}

	private Action createAction(final String aName, final ActionListener aListener)
	{
		final Action action = new AbstractAction(aName, IconTool.loadIcon(ZoomableImage.class, aName.replaceAll("\\W", "")))
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				aListener.actionPerformed(e);
			}
		};
		action.putValue(Action.SHORT_DESCRIPTION, aName);
		return action;
	}

	private void addDragHandler(final MouseInputAdapter aHandler)
	{
		if (mEnableEventHandling)
		{
			addMouseListener(aHandler);
			addMouseMotionListener(aHandler);
		}
	}

	/** Whether a left drag moves (aMove) or selects: Shift swaps the two, and reverse swaps them again. */
	private boolean isDrag(final MouseEvent e, final boolean aMove)
	{
		return SwingUtilities.isLeftMouseButton(e) && (e.isShiftDown() != mReverseShiftForDragAndSelect) == aMove;
	}

	/** A point of this view in image pixels, clipped to the image. */
	private Point toImage(final Point aPoint)
	{
		return new Point(Math.max(0, Math.min(getImageWidth(), Math.round(aPoint.x / mZoom))),
				Math.max(0, Math.min(getImageHeight(), Math.round(aPoint.y / mZoom))));
	}

	private int scaled(final int aLength)
	{
		return (int) (aLength * mZoom);
	}

	/** A manual zoom turns auto zoom off. */
	private void zoomManually(final float aZoom)
	{
		mAutoZoomModel.setSelected(false);
		setZoom(aZoom);
	}

	/** With auto zoom, fits the image to the viewport, never above 100% unless auto zoom up is on. */
	private void autoZoom()
	{
		setZoom(isAutoZoom() ? getFitZoom(isAutoZoomUp()) : mZoom);
	}

	private float getFitZoom(final boolean aUp)
	{
		final Dimension extent = getParent() instanceof JViewport ? ((JViewport) getParent()).getExtentSize() : new Dimension();
		if (mImage == null || extent.width <= 0 || extent.height <= 0)
		{
			return mZoom;
		}
		final float fit = Math.min((float) extent.width / getImageWidth(), (float) extent.height / getImageHeight());
		return aUp ? fit : Math.min(1f, fit);
	}
}
