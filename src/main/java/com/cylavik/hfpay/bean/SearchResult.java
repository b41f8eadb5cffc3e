/*
 * Holds one search hit and carries it between screens as a Parcelable. The parcel constructor
 * reads the fields in the order writeToParcel writes them: name, address, rssi as an int, the scan
 * record bytes, the device, then the bond flag as a byte. Neither public constructor sets the
 * device or the bond flag; only the setters fill them.
 */
package com.cylavik.hfpay.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device as BlueManager's search reports it: bonded ones first, then unbonded ones found by
 * discovery (with their RSSI). SearchDeviceActivity hands the chosen one back as the "device" extra.
 */
public class SearchResult implements Parcelable {
    private String name;
    private String address;
    private short rssi;
    private byte[] scanRecord;
    private BluetoothDevice device;
    private boolean bond;

    /**
     * Leaves rssi at 0 and the scan record null; the device stays null and bond false until the
     * setters are called.
     */
    public SearchResult(String name, String address) {
        this(name, address, (short) 0, null);
    }

    public SearchResult(String name, String address, short rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected SearchResult(Parcel in) {
        name = in.readString();
        address = in.readString();
        // rssi travels as an int because Parcel has no short writer. A value that started as a
        // short narrows back to itself unchanged.
        rssi = (short) in.readInt();
        scanRecord = in.createByteArray();
        // Must stay in step with writeToParcel's order. Reordering either side makes every later
        // read take the wrong bytes.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        bond = in.readByte() != 0;
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public short getRssi() {
        return rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isBond() {
        return bond;
    }

    public void setBond(boolean bond) {
        this.bond = bond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeParcelable(device, flags);
        dest.writeByte((byte) (bond ? 1 : 0));
    }

    @Override
    public String toString() {
        // The scan record and the device are left out of the text.
        return "SearchResult{name=" + name + ", address=" + address + ", rssi=" + rssi + ", bond=" + bond + "}";
    }
}
