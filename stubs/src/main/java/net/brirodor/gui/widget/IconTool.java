// Stand-in for the file manager's framework (net.brirodor.gui.widget): icons beside a class.
package net.brirodor.gui.widget;

import java.net.URL;

import javax.swing.ImageIcon;

public final class IconTool
{
	private IconTool()
	{
	}

	/** The icon of the resource <aName>.png beside aClass, or null where there is none. */
	public static ImageIcon loadIcon(final Class<?> aClass, final String aName)
	{
		final URL url = aClass.getResource(aName + ".png");
		return url == null ? null : new ImageIcon(url);
	}
}
