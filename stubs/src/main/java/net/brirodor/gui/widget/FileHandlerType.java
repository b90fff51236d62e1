// Stand-in for the file manager's framework (net.brirodor.gui.widget): a handler class and the file types it takes.
package net.brirodor.gui.widget;

import java.util.Set;

import javax.swing.ImageIcon;

public final class FileHandlerType
{
	private final Class<? extends FileHandlerBase> mHandlerClass;
	private final Set<FileType> mTypes;

	FileHandlerType(final Class<? extends FileHandlerBase> aHandlerClass, final Set<FileType> aTypes)
	{
		mHandlerClass = aHandlerClass;
		mTypes = aTypes;
	}

	public boolean isTypeSupported(final FileType aType)
	{
		return mTypes.contains(aType);
	}

	/** The icon <HandlerSimpleName>.png beside the handler class. */
	public ImageIcon getIcon()
	{
		return IconTool.loadIcon(mHandlerClass, mHandlerClass.getSimpleName());
	}

	public FileHandlerBase createHandler() throws ReflectiveOperationException
	{
		return mHandlerClass.getDeclaredConstructor().newInstance();
	}
}
