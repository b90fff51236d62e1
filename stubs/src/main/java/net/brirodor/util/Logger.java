// Stand-in for the file manager's framework (net.brirodor.util): a logger that hands on to java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger
{
	private final java.util.logging.Logger mLogger;

	private Logger(final Class<?> aClass)
	{
		mLogger = java.util.logging.Logger.getLogger(aClass.getName());
	}

	public static Logger getLogger(final Class<?> aClass)
	{
		return new Logger(aClass);
	}

	public boolean isDebugEnabled()
	{
		return mLogger.isLoggable(Level.FINE);
	}

	public void debug(final String aMessage)
	{
		log(Level.FINE, aMessage, null);
	}

	public void warn(final String aMessage)
	{
		log(Level.WARNING, aMessage, null);
	}

	public void warn(final String aMessage, final Throwable aThrowable)
	{
		log(Level.WARNING, aMessage, aThrowable);
	}

	public void error(final String aMessage, final Throwable aThrowable)
	{
		log(Level.SEVERE, aMessage, aThrowable);
	}

	/** Logs with the logging class, not this one, as the source. */
	private void log(final Level aLevel, final String aMessage, final Throwable aThrowable)
	{
		mLogger.logp(aLevel, mLogger.getName(), null, aMessage, aThrowable);
	}
}
