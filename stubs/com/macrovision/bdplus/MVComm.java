/*
 * Stand-in for BD+ (com.macrovision.bdplus.MVComm), the Java side of the
 * disc's BD+ security module, which no registry serves. It holds only the
 * members the application calls; players are created and closed through the
 * host's own JMF, so the application's BD+ path plays through the host.
 */
package com.macrovision.bdplus;

import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

public class MVComm {

    public static MVComm initXlet(Xlet xlet, XletContext context) {
        return new MVComm();
    }

    public void startXlet() {
    }

    public void pauseXlet() {
    }

    public void destroyXlet(boolean unconditional) {
    }

    public Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
        return Manager.createPlayer(locator);
    }

    public void destroyPlayer(Player player) {
        player.close();
    }
}
