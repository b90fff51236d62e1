package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * <p>
 * SetModeSelect class definition.
 * </p>
 * 
 */
public class SetModeSelect extends DesktopAction
{
	private static final long serialVersionUID = 9130125569166019345L;

	private final ImageViewer mViewer;

	/**
	 * <p>
	 * Constructor for SetModeSelect.
	 * </p>
	 * 
	 * @param aViewer
	 *            a {@link net.brirodor.plugins.filehandler.imageviewer.ImageViewer}
	 *            object.
	 */
	public SetModeSelect(final ImageViewer aViewer)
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
		mViewer.setReverseShiftForDragAndSelect(false);
	}
}
