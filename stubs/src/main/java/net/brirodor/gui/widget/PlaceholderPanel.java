// Stand-in for the file manager's framework (net.brirodor.gui.widget): an empty panel that holds a place.
package net.brirodor.gui.widget;

import javax.swing.JPanel;

public class PlaceholderPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
}
