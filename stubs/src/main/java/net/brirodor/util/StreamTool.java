// Stand-in for the file manager's framework (net.brirodor.util): stream helpers.
package net.brirodor.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamTool
{
	private StreamTool()
	{
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readIntoBytes(final InputStream aInput) throws IOException
	{
		try (final InputStream in = aInput)
		{
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
			{
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	public static void skipFully(final InputStream aInput, final long aCount) throws IOException
	{
		long left = aCount;
		while (left > 0)
		{
			final long skipped = aInput.skip(left);
			if (skipped > 0)
			{
				left -= skipped;
			}
			else if (aInput.read() < 0)
			{
				throw new EOFException();
			}
			else
			{
				left--;
			}
		}
	}

	public static void readFully(final InputStream aInput, final byte[] aBuffer) throws IOException
	{
		new DataInputStream(aInput).readFully(aBuffer);
	}
}
