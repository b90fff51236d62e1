// Stand-in for the file manager's main window, the host that loads the plug-in: its main opens one handler on one file.
package net.brirodor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileHandlerRegistry;
import net.brirodor.gui.widget.FileHandlerType;

public final class DesktopApplication
{
	/** The plug-in package, whose handlers may be named by their simple names. */
	private static final String PLUGIN_PACKAGE = "net.brirodor.plugins.filehandler.imageviewer.";

	private static final File SETTINGS_FILE = new File(System.getProperty("user.home"), ".brirodor-desktop.properties");

	private static DesktopApplication sInstance;

	private final JLabel mStatusBar = new JLabel(" ");

	private DesktopApplication()
	{
	}

	/** The one instance, made on first use; it works headless too. */
	public static synchronized DesktopApplication getDesktopInstance()
	{
		if (sInstance == null)
		{
			sInstance = new DesktopApplication();
		}
		return sInstance;
	}

	/** Hovering a button of the container shows its action's short description in the status bar. */
	public void displayHelpTextInStatusbarForActionItemsOf(final Container aContainer)
	{
		final MouseAdapter helpText = new MouseAdapter()
		{
			@Override
			public void mouseEntered(final MouseEvent e)
			{
				final Action action = ((AbstractButton) e.getSource()).getAction();
				setStatusText(action == null ? null : (String) action.getValue(Action.SHORT_DESCRIPTION));
			}

			@Override
			public void mouseExited(final MouseEvent e)
			{
				setStatusText(null);
			}
		};
		for (final Component c : aContainer.getComponents())
		{
			if (c instanceof AbstractButton)
			{
				c.addMouseListener(helpText);
			}
		}
	}

	/**
	 * Creates a handler that a plug-in's descriptor names, and hands it the registry and the settings.
	 * 
	 * @param aName
	 *            the handler class, its simple name in the plug-in package or its full name
	 * @return the handler, or null if no plug-in names it
	 */
	public static FileHandlerBase createHandler(final String aName, final DialogPropertyRegistry aSettings)
			throws IOException, ReflectiveOperationException
	{
		final FileHandlerRegistry registry = new FileHandlerRegistry();
		final FileHandlerType type = registry.getHandlerTypeByName(aName.contains(".") ? aName : PLUGIN_PACKAGE + aName);
		if (type == null)
		{
			return null;
		}
		final FileHandlerBase handler = type.createHandler();
		handler.setParentRegistry(registry);
		handler.setDialogSettings(aSettings);
		return handler;
	}

	/** DesktopApplication <handler class> <file or directory>: opens the handler on the file in a window. */
	public static void main(final String[] args) throws Exception
	{
		final DialogPropertyRegistry settings = new DialogPropertyRegistry();
		settings.load(SETTINGS_FILE);
		final FileHandlerBase handler = args.length == 2 ? createHandler(args[0], settings) : null;
		if (handler == null)
		{
			System.err.println("usage: DesktopApplication <handler class, simple name in " + PLUGIN_PACKAGE + " or full name> <file or directory>");
			System.exit(2);
		}
		final File file = new File(args[1]).getAbsoluteFile();
		SwingUtilities.invokeLater(() -> getDesktopInstance().open(handler, file, settings));
	}

	private void open(final FileHandlerBase aHandler, final File aFile, final DialogPropertyRegistry aSettings)
	{
		final String stateKey = "State " + aFile.getPath();
		final JFrame frame = new JFrame(aHandler.getClass().getSimpleName() + " - " + aFile + (aHandler.isReadOnly() ? " (read only)" : ""));
		final Component ui = aHandler.getUserInterface();
		frame.add(aHandler.needsScrollPane() ? new JScrollPane(ui) : ui, BorderLayout.CENTER);
		frame.add(mStatusBar, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(final WindowEvent e)
			{
				try
				{
					final StringWriter state = new StringWriter();
					aHandler.getState().store(state, null);
					aSettings.setProperty(stateKey, aHandler.getClass(), state.toString());
					aHandler.saveSettings();
					aSettings.save(SETTINGS_FILE);
				}
				catch (final IOException ex)
				{
					System.err.println("cannot save the settings: " + ex);
				}
				System.exit(0);
			}
		});
		frame.setSize(1000, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		try
		{
			aHandler.setFile(aFile, aHandler.getParentRegistry().getFileType(aFile));
			final String savedState = aSettings.getProperty(stateKey, aHandler.getClass(), null);
			if (savedState != null)
			{
				final Properties state = new Properties();
				state.load(new StringReader(savedState));
				aHandler.restoreState(state);
			}
		}
		catch (final FileHandlerNotSupportedException | IOException e)
		{
			setStatusText("not supported: " + aFile + " (" + e.getCause() + ")");
			System.err.println("not supported: " + aFile + " (" + e.getCause() + ")");
		}
	}

	private void setStatusText(final String aText)
	{
		mStatusBar.setText(aText == null || aText.isEmpty() ? " " : aText);
	}
}
