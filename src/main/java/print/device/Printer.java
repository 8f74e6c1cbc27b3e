/*
 * Contract for a printer that connects by address, sends PrintData and disconnects.
 */
package print.device;

import print.template.PrintData;

public interface Printer {

    String getName();

    void disconnect();

    boolean send(PrintData printData) throws Exception;

    boolean connect() throws Exception;

    String getAddress();

    boolean isConnected();

}
