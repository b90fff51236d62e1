// Stand-in for the file manager's framework (net.brirodor.util): lower-case hex.
package net.brirodor.util;

public final class HexTool
{
	private HexTool()
	{
	}

	public static String encode(final byte[] aData)
	{
		final StringBuilder sb = new StringBuilder();
		for (final byte b : aData)
		{
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
