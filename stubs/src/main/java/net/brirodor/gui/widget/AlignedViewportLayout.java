// Stand-in for the file manager's framework (net.brirodor.gui.widget): a viewport layout that centres a smaller view.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.ViewportLayout;

public class AlignedViewportLayout extends ViewportLayout
{
	private static final long serialVersionUID = 1L;

	@Override
	public void layoutContainer(final Container aParent)
	{
		final JViewport viewport = (JViewport) aParent;
		final Component view = viewport.getView();
		if (view == null)
		{
			return;
		}
		final Dimension size = view.getPreferredSize();
		final Dimension extent = viewport.getExtentSize();
		final Point position = viewport.getViewPosition();
		viewport.setViewSize(size);
		viewport.setViewPosition(new Point(align(position.x, size.width, extent.width), align(position.y, size.height, extent.height)));
	}

	/** A view smaller than the viewport is centred, a larger one kept within the viewport. */
	private static int align(final int aPosition, final int aSize, final int aExtent)
	{
		return aSize < aExtent ? (aSize - aExtent) / 2 : Math.max(0, Math.min(aPosition, aSize - aExtent));
	}
}
