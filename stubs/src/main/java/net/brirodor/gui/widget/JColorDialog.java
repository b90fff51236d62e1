// Stand-in for the file manager's framework (net.brirodor.gui.widget): a modal colour chooser.
package net.brirodor.gui.widget;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;

public class JColorDialog
{
	private final Component mParent;
	private Color mColor;
	private boolean mValid;

	public JColorDialog(final Component aParent)
	{
		mParent = aParent;
	}

	public Color getColor()
	{
		return mColor;
	}

	public void setColor(final Color aColor)
	{
		mColor = aColor;
	}

	/** Shows the dialog modally. */
	public void setVisible(final boolean aVisible)
	{
		if (aVisible)
		{
			final Color chosen = JColorChooser.showDialog(mParent, "Choose Color", mColor);
			mValid = chosen != null;
			mColor = mValid ? chosen : mColor;
		}
	}

	/** True only when the user closed the dialog with OK. */
	public boolean isValid()
	{
		return mValid;
	}
}
