package unnamed;


import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Simplified logging API that displays output on the console. The constants
 * LEVEL_* specify the mode of operation. Setting the debug level below
 * LEVEL_OFF (100) allows the on-screen debug overlay. <br>
 * By default the on-screen debug information is updated every 5 seconds.<br>
 */
public class Log {

	/**
	 * Whether tracing is enabled.
	 */
	public static boolean traceEnabled = false;

	/**
	 * Whether debugging is enabled.
	 */
	public static boolean debugEnabled = false;

	/**
	 * Whether logging is enabled.
	 */
	public static boolean infoEnabled = false;

	public static boolean verbose = false;

	/**
	 * Prints trace, debug, info and error messages.
	 */
	public static final int LEVEL_TRACE = 30;

	/**
	 * Prints debug, info and error messages.
	 */
	public static final int LEVEL_DEBUG = 40;

	/**
	 * Prints info and error messages.
	 */
	public static final int LEVEL_INFO = 50;

	/**
	 * Prints only error messages.
	 */
	public static final int LEVEL_ERROR = 60;

	/**
	 * Disables all level based output and the on-screen overlay.
	 */
	public static final int LEVEL_OFF = 100;

	/**
	 * The active log level.
	 */
	private static int debugLevel = LEVEL_OFF;

	private static int fgColorValue = 0xbb3333;
	private static int bgColorValue = 0xffffcc;

	private static int fontSize = 20;

	/*
	 * Specify the maximum number of lines to keep.
	 * 
	 * (-1 means maximum)
	 */
	private static int maxLines = -1;

	private static int refreshMillis = 5000;

	private static int marginLeft = 64;

	private static int marginTop = 48;

	private static int panelWidth = 1920 - 2 * marginLeft;

	private static int panelHeight = 480;

	private static LinkedList lines = new LinkedList();

	private static Color fgColor = null;

	private static Color bgColor = null;

	private static Font font = null;

	private static int lineHeight, ascent;

	private static int visibleLines;

	private static Timer timer = null;

	private static boolean visible = false;

	private static boolean shown = false;
	
	public static Class selfClass;

	/**
	 * Set the debugging level that determines what is output.
	 * 
	 * @param debugLevel
	 */
	public static void setDebugLevel(int debugLevel) {
		Log.debugLevel = debugLevel;
		traceEnabled = false;
		debugEnabled = false;
		infoEnabled = false;
		if (Log.debugLevel <= LEVEL_INFO) {
			infoEnabled = true;
		}
		if (Log.debugLevel <= LEVEL_DEBUG) {
			debugEnabled = true;
		}
		if (Log.debugLevel <= LEVEL_TRACE) {
			traceEnabled = true;
		}

		// Always show at least the configuration changes.
		System.out.println("debugLevel set to " + Log.debugLevel);
		appendLine("debugLevel set to " + Log.debugLevel);
	}

	/**
	 * Prints a log entry to the console
	 * 
	 * @param who
	 *            who made the log entry.
	 * @param msg
	 *            the log message.
	 */
	private static void printLine(Class who, String msg) {
		System.out.println("[" + who.getName() + "] " + msg);

		// Also add it to the on-screen overlay lines.
		appendLine("[" + who.getName() + "] " + msg);
	}

	/**
	 * Prints an error entry to the console
	 * 
	 * @param who
	 *            who made the log entry.
	 * @param msg
	 *            the log message.
	 */
	private static void printError(Class who, String msg) {
		System.err.println("[" + who.getName() + "] " + msg);

		// Also add it to the on-screen overlay lines.
		appendLine("[" + who.getName() + "] " + msg);
	}

	/**
	 * Appends the specified message
	 * 
	 * @param who
	 *            the object that made the trace.
	 * @param msg
	 *            the message to trace.
	 */
	public static void trace(Class who, String msg) {
		if (debugLevel <= LEVEL_TRACE) {
			printLine(who, msg);
		}
	}

	/**
	 * Appends the specified message
	 * 
	 * @param who
	 *            the object that made the debug call.
	 * @param msg
	 *            the message to log.
	 */
	public static void debug(Class who, String msg) {
		if (debugLevel <= LEVEL_DEBUG) {
			printLine(who, msg);
		}
	}

	/**
	 * Appends the specified message
	 * 
	 * @param who
	 *            the object that made the info call.
	 * @param msg
	 *            the message to log.
	 */
	public static void info(Class who, String msg) {
		if (debugLevel <= LEVEL_INFO) {
			printLine(who, msg);
		}
	}

	/**
	 * Appends the specified message
	 * 
	 * @param who
	 *            the object that made the error call.
	 * @param msg
	 *            the message to log.
	 */
	public static void error(Class who, String msg) {
		if (debugLevel <= LEVEL_ERROR) {
			printError(who, msg);
		}
	}

	/**
	 * Appends the specified message regardless of the debug level
	 * 
	 * @param who
	 *            the object that made the call.
	 * @param msg
	 *            the message to log.
	 */
	public static void logAlways(Class who, String msg) {
		// Bypass the level check and print to the console anyway
		System.out.println("[" + who.getName() + "] " + msg);

		// Also add it to the on-screen overlay lines.
		appendLine("[" + who.getName() + "] " + msg);
	}

	/**
	 * Put a trace of the exception.
	 * 
	 * @param who
	 *            the object that threw the exception
	 * @param t
	 *            the exception from that object
	 */
	public static void traceException(Class who, Throwable t) {
		logException(who, t);
	}

	public static void logException(Class who, Throwable t) {
		// Update the error display
		error(who, t.getMessage());

		// Log the full stack trace line by line.
		if (debugLevel <= LEVEL_ERROR) {
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
			java.io.PrintStream ps = new java.io.PrintStream(baos);
			t.printStackTrace(ps);
			String s = baos.toString();
			int i = s.indexOf("\n");
			while (i != -1) {
				error(who, "        " + s.substring(0, i));
				s = s.substring(i + 1);
				i = s.indexOf("\n");
			}
			error(who, "        " + s);
		}
		t.printStackTrace();
	}

	/**
	 * Appends one line to the debug overlay lines.
	 * 
	 * @param msg
	 */
	private static synchronized void appendLine(String msg) {
		if (Log.maxLines == -1 || lines == null)
			return;

		// Make sure we don't exceed maximum size
		if (lines.size() == maxLines && !lines.isEmpty()) {
			lines.removeFirst();
		}

		// Add this line to the last element
		lines.addLast(msg);

		// Update the text display.
		drawLines();
	}

	/**
	 * Load the specified configuration file, and enable/disable the on-screen
	 * debug overlay.
	 * 
	 * @param cfgFile
	 *            the configuration file
	 */
	public synchronized static void loadConfig(String cfgFile) {
		String mountPoint = System.getProperty("bluray.vfs.root");
		String cfgPath = (mountPoint == null ? "" : mountPoint)
				+ "/BDMV/JAR/" + cfgFile;
		StringBuffer str = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new FileReader(cfgPath));
			String line;
			while ((line = br.readLine()) != null) {
				if (!line.startsWith("//")) {
					str.append(line);
				}
			}
			str.append(",");
		} catch (FileNotFoundException e) {
			info(selfClass==null?(selfClass=loadClass("Log")):selfClass,"file is not found");
			return;
		} catch (IOException e) {
			info(selfClass==null?(selfClass=loadClass("Log")):selfClass,"file cannot be read");
			return;
		}

		// Parse the configuration file
		String configStr = str.toString();
		int[] config = parseConfig(configStr);
		if (config == null) {
			// Invalid configuration file
			info(selfClass==null?(selfClass=loadClass("Log")):selfClass,"file is invalid");
			return;
		}

		// Check if we were enabled
		boolean forceReset = shown;

		// Disable the current configuration.
		disableOverlay();

		// Apply the new configuration.
		if (config[0] == 1) {
			visible = true;
		} else {
			visible = false;
		}

		setDebugLevel(config[1]);

		fgColorValue = config[2];

		bgColorValue = config[3];

		fontSize = config[4];

		Log.maxLines = config[5];

		if (Log.maxLines != -1) {
			int x = lines.size() - Log.maxLines;
			for (int i = 0; i < x; i++) {
				lines.removeFirst();
			}
		}

		refreshMillis = config[6];

		marginLeft = config[7];

		marginTop = config[8];

		Log.panelWidth = config[9];

		panelHeight = config[10];

		fgColor = new Color(fgColorValue);

		bgColor = new Color(bgColorValue);

		font = new Font(null, 0, fontSize);

		// Enable new settings if previously enabled.
		if (forceReset) {
			enableOverlay();
		}
	}

	public static synchronized void enableOverlay() {
		if (!visible)
			return;

		if (!shown) {

			// Intialize the first time through
			if (Screen.getGraphics2() != null) {

				// Create the overlay resources if missing
				if (font == null)
					font = new Font(null, Font.PLAIN, fontSize);
				if (fgColor == null)
					fgColor = new Color(fgColorValue);
				if (bgColor == null)
					bgColor = new Color(bgColorValue);
	
				// Initialize the font metrics for the overlay font.
				Font oldFont = Screen.getFont();
				Screen.setFont(font);
				lineHeight = Screen.getFontMetrics().getHeight();
				ascent = Screen.getFontMetrics().getAscent();

				// Measure the page size
				visibleLines = panelHeight / lineHeight;
				if (maxLines == -1) {
					// Initiailze to the page size
					maxLines = visibleLines;
				}

				Screen.setFont(oldFont);

				// Enable the debug overlay
				shown = true;

				// Create a new refresh tasks for the text area.
				timer = new Timer();
				timer.schedule(new TimerTask() {
					public final void run() {
						drawLines();
					}
				}, 0, refreshMillis);
			}

			else {
				// Disable the refresh timer to try again later.
				if (timer != null)
					timer.cancel();

				// Disable the flag to try again
				shown = false;
			}
		}
	}

	public static synchronized void disableOverlay() {
		// Disable the cached overlay
		if (shown) {
			if (timer != null)
				timer.cancel();
			Screen.clearRect(marginLeft, marginTop, panelWidth, panelHeight);
			shown = false;
		}
	}

	public static synchronized void toggleOverlay() {
		if (debugLevel < LEVEL_OFF) {
			if (visible) {
				visible = false;
				disableOverlay();
			} else {
				visible = true;
				enableOverlay();
			}
		}
	}

	/**
	 * Draws the collected debug lines to the screen at marginLeft and
	 * marginTop.
	 */
	public static synchronized void drawLines() {
		if (shown) {
			// Save the old graphics settings
			Color oldColor = Screen.getColor2();
			Composite oldComposite = Screen.getComposite();
			Font oldFont = Screen.getFont();

			// Select the display font.
			Screen.setFont(font);

			// Step through and print each log entry to the debug overlay.
			ListIterator iter;
			if (lines.size() > visibleLines) {
				iter = lines.listIterator(lines.size() - visibleLines);
			} else {
				iter = lines.listIterator(0);
			}
			int curLine = 0;
			while (iter.hasNext()) {
				// Select the alpha color and draw a translucent box.
				Screen.setColor(fgColor);
				Screen.setComposite2(AlphaComposite.getInstance(
						AlphaComposite.SRC, 0.5f));
				Screen.fillRect(marginLeft, marginTop + (curLine * lineHeight),
						panelWidth, lineHeight);
				
				// Select pure color and draw the text.
				Screen.setColor(bgColor);
				Screen.setComposite2(AlphaComposite.Src);
				Screen.drawString((String) iter.next(), marginLeft, marginTop
						+ ascent + (curLine * lineHeight));
				curLine++;
			}

			// Restore old graphics settings.
			Screen.setColor(oldColor);
			Screen.setComposite2(oldComposite);
			Screen.setFont(oldFont);
		}
	}

	/**
	 * Reset the debug overlay.
	 */
	public synchronized static void resetOverlay() {
		// Disable the overlay.
		disableOverlay();

		// Clear all log lines
		lines.clear();
		lines = null;
		fgColor = null;
		bgColor = null;
		font = null;
		timer = null;
	}


	/**
	 * Configures log output.
	 * 
	 * @param configStr
	 *            A comma delimited string with the following parameters (in
	 *            decimal or 0x notation as indicated): <br>
	 * 
	 *            <ol>
	 *            <li>value of 1 means overlay enabled．</li>
	 *            <li>debug level settings (trace, debug, etc.) Defined by the
	 *            constants in this class. LEVEL_TRACE to LEVEL_OFF．</li>
	 *            <li>color of the line boxes.</li>
	 *            <li>color of the text.</li>
	 *            <li>fontSize in decimal.</li>
	 *            <li>maxLines which specifies the number of lines (-1 = max).</li>
	 *            <li>refreshMillis specifies the time to refresh the overlay.</li>
	 *            <li>marginLeft pixels from left of screen.</li>
	 *            <li>marginTop pixels from top of screen.</li>
	 *            <li>panelWidth pixels to use for the overlay.</li>
	 *            <li>panelHeight pixels to use for the overlay.</li>
	 *            </ol>
	 * @return the eleven values, or null when the string is invalid
	 */
	private static int[] parseConfig(String configStr) {
		int[] config = new int[11];
		int i = 0, startIdx = 0;

		try {
			while (i < config.length) {
				int idx = configStr.indexOf(",", startIdx);
				if (configStr.substring(startIdx, idx).startsWith("0x")) {
					// Value specified in hex.
					config[i] = Integer.parseInt(configStr.substring(
							startIdx + 2, idx), 16);
				} else {
					// Value specified in decimal.
					config[i] = Integer
							.parseInt(configStr.substring(startIdx, idx));
				}
				i++;
				startIdx = idx + 1;
			}
		} catch (Exception e) {
			return null;
		}
		return config;
	}

    /**
     * Loads a class by name.
     *
     * @param className the name of the class
     * @return the class
     */
    public  static Class loadClass(String className) 
    {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
