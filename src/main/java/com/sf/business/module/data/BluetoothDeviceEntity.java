/*
 * Holds a Bluetooth device's name, MAC address and status, and identifies devices by MAC address
 * alone. equals and hashCode both use only macAddress, so entries that differ in name or status
 * still count as the same device in sets and lists. Two label helpers join the name with the full
 * or the shortened address.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

/**
 * 蓝牙数据模型
 *
 */
public class BluetoothDeviceEntity implements Serializable {

    public String name;
    public String macAddress;

    //状态
    @Expose
    public String status;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            if (BluetoothDeviceEntity.class == obj.getClass()) {
                BluetoothDeviceEntity other = (BluetoothDeviceEntity) obj;
                return this.macAddress.equals(other.macAddress);
            }
        }

        return false;
    }

    public BluetoothDeviceEntity() {

    }

    public BluetoothDeviceEntity(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
    }

    /**
     * With a non-empty name, gives "name-mac"; with a null or empty name, gives the address alone.
     */
    public String getNameAndMac() {
        if (!TextUtils.isEmpty(name)) {
            return name + "-" + macAddress;
        } else {
            return macAddress;
        }
    }

    public String getNameWithMac() {
        if (!TextUtils.isEmpty(name)) {
            // Keeps the address's last five characters without colons, so "Printer" and
            // "AA:BB:CC:DD:EE:FF" give "Printer-EEFF".
            return "" + name + "-" + macAddress.substring(macAddress.length()-5,macAddress.length()).replace(":","");
        } else {
            return macAddress;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(macAddress);
    }
}
