// Stand-in for the file manager's framework (net.brirodor.util): array search.
package net.brirodor.util;

public final class ArrayTool
{
	private ArrayTool()
	{
	}

	/** The first index at or after aFrom where aPattern stands in aData, or -1. */
	public static int indexOf(final byte[] aData, final byte[] aPattern, final int aFrom)
	{
		outer: for (int i = Math.max(0, aFrom); i <= aData.length - aPattern.length; i++)
		{
			for (int j = 0; j < aPattern.length; j++)
			{
				if (aData[i + j] != aPattern[j])
				{
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
