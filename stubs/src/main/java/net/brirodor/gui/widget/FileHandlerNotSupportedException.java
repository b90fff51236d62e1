// Stand-in for the file manager's framework (net.brirodor.gui.widget): a handler refuses a file.
package net.brirodor.gui.widget;

public class FileHandlerNotSupportedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FileHandlerNotSupportedException(final Throwable aCause)
	{
		super(aCause);
	}
}
