// Stand-in for the file manager's framework (net.brirodor.gui.widget): a change of a DirectoryTreePanel's selection.
package net.brirodor.gui.widget;

import java.io.File;
import java.util.EventObject;

public class DirectoryTreeSelectionChangeEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	private final File mNewSelection;

	public DirectoryTreeSelectionChangeEvent(final DirectoryTreePanel aSource, final File aNewSelection)
	{
		super(aSource);
		mNewSelection = aNewSelection;
	}

	/** The newly selected file, or null. */
	public File getNewSelection()
	{
		return mNewSelection;
	}
}
