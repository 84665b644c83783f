/*
 * Carries a download's byte counts, elapsed time and speed, and passes them across Android
 * Parcels. Its static helpers format such values as text for display. The Parcel constructor must
 * read the four fields in the same order that writeToParcel writes them: totalBytes,
 * downloadedBytes, durationMillis, speed.
 */
package com.vallevel.standard.service.database.contract;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DownloadProgressInfo implements Parcelable {
    public long totalBytes = 0;
    public long downloadedBytes = 0;
    public float speed = 0;
    public long durationMillis = 0;

    /**
     * The parameters are positional: the first is stored as totalBytes and the second as
     * downloadedBytes.
     */
    public DownloadProgressInfo(long totalMillsSeconds, long completePercent, long durationMillis, float downloadSpeed) {
        totalBytes = totalMillsSeconds;
        downloadedBytes = completePercent;
        this.durationMillis = durationMillis;
        speed = downloadSpeed;
    }

    public DownloadProgressInfo(Parcel in) {
        totalBytes = in.readLong();
        downloadedBytes = in.readLong();
        durationMillis = in.readLong();
        speed = in.readFloat();
    }

    public static final Creator<DownloadProgressInfo> CREATOR = new Creator<DownloadProgressInfo>() {
        @Override
        public DownloadProgressInfo createFromParcel(android.os.Parcel parcel) {
            return new DownloadProgressInfo(parcel);
        }

        @Override
        public DownloadProgressInfo[] newArray(int i) {
            return new DownloadProgressInfo[i];
        }
    };


    public static String formatSpeed(float speedKbPerSecond) {
        // Scales by 1000/1024, so 1024 becomes 1000.00. The result has two decimals and uses the
        // default locale's decimal separator.
        float value = 1000.0f*speedKbPerSecond/1024.0f;
        String rtnString = String.format("%.2f", value);
        return rtnString;
    }

    public static String formatTime(long duration) {
        SimpleDateFormat inputDateFormat;
        // Durations over one hour show hours and minutes; shorter ones show minutes and seconds,
        // so 90000 ms gives 01:30. The formatter shifts times into local time, and subtracting the
        // default zone's raw offset cancels that shift, so the epoch-based Date prints as the
        // duration itself.
        if(duration>60*60*1000)
            inputDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        else
            inputDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        String rtnString = inputDateFormat.format(new Date(duration - TimeZone.getDefault().getRawOffset()));
        return rtnString;
    }


    public static String formatProgress(long completePercent, long totalMillsSeconds) {
        // A zero total gives an empty string. Otherwise, for example, 1572864 and 10485760 give
        // 1.50MB /10.00MB.
        if(totalMillsSeconds==0) return "";
        float value = completePercent/(1024.0f*1024.0f);
        String rtnString = String.format("%.2f",value);
        rtnString += "MB /" + String.format("%.2f", totalMillsSeconds/(1024.0f*1024.0f)) + "MB";
        return rtnString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeLong(totalBytes);
        parcel.writeLong(downloadedBytes);
        parcel.writeLong(durationMillis);
        parcel.writeFloat(speed);
    }
}
