/*
 * RMI remote interface with start2 and stop calls, each able to throw RemoteException.
 */
package unnamed;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteControl extends Remote {
    void start2() throws RemoteException;
    void stop() throws RemoteException;
}
