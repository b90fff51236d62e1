package net.brirodor.plugins.filehandler.imageviewer;

import net.brirodor.util.VersionInfoBase;

/**
 * <p>
 * VersionInfo class definition.
 * </p>
 * 
 */
public final class VersionInfo extends VersionInfoBase
{
	/**
	 * <p>
	 * main.
	 * </p>
	 *
	 * @param args
	 *            an array of {@link java.lang.String} objects.
	 */
	public static void main(final String[] args)
	{
		INSTANCE.doMain(args);
	}

	/** Constant <code>INSTANCE</code> */
	public static final VersionInfo INSTANCE = new VersionInfo();

	private VersionInfo()
	{
		super("Jane Sample (private), Switzerland", "0.19.784", "alpha");
	}
}
