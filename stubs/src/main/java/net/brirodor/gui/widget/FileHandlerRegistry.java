// Stand-in for the file manager's framework (net.brirodor.gui.widget): the handlers that the plug-ins' descriptors name.
package net.brirodor.gui.widget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class FileHandlerRegistry
{
	/** A plug-in's descriptor: one line per handler class, naming the file types it takes. */
	public static final String DESCRIPTOR = "META-INF/filehandlers.properties";

	private final Map<String, FileHandlerType> mHandlerTypes = new HashMap<>();

	public FileHandlerRegistry() throws IOException, ClassNotFoundException
	{
		for (final URL url : Collections.list(FileHandlerRegistry.class.getClassLoader().getResources(DESCRIPTOR)))
		{
			final Properties descriptor = new Properties();
			try (final InputStream in = url.openStream())
			{
				descriptor.load(in);
			}
			for (final String className : descriptor.stringPropertyNames())
			{
				final Set<FileType> types = new HashSet<>();
				for (final String name : descriptor.getProperty(className).trim().split("\\s+"))
				{
					types.add(FileType.forName(name));
				}
				mHandlerTypes.put(className, new FileHandlerType(Class.forName(className).asSubclass(FileHandlerBase.class), types));
			}
		}
	}

	/** DIRECTORY for a directory, else the type of the lower-cased extension when some handler takes it, else null. */
	public FileType getFileType(final File aFile)
	{
		if (aFile.isDirectory())
		{
			return FileType.DIRECTORY;
		}
		final String name = aFile.getName();
		final FileType type = FileType.forName(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		for (final FileHandlerType handlerType : mHandlerTypes.values())
		{
			if (handlerType.isTypeSupported(type))
			{
				return type;
			}
		}
		return null;
	}

	public FileHandlerType getHandlerTypeByName(final String aClassName)
	{
		return mHandlerTypes.get(aClassName);
	}
}
