// Stand-in for the file manager's framework (net.brirodor.gui.widget): hears a DirectoryTreePanel's selection.
package net.brirodor.gui.widget;

import java.util.EventListener;

public interface DirectoryTreeSelectionChangeListener extends EventListener
{
	void selectionChanged(DirectoryTreeSelectionChangeEvent aEvent);
}
