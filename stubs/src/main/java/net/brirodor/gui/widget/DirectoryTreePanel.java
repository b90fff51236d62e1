// Stand-in for the file manager's framework (net.brirodor.gui.widget): a directory tree that reads each folder when it is first expanded.
package net.brirodor.gui.widget;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DirectoryTreePanel extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	private final FileFilter mFilter;
	private final FileNode mRoot;
	private final DefaultTreeModel mModel;
	private final JTree mTree;
	private Comparator<File> mFileComparator;
	private boolean mDisplayOnlyEnabledActions;
	private DialogPropertyRegistry mDialogSettings;
	private FileHandlerRegistry mHandlerRegistry;

	/**
	 * @param aRoot
	 *            the directory shown at the root, or null for all file system roots
	 * @param aFilter
	 *            the entries shown
	 */
	public DirectoryTreePanel(final File aRoot, final FileFilter aFilter)
	{
		mFilter = aFilter;
		mRoot = new FileNode(aRoot == null ? null : aRoot.getAbsoluteFile());
		mModel = new DefaultTreeModel(mRoot, true);
		mTree = new JTree(mModel);
		mTree.setRootVisible(aRoot != null);
		mTree.setShowsRootHandles(true);
		mTree.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			@Override
			public void treeWillExpand(final TreeExpansionEvent e)
			{
				((FileNode) e.getPath().getLastPathComponent()).load();
			}

			@Override
			public void treeWillCollapse(final TreeExpansionEvent e)
			{
				// collapsing keeps what was read
			}
		});
		mTree.addTreeSelectionListener(e -> {
			final DirectoryTreeSelectionChangeEvent event = new DirectoryTreeSelectionChangeEvent(this, getCurSelection());
			for (final DirectoryTreeSelectionChangeListener l : getListeners(DirectoryTreeSelectionChangeListener.class))
			{
				l.selectionChanged(event);
			}
		});
		setViewportView(mTree);
		reload();
	}

	public void addSelectionChangeListener(final DirectoryTreeSelectionChangeListener aListener)
	{
		listenerList.add(DirectoryTreeSelectionChangeListener.class, aListener);
	}

	/** Orders the entries of every directory, and reads the tree anew. */
	public void setFileComparator(final Comparator<File> aComparator)
	{
		mFileComparator = aComparator;
		reload();
	}

	public void setLeafIcon(final Icon aIcon)
	{
		((DefaultTreeCellRenderer) mTree.getCellRenderer()).setLeafIcon(aIcon);
	}

	public void setEditable(final boolean aEditable)
	{
		mTree.setEditable(aEditable);
	}

	public void setDisplayOnlyEnabledActions(final boolean aDisplayOnlyEnabledActions)
	{
		mDisplayOnlyEnabledActions = aDisplayOnlyEnabledActions;
	}

	public void setDialogSettings(final DialogPropertyRegistry aDialogSettings)
	{
		mDialogSettings = aDialogSettings;
	}

	public void setHandlerRegistry(final FileHandlerRegistry aHandlerRegistry)
	{
		mHandlerRegistry = aHandlerRegistry;
	}

	/** The selected file, or null. */
	public File getCurSelection()
	{
		final TreePath path = mTree.getSelectionPath();
		return path == null ? null : ((FileNode) path.getLastPathComponent()).getFile();
	}

	/** Expands the path from the root down to the file, and selects it (or the deepest folder of its path shown). */
	public void setCurSelection(final File aFile)
	{
		final List<File> chain = new ArrayList<>();
		for (File f = aFile.getAbsoluteFile(); f != null && !f.equals(mRoot.getFile()); f = f.getParentFile())
		{
			chain.add(0, f);
		}
		FileNode node = mRoot;
		for (final File f : chain)
		{
			node.load();
			final FileNode child = node.find(f);
			if (child == null)
			{
				break;
			}
			node = child;
		}
		final TreePath path = new TreePath(node.getPath());
		mTree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
		mTree.setSelectionPath(path);
		mTree.scrollPathToVisible(path);
	}

	private void reload()
	{
		mRoot.removeAllChildren();
		mRoot.mLoaded = false;
		mRoot.load();
		mTree.expandRow(0);
	}

	/** A file's node; a directory reads its entries when first asked. */
	private final class FileNode extends DefaultMutableTreeNode
	{
		private static final long serialVersionUID = 1L;

		private boolean mLoaded;

		FileNode(final File aFile)
		{
			super(aFile, aFile == null || aFile.isDirectory());
		}

		File getFile()
		{
			return (File) getUserObject();
		}

		void load()
		{
			if (mLoaded)
			{
				return;
			}
			mLoaded = true;
			final File[] files = getFile() == null ? File.listRoots() : getFile().listFiles(mFilter);
			if (files != null)
			{
				if (mFileComparator != null)
				{
					Arrays.sort(files, mFileComparator);
				}
				for (final File f : files)
				{
					add(new FileNode(f));
				}
			}
			mModel.nodeStructureChanged(this);
		}

		FileNode find(final File aFile)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				if (((FileNode) getChildAt(i)).getFile().equals(aFile))
				{
					return (FileNode) getChildAt(i);
				}
			}
			return null;
		}

		@Override
		public String toString()
		{
			return getFile() == null ? "" : getFile().getName().isEmpty() ? getFile().getPath() : getFile().getName();
		}
	}
}
