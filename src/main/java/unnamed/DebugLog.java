/*
 * Echoes debug messages to standard output and also draws them through Screen as lines stacked
 * down the display, normally in white and in red for stack traces. Every path that prints first
 * checks the static enabled flag, which starts false.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.dvb.test.DVBTest;

public final class DebugLog {
    private static boolean enabled = false;
    private static int logY = 100;
    private static java.awt.Color textColor;

    private static boolean isEnabled() {
        return enabled;
    }

    private static void noop() {
    }

    /**
     * Each line is drawn 30 pixels below the previous one, starting at y 100. A line drawn at 1000
     * moves logY to 1030, so the next call clears the 1920x1080 area and draws again at 100.
     */
    public static synchronized void log(String s) {
        if (!enabled) return;

        String s1 = "LOG " + s;

        System.out.println(s1);

        if (logY > 1000) {
            Screen.clearRect(0, 0, 1920, 1080);
            Screen.syncToolkit();
            logY = 100;
        }

        Screen.setColor(textColor);
        Screen.drawString(s1, 100, logY);
        Screen.syncToolkit();
        logY += 30;
    }

    /**
     * Splits the printed trace on newlines and logs each piece in red, indented by three spaces,
     * then sets the colour back to white.
     */
    public static void logThrowable(Throwable throwable) {
        textColor = java.awt.Color.red;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(baos));

        StringTokenizer tokenizer = new StringTokenizer(baos.toString(), "\n");
        while (tokenizer.hasMoreTokens()) {
            log("   " + tokenizer.nextToken());
        }

        textColor = java.awt.Color.white;
    }

    private static void logToDvb(String message) {
        if (!enabled) return;
        try {
            DVBTest.log("LOG", message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static {
        textColor = java.awt.Color.white;
    }

    private DebugLog() {
        // utility class
    }
}
