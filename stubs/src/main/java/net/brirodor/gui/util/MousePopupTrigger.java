// Stand-in for the file manager's framework (net.brirodor.gui.util): shows a popup menu on the platform's popup trigger.
package net.brirodor.gui.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class MousePopupTrigger extends MouseAdapter
{
	private final Component mInvoker;

	public MousePopupTrigger(final Component aInvoker)
	{
		mInvoker = aInvoker;
	}

	/** The menu to show for the event. */
	protected abstract JPopupMenu handlePopup(MouseEvent aEvent);

	@Override
	public void mousePressed(final MouseEvent e)
	{
		showPopup(e);
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		showPopup(e);
	}

	private void showPopup(final MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			final Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), mInvoker);
			handlePopup(e).show(mInvoker, p.x, p.y);
		}
	}
}
