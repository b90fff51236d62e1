// Stand-in for the file manager's framework (net.brirodor.gui.widget): label and value columns.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public final class GridLayoutTool
{
	private GridLayoutTool()
	{
	}

	/**
	 * A panel with one row per label and value, labels in the left column, the value column taking the width left over.
	 * 
	 * @param aStretchValues
	 *            {@code true} if the values fill that width
	 */
	public static JPanel createGridPanel(final Component[] aLabels, final Component[] aValues, final boolean aStretchValues)
	{
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(1, 3, 1, 3);
		for (int i = 0; i < aLabels.length; i++)
		{
			c.gridy = i;
			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			panel.add(aLabels[i], c);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = aStretchValues ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
			panel.add(aValues[i], c);
		}
		return panel;
	}
}
