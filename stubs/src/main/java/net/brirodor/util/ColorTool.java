// Stand-in for the file manager's framework (net.brirodor.util): colours as names or #rrggbb text.
package net.brirodor.util;

import java.awt.Color;
import java.lang.reflect.Field;

public final class ColorTool
{
	private ColorTool()
	{
	}

	/** The lower-case name of a java.awt.Color constant equal to the colour, else #rrggbb. */
	public static String formatColorUsingNames(final Color aColor)
	{
		for (final Field f : Color.class.getFields())
		{
			if (f.getType() == Color.class && f.getName().equals(f.getName().toLowerCase()) && aColor.equals(parseColor(f.getName(), null)))
			{
				return f.getName();
			}
		}
		return String.format("#%06x", aColor.getRGB() & 0xffffff);
	}

	/** Reads what formatColorUsingNames wrote; the fallback for null, empty or bad text. */
	public static Color parseColor(final String aText, final Color aFallback)
	{
		if (aText == null || aText.isEmpty())
		{
			return aFallback;
		}
		try
		{
			return aText.startsWith("#") ? new Color(Integer.parseInt(aText.substring(1), 16)) : (Color) Color.class.getField(aText).get(null);
		}
		catch (final NumberFormatException | ReflectiveOperationException | ClassCastException e)
		{
			return aFallback;
		}
	}
}
