// Stand-in for the file manager's framework (net.brirodor.gui.widget): a tool bar in one row that scrolls when too wide.
package net.brirodor.gui.widget;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class JButtonScrollPanel extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	public JButtonScrollPanel(final JComponent aBar)
	{
		super(aBar, VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setBorder(null);
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(final ComponentEvent e)
			{
				revalidate();
			}
		});
	}

	/** Lets a change of the bar's size reach the parent, which makes room for the scroll bar. */
	@Override
	public boolean isValidateRoot()
	{
		return false;
	}

	/** Makes room for the scroll bar while the bar is wider than the panel. */
	@Override
	public Dimension getPreferredSize()
	{
		final Dimension size = super.getPreferredSize();
		if (getViewport().getView().getPreferredSize().width > getWidth())
		{
			size.height += getHorizontalScrollBar().getPreferredSize().height;
		}
		return size;
	}
}
