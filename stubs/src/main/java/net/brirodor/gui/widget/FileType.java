// Stand-in for the file manager's framework (net.brirodor.gui.widget): one instance per file extension.
package net.brirodor.gui.widget;

import java.util.HashMap;
import java.util.Map;

public final class FileType
{
	private static final Map<String, FileType> TYPES = new HashMap<>();

	public static final FileType DIRECTORY = forName("directory");

	private final String mName;

	private FileType(final String aName)
	{
		mName = aName;
	}

	/** The one FileType of a lower-case extension, or of "directory". */
	static synchronized FileType forName(final String aName)
	{
		return TYPES.computeIfAbsent(aName, FileType::new);
	}

	@Override
	public String toString()
	{
		return mName;
	}
}
