/*
 * Carries a package name and a string payload across a Parcel, together with the CRC32 of the
 * payload's UTF-8 bytes written as eight lowercase hex digits.
 */
package com.vivo.syncdomain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class DomainsData implements Parcelable {
    public final String packageName;
    public final String datas;
    public final String crc;

    public static final CRC32 checksum = new CRC32();
    public DomainsData(String packageName, String datas) throws UnsupportedEncodingException {
        this.packageName = packageName;
        this.datas = datas;
        // All instances share one CRC32, so reset, update and read happen under its lock to keep
        // concurrent constructors from mixing inputs; %08x zero-pads, so a checksum of 0x1f prints
        // as 0000001f.
        synchronized (checksum) {
            checksum.reset();
            checksum.update(datas.getBytes("utf-8"));
            this.crc = String.format("%08x",checksum.getValue());
        }
    }

    /**
     * Reads in the order writeToParcel writes and takes the stored crc as it is, without
     * recomputing it from datas.
     */
    public DomainsData(Parcel in) {
        packageName = in.readString();
        datas = in.readString();
        crc = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "DomainsData{" +
                "packageName='" + packageName + '\'' +
                ", datas='" + datas + '\'' +
                ", crc='" + crc + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(datas);
        dest.writeString(crc);
    }

    public static final Creator<DomainsData> CREATOR = new Creator<DomainsData>() {
        @Override
        public DomainsData createFromParcel(Parcel in) {
            return new DomainsData(in);
        }

        @Override
        public DomainsData[] newArray(int size) {
            return new DomainsData[size];
        }
    };
}
