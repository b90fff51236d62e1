package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * <p>
 * ResetBackgroundColorAction class definition.
 * </p>
 * 
 */
public class ResetBackgroundColorAction extends DesktopAction
{
	private static final long serialVersionUID = -3374097508160704895L;

	private final ImageViewer mViewer;

	/**
	 * <p>
	 * Constructor for ResetBackgroundColorAction.
	 * </p>
	 * 
	 * @param aViewer
	 *            a {@link net.brirodor.plugins.filehandler.imageviewer.ImageViewer}
	 *            object.
	 */
	public ResetBackgroundColorAction(final ImageViewer aViewer)
	{
		super(false);

		mViewer = aViewer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void performAction(final ActionEvent e)
	{
		mViewer.resetBackgroundColor();
	}
}
