// Stand-in for the file manager's framework (net.brirodor.gui.widget): the base class of a file handler plug-in.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

public abstract class FileHandlerBase
{
	private final boolean mReadOnly;
	private FileHandlerRegistry mParentRegistry;
	private DialogPropertyRegistry mDialogSettings;
	private Component mUserInterface;
	private File mFile;

	/**
	 * @param aReadOnly
	 *            {@code true} if the handler only views its files
	 */
	protected FileHandlerBase(final boolean aReadOnly)
	{
		mReadOnly = aReadOnly;
	}

	public boolean isReadOnly()
	{
		return mReadOnly;
	}

	public boolean needsScrollPane()
	{
		return true;
	}

	/** Stores the handler's settings into its dialog settings; the base has none of its own. */
	public void saveSettings()
	{
		// nothing of the base's own to store
	}

	public FileHandlerRegistry getParentRegistry()
	{
		return mParentRegistry;
	}

	public void setParentRegistry(final FileHandlerRegistry aParentRegistry)
	{
		mParentRegistry = aParentRegistry;
	}

	public DialogPropertyRegistry getDialogSettings()
	{
		return mDialogSettings;
	}

	public void setDialogSettings(final DialogPropertyRegistry aDialogSettings)
	{
		mDialogSettings = aDialogSettings;
	}

	public File getFile()
	{
		return mFile;
	}

	/** The user interface, built once. */
	public final Component getUserInterface()
	{
		if (mUserInterface == null)
		{
			mUserInterface = buildUserInterface();
		}
		return mUserInterface;
	}

	public final void setFile(final File aFile, final FileType aIntendedType) throws FileHandlerNotSupportedException
	{
		getUserInterface();
		mFile = aFile;
		setFileIntoControls(aFile, aIntendedType);
	}

	public final Properties getState()
	{
		final Properties state = new Properties();
		storeStateInto(state);
		return state;
	}

	public final void restoreState(final Properties aState)
	{
		restoreStateFrom(aState);
	}

	protected abstract Component buildUserInterface();

	protected abstract void setFileIntoControls(File aFile, FileType aIntendedType) throws FileHandlerNotSupportedException;

	protected void storeStateInto(final Properties aState)
	{
		if (mFile != null)
		{
			aState.setProperty("file", mFile.getAbsolutePath());
		}
	}

	/** Restores the state; the file itself is handed over by the host before. */
	protected void restoreStateFrom(final Properties aState)
	{
		// the base's only state, the file, is set by the host
	}
}
