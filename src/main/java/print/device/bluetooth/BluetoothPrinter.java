/*
 * Printer backed by one BluetoothConnection that is reused across reconnects. The connected flag
 * gates connect and disconnect, and send encodes the content as GBK and writes it in pieces of at
 * most 1024 characters.
 */
package print.device.bluetooth;

import app.shared.Logger;
import print.device.Printer;
import print.template.PrintData;

import java.nio.charset.Charset;

public class BluetoothPrinter implements Printer {

    private final String address;

    //打印机名称
    private final String name;

    /**
     * Reflects only what connect returned and what disconnect cleared.
     */
    private boolean connected;

    private BluetoothConnection connection;

    public BluetoothPrinter(String name, String address) {
        this.name = name;
        this.address = address;
        connection = new BluetoothConnection();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void disconnect() {
        if (connection != null && connected) {
            connection.close();
        }
        connected = false;
    }

    @Override
    public boolean send(PrintData printData) throws Exception {
        String content = printData.getContent();

        boolean isSuccess = false;
        Logger.error("打印数据开始发送");
        // Pieces are counted in characters, so a GBK-encoded piece can exceed 1024 bytes. For 2500
        // characters, loopTimes is 2 plus 1 for the remainder, giving the ranges 0–1024, 1024–2048
        // and 2048–2500.
        if (content.length() > 1024) {
            Logger.error("打印数据开始分包发送");
            int maxSize = 1024;
            int loopTimes = content.length() / maxSize;
            if (content.length() % maxSize != 0) {
                loopTimes++;
            }

            int currentPos = 0;
            for (int i = 1; i <= loopTimes; i++) {
                int tempMaxSize = Math.min(currentPos + maxSize, content.length());
                byte[] data = content.substring(currentPos, tempMaxSize).getBytes(Charset.forName("GBK"));
                isSuccess = connection.write(data, data.length);
                // The first failed piece stops sending; pieces already written stay sent.
                if (!isSuccess) {
                    return false;
                }
                currentPos = tempMaxSize;
            }

        } else {
            Logger.error("打印数据开始一次发送");
            byte[] data = content.getBytes(Charset.forName("GBK"));
            isSuccess = connection.write(data, data.length);
        }

        Logger.error("打印数据发送完成");
        return isSuccess;
    }

    @Override
    public boolean connect() throws Exception {
        Logger.debug("ZiCoxCc3Device connect()" + connected);
        // Repeated calls while connected skip reconnecting. An ExecuteException for an unbonded
        // device propagates and leaves the flag as it was.
        if (!connected) {
            connected = connection.connect(name, address);
        }
        return connected;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
