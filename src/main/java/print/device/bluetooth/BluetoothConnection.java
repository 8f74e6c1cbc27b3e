/*
 * Opens an RFCOMM serial link to a bonded Bluetooth printer and writes raw bytes to it. connect
 * checks the address, adapter and bond state, then connectDevice opens the socket and keeps its
 * output stream. The socket and stream fields are shared, so write succeeds only after a
 * successful connect.
 */
package print.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.sf.frame.execute.ExecuteException;

import app.shared.Logger;
import print.bluetooth.util.BluetoothUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机连接类
 */
public class BluetoothConnection {
    /**
     * 蓝牙串口服务UUID
     */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * 蓝牙输出流
     */
    private OutputStream outputStream = null;

    /**
     * 蓝牙网络通信类
     */
    private BluetoothSocket socket = null;

    private void closeSocket() {
        try {
            socket.close();
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * IOExceptions from these steps are logged, not thrown. Each failure after the socket exists
     * closes it and returns false, so a half-opened link is not kept.
     */
    private boolean connectDevice(BluetoothDevice printerDevice) throws Exception {
        Logger.debug("芝柯CC3蓝牙打印机：开始连接");
        try {
            socket = printerDevice.createRfcommSocketToServiceRecord(sppUuid);
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }

        try {
            socket.connect();
        } catch (IOException e) {
            Logger.error(e);
            closeSocket();
            return false;
        }


        try {
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            Logger.error(e);
            // 蓝牙断开连接返回
            try {
                socket.close();
            } catch (IOException closeException) {
                Logger.error(closeException);
            }
            return false;
        }

        // The input stream is requested but not kept; a failure here still aborts the connection.
        try {
            // 暂时未使用
            socket.getInputStream();
        } catch (IOException e) {
            Logger.error(e);
            // 蓝牙断开连接返回
            try {
                socket.close();
            } catch (IOException closeException) {
                Logger.error(closeException);
            }
            return false;
        }


        // A 100 ms pause follows a successful open; an interrupt during it is logged, and the
        // connection still counts as made.
        try {
            //等待100毫秒
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Logger.error(e);
        }

        Logger.debug("芝柯CC3蓝牙打印机：连接成功");
        return true;
    }

    public boolean connect(String name, String address) throws Exception {
        if (address == null || "".equals(address)) {
            return false;
        }
        // getDefaultAdapter returns null on hardware without Bluetooth, which is reported as false
        // rather than thrown.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        BluetoothDevice printerDevice = bluetoothAdapter.getRemoteDevice(address);
        if (printerDevice == null) {
            return false;
        }

        // Only a bonded device goes on to connect. An unbonded one starts bonding and then throws
        // ExecuteException with code -6, whatever createBond returned; a device still bonding
        // throws the same code.
        if (printerDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            //如果没有绑定，先发起绑定
            Logger.error("开始配对 1 -- 创建配对：" + BluetoothUtils.createBond(printerDevice));
            throw new ExecuteException(-6, "打印机未配对，请先配对");
        } else if (printerDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
            throw new ExecuteException(-6, "打印机正在配对中，请稍后");
        }

        return connectDevice(printerDevice);
    }

    public void close() {
        closeSocket();
    }

    /**
     * 发送打印消息
     */
    public synchronized boolean write(byte[] b, int len) throws Exception {
        // Synchronized so that concurrent writers do not interleave bytes on the stream. A null
        // buffer, no stream yet or an IOException all return false, and len must not exceed
        // b.length.
        try {
            if (!(b == null || outputStream == null)) {
                outputStream.write(b, 0, len);
                return true;
            }
        } catch (IOException e) {
            Logger.error(e);
        }
        return false;
    }
}
