/*
 * Runs as an Xlet that shows the default HScene and paints a filled circle whose colour depends on
 * player status register 4: green when its low 16 bits are non-zero, blue otherwise. startXlet
 * does all the setup and starts a thread that draws the circle. TitleSwitcher index notifications
 * and caught exceptions are written to standard output and drawn as white text lines down the
 * scene. Pausing tears everything down, the same as destroying.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public final class TitleXlet implements Xlet, Runnable, KeyListener, IndexListener {
    private XletContext context;
    private HScene scene;
    private Graphics graphics;
    /**
     * Holds 65535 until startXlet reads the register, keeping only its low 16 bits.
     */
    private int psrValue = 65535;
    private int textY = 100;

    public final void initXlet(XletContext xletContext) {
        context = xletContext;
    }

    public final void startXlet() {
        try {
            psrValue = RegisterAccess.getInstance().getPSR(4) & 0xFFFF;
            scene = HSceneFactory.getInstance().getDefaultHScene();
            scene.setVisible(true);
            graphics = ((Component) scene).getGraphics();
            ((Component) scene).requestFocus();
            ((Component) scene).addKeyListener(this);
            TitleSwitcher.initialize(context);
            TitleSwitcher.getInstance().addListener(this);
            new Thread(this).start();
        } catch (Exception e) {
            logError(e);
        }
    }

    public final void run() {
        try {
            // A 256-pixel circle at (832, 412) is centred on (960, 540), the middle of a 1920x1080
            // scene.
            graphics.setColor((psrValue != 0) ? Color.green : Color.blue);
            graphics.fillArc(832, 412, 256, 256, 0, 360);
            Toolkit.getDefaultToolkit().sync();
        } catch (Exception e) {
            logError(e);
        }
    }

    public final void keyPressed(KeyEvent keyEvent) {
        keyEvent.getKeyCode();
    }

    public final void keyReleased(KeyEvent keyEvent) {
    }

    public final void keyTyped(KeyEvent keyEvent) {
    }

    public final void notifyIndex(int title) {
        logLine("completeTitleSwitch " + title);
    }

    public final void pauseXlet() {
        destroyXlet(true);
    }

    /**
     * The listener is removed before TitleSwitcher is terminated; an exception logs its class name
     * and skips the rest of the teardown.
     */
    public final void destroyXlet(boolean unconditional) {
        try {
            TitleSwitcher.getInstance().removeListener(this);
            TitleSwitcher.getInstance();
            TitleSwitcher.terminate();
            ((Component) scene).removeKeyListener(this);
            graphics.dispose();
            scene.dispose();
        } catch (Exception e) {
            logError(e);
        }
    }

    private void logLine(String s) {
        System.out.println(s);
        if (graphics != null) {
            graphics.setColor(Color.white);
            graphics.drawString(s, 100, textY);
            Toolkit.getDefaultToolkit().sync();
        }
        // The text position advances by 30 even when nothing could be drawn.
        textY += 30;
    }

    private void logError(Throwable e) {
        e.printStackTrace();
        logLine(e.getClass().getName());
    }
}
