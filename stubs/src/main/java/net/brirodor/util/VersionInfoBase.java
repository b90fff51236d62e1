// Stand-in for the file manager's framework (net.brirodor.util): a product's version line.
package net.brirodor.util;

public abstract class VersionInfoBase
{
	private final String mVendor;
	private final String mVersion;
	private final String mStatus;

	protected VersionInfoBase(final String aVendor, final String aVersion, final String aStatus)
	{
		mVendor = aVendor;
		mVersion = aVersion;
		mStatus = aStatus;
	}

	/** Prints the version, status and vendor in one line. */
	public void doMain(final String[] args)
	{
		System.out.println(mVersion + " " + mStatus + " (" + mVendor + ")");
	}
}
