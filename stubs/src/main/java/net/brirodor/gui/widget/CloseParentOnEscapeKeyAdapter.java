// Stand-in for the file manager's framework (net.brirodor.gui.widget): Escape closes the window.
package net.brirodor.gui.widget;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

public class CloseParentOnEscapeKeyAdapter extends KeyAdapter
{
	@Override
	public void keyPressed(final KeyEvent e)
	{
		final Window window = SwingUtilities.getWindowAncestor(e.getComponent());
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && window != null)
		{
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}
	}
}
