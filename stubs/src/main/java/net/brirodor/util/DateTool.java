// Stand-in for the file manager's framework (net.brirodor.util): dates through SimpleDateFormat.
package net.brirodor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTool
{
	private DateTool()
	{
	}

	public static Date parse(final String aPattern, final String aText) throws ParseException
	{
		return new SimpleDateFormat(aPattern).parse(aText);
	}

	public static String format(final String aPattern, final Date aDate)
	{
		return new SimpleDateFormat(aPattern).format(aDate);
	}
}
