package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * <p>
 * ToggleBackgroundColorAction class definition.
 * </p>
 * 
 */
public class ToggleBackgroundColorAction extends DesktopAction
{
	private static final long serialVersionUID = -5580817529134252292L;

	private final ImageViewer mViewer;

	/**
	 * <p>
	 * Constructor for ToggleBackgroundColorAction.
	 * </p>
	 * 
	 * @param aViewer
	 *            a {@link net.brirodor.plugins.filehandler.imageviewer.ImageViewer}
	 *            object.
	 */
	public ToggleBackgroundColorAction(final ImageViewer aViewer)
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
		mViewer.toggleBackgroundColor();
	}
}
