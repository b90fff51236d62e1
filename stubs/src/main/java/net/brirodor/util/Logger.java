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
		mLogger.fine(aMessage);
	}

	public void warn(final String aMessage)
	{
		mLogger.warning(aMessage);
	}

	public void warn(final String aMessage, final Throwable aThrowable)
	{
		mLogger.log(Level.WARNING, aMessage, aThrowable);
	}

	public void error(final String aMessage, final Throwable aThrowable)
	{
		mLogger.log(Level.SEVERE, aMessage, aThrowable);
	}
}
