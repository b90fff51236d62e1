package net.brirodor.plugins.filehandler.imageviewer;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * <p>
 * SetBackgroundColorAction class definition.
 * </p>
 * 
 */
public class SetBackgroundColorAction extends DesktopAction
{
	private static final long serialVersionUID = 6968552059411957747L;

	private final ImageViewer mViewer;

	/**
	 * <p>
	 * Constructor for SetBackgroundColorAction.
	 * </p>
	 * 
	 * @param aViewer
	 *            a {@link net.brirodor.plugins.filehandler.imageviewer.ImageViewer}
	 *            object.
	 */
	public SetBackgroundColorAction(final ImageViewer aViewer)
	{
		super(true);

		mViewer = aViewer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void performAction(final ActionEvent e)
	{
		mViewer.setupBackgroundColor();
	}
}
