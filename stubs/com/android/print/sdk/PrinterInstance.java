package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/*
 * Stand-in for the printer SDK (not served to these machines): a Bluetooth receipt printer
 * reached through an RFCOMM socket to the device's serial-port service. The handler gets 101 when
 * the connection is made, 102 when it fails and 103 when a connection is closed.
 */
public class PrinterInstance {
    public static final int CONNECT_SUCCESS = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CONNECT_CLOSED = 103;
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private final Handler handler;
    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;

    public PrinterInstance(Context context, BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public void openConnection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    opened.connect();
                    synchronized (PrinterInstance.this) {
                        socket = opened;
                        in = opened.getInputStream();
                        out = opened.getOutputStream();
                    }
                    handler.obtainMessage(CONNECT_SUCCESS).sendToTarget();
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    handler.obtainMessage(CONNECT_FAILED).sendToTarget();
                }
            }
        }).start();
    }

    public synchronized void closeConnection() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
        in = null;
        out = null;
        handler.obtainMessage(CONNECT_CLOSED).sendToTarget();
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    /**
     * Drops what the printer sent before, so that a read answers the next command alone.
     */
    public synchronized void init() {
        read();
    }

    /**
     * Writes the bytes to the printer.
     */
    public synchronized int sendByteData(byte[] data) {
        if (out == null || data == null) {
            return -1;
        }
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The bytes the printer has sent and that wait to be read, or null when there are none.
     */
    public synchronized byte[] read() {
        try {
            int available = in == null ? 0 : in.available();
            if (available <= 0) {
                return null;
            }
            byte[] data = new byte[available];
            int count = in.read(data);
            if (count <= 0) {
                return null;
            }
            if (count < available) {
                byte[] part = new byte[count];
                System.arraycopy(data, 0, part, 0, count);
                return part;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
