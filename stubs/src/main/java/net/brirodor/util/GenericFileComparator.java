// Stand-in for the file manager's framework (net.brirodor.util): orders files.
package net.brirodor.util;

import java.io.File;
import java.util.Comparator;

public class GenericFileComparator implements Comparator<File>
{
	/** Puts directories before files; any other order compares names, ignoring case. */
	public static final int DIRECTORIES_FIRST = 3;

	private final int mOrder;

	public GenericFileComparator(final int aOrder)
	{
		mOrder = aOrder;
	}

	@Override
	public int compare(final File a, final File b)
	{
		if (mOrder == DIRECTORIES_FIRST)
		{
			return Boolean.compare(b.isDirectory(), a.isDirectory());
		}
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
