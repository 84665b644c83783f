/*
 * Carries download progress (total and downloaded bytes, elapsed time, speed) through a Parcel and
 * offers static formatters for display.
 */
package com.vallevel.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevel.standard.service.database.contract.DownloadProgressInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpdateProgressInfo implements Parcelable {
    public long totalBytes;
    public long downloadedBytes;
    public long durationMillis;
    public float speed;

    public UpdateProgressInfo(long totalBytes, long downloadedBytes, long durationMillis, float speed) {
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.durationMillis = durationMillis;
        this.speed = speed;
    }

    public static String formatSpeed(float speed) {
        // For a speed in bytes per millisecond, this gives KiB per second: 2.048 gives "2.00".
        // String.format uses the default locale, so the decimal separator may be a comma.
        float kBps = speed * 1000f / 1024f;
        return String.format("%.2f", kBps);
    }

    public static String formatTime(long millis) {
        SimpleDateFormat timeFmt;
        if (millis > 60 * 60 * 1000) {
            timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            timeFmt = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // Subtracting the zone's raw offset makes the local-time formatter show the duration as a
        // clock reading from midnight, e.g. 90,000 ms gives "01:30". Over an hour, only hours and
        // minutes are shown.
        return timeFmt.format(new Date(millis - TimeZone.getDefault().getRawOffset()));
    }

    public static String formatProgress(long totalBytes, long downloadedBytes) {
        // totalBytes is not used. Zero bytes give an empty string, and 5,242,880 bytes give
        // "5.00MB".
        if (downloadedBytes == 0) return "";
        float mbs = downloadedBytes / 1024f / 1024f;
        return String.format("%.2f", mbs) + "MB";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in fromParcel.
        parcel.writeLong(totalBytes);
        parcel.writeLong(downloadedBytes);
        parcel.writeLong(durationMillis);
        parcel.writeFloat(speed);
    }

    public static final Parcelable.Creator<UpdateProgressInfo> CREATOR
            = new Parcelable.Creator<UpdateProgressInfo>() {
        public UpdateProgressInfo fromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads line up with the order the
            // fields were written.
            return new UpdateProgressInfo(in.readLong(), in.readLong(), in.readLong(), in.readFloat());
        }

        public UpdateProgressInfo[] newArrayOf(int size) {
            return new UpdateProgressInfo[size];
        }

        @Override
        public UpdateProgressInfo createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public UpdateProgressInfo[] newArray(int size) {
            return newArrayOf(size);
        }
    };

}
