// Stand-in for the file manager's framework (net.brirodor.util): durations.
package net.brirodor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class TimeInterval
{
	private TimeInterval()
	{
	}

	/** A duration of less than a day in a pattern such as mm:ss.SSS. */
	public static String formatDuration(final long aMillis, final String aPattern)
	{
		final SimpleDateFormat format = new SimpleDateFormat(aPattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(aMillis));
	}
}
