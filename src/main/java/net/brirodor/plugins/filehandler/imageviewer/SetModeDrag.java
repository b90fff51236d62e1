package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * <p>
 * SetModeDrag class definition.
 * </p>
 * 
 */
public class SetModeDrag extends DesktopAction
{
	private static final long serialVersionUID = -2687122475956771303L;

	private final ImageViewer mViewer;

	/**
	 * <p>
	 * Constructor for SetModeDrag.
	 * </p>
	 * 
	 * @param aViewer
	 *            a {@link net.brirodor.plugins.filehandler.imageviewer.ImageViewer}
	 *            object.
	 */
	public SetModeDrag(final ImageViewer aViewer)
	{
		super(false);

		mViewer = aViewer;

		putValue(SMALL_ICON, getIcon(24));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void performAction(final ActionEvent e)
	{
		mViewer.setReverseShiftForDragAndSelect(true);
	}
}
