/*
 * Queues text lines in shared static state and streams them from a background thread to one TCP
 * client. startServer sets the running flag and a fresh list before it starts the thread, and
 * enqueueLine appends only while the list exists. The thread polls isRunning and getPendingLines,
 * printing and removing lines in order until stopServer clears the flag and drops the list.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;

// Starts a debug TCP server on port 9014 and sends queued log lines to the first client that connects.
public final class DebugConsoleServer
{
    private static Thread serverThread;
    private static boolean running;
    /**
     * Raw list of String; null before startServer and after stopServer.
     */
    private static ArrayList pendingLines;

    private static void startServer()
    {
        if (serverThread != null)
        {
            serverThread.interrupt();
        }

        serverThread = createServerThread();
        boolean enabled = true;
        running = enabled;
        pendingLines = new ArrayList();
        // Started last so the thread already sees running set and the new list in place.
        serverThread.start();
    }

    private static void stopServer()
    {
        running = false;
        pendingLines = null;
    }

    private static void enqueueLine(String line)
    {
        // Lines given before a start or after a stop are dropped.
        if (pendingLines != null)
        {
            pendingLines.add(line);
        }
    }

    private static Thread createServerThread()
    {
        return new Thread()
        {
            public final void run()
            {
                ServerSocket serverSocket = null;

                try
                {
                    serverSocket = new ServerSocket(9014);
                }
                catch (IOException exception)
                {
                    System.out.println(exception.getMessage());
                    exception.printStackTrace();
                }

                // Without a listening socket there is nothing to accept.
                if (serverSocket == null)
                {
                    return;
                }

                try
                {
                    // Blocks until a client connects; only this first client is served.
                    PrintStream out = new PrintStream(serverSocket.accept().getOutputStream());

                    while (DebugConsoleServer.isRunning())
                    {
                        if (DebugConsoleServer.getPendingLines() != null
                            && DebugConsoleServer.getPendingLines().size() > 0)
                        {
                            String logLine = (String) DebugConsoleServer.getPendingLines().get(0);
                            out.println(logLine);
                            // Removed only after printing, so lines leave in the order they were
                            // queued.
                            DebugConsoleServer.getPendingLines().remove(0);
                        }
                    }
                }
                catch (IOException ioException)
                {
                    // A failed accept or stream open ends the thread without sending anything.
                    System.out.println(ioException.getMessage());
                    ioException.printStackTrace();
                }
            }
        };
    }

    public static boolean isRunning()
    {
        return running;
    }

    public static ArrayList getPendingLines()
    {
        return pendingLines;
    }

}
