/*
 * Runs VersionInfo.main with System.out sent to a buffer, and puts the original stream back in
 * finally even if main throws. It then compares the trimmed output with the expected version line.
 */
package net.brirodor.plugins.filehandler.imageviewer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionInfoTest
{
	@Test
	public void mainPrintsVersionLine()
	{
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			VersionInfo.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("0.19.784 alpha (Jane Sample (private), Switzerland)", printed.toString().trim());
	}
}
