// Stand-in for the file manager's framework (net.brirodor.gui): an action named after its class.
package net.brirodor.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import net.brirodor.gui.widget.IconTool;

public abstract class DesktopAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Names the action after its class, "SetBackgroundColorAction" as "Set Background Color".
	 * 
	 * @param aOpensDialog
	 *            {@code true} if the action opens a dialog, shown as "..." after the name
	 */
	protected DesktopAction(final boolean aOpensDialog)
	{
		final String words = getClass().getSimpleName().replaceAll("Action$", "").replaceAll("(?<=[a-z])(?=[A-Z])", " ");
		putValue(NAME, aOpensDialog ? words + "..." : words);
		putValue(SHORT_DESCRIPTION, words);
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		performAction(e);
	}

	protected abstract void performAction(ActionEvent e);

	/** The icon <SimpleName><size>.png beside the action's class. */
	public ImageIcon getIcon(final int aSize)
	{
		return IconTool.loadIcon(getClass(), getClass().getSimpleName() + aSize);
	}
}
