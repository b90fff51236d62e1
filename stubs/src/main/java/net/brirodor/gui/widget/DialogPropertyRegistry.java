// Stand-in for the file manager's framework (net.brirodor.gui.widget): the settings, string properties by class and key.
package net.brirodor.gui.widget;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JSplitPane;

import net.brirodor.util.ColorTool;

public final class DialogPropertyRegistry
{
	private final Properties mProperties = new Properties();

	public String getProperty(final String aKey, final Class<?> aClass, final String aDefault)
	{
		return mProperties.getProperty(aClass.getName() + "." + aKey, aDefault);
	}

	public void setProperty(final String aKey, final Class<?> aClass, final String aValue)
	{
		mProperties.setProperty(aClass.getName() + "." + aKey, aValue);
	}

	public Color getColor(final Class<?> aClass, final String aKey, final Color aDefault)
	{
		return ColorTool.parseColor(getProperty(aKey, aClass, null), aDefault);
	}

	public void setColor(final Class<?> aClass, final String aKey, final Color aColor)
	{
		setProperty(aKey, aClass, ColorTool.formatColorUsingNames(aColor));
	}

	/** Sets the stored divider location, or the default. */
	public void setupSplitter(final Class<?> aClass, final String aName, final JSplitPane aSplitPane, final int aDefault)
	{
		aSplitPane.setDividerLocation(Integer.parseInt(getProperty(aName, aClass, "" + aDefault)));
	}

	public void storeSplitter(final Class<?> aClass, final String aName, final JSplitPane aSplitPane)
	{
		setProperty(aName, aClass, "" + aSplitPane.getDividerLocation());
	}

	/** Loads the settings file, if there is one. */
	public void load(final File aFile) throws IOException
	{
		if (aFile.isFile())
		{
			try (final InputStream in = new FileInputStream(aFile))
			{
				mProperties.load(in);
			}
		}
	}

	public void save(final File aFile) throws IOException
	{
		try (final OutputStream out = new FileOutputStream(aFile))
		{
			mProperties.store(out, "desktop settings");
		}
	}
}
