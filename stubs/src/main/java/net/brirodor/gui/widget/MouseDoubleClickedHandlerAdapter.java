// Stand-in for the file manager's framework (net.brirodor.gui.widget): reports left double clicks.
package net.brirodor.gui.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public abstract class MouseDoubleClickedHandlerAdapter extends MouseAdapter
{
	@Override
	public void mouseClicked(final MouseEvent e)
	{
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
		{
			mouseDoubleClicked(e);
		}
	}

	public abstract void mouseDoubleClicked(MouseEvent e);
}
