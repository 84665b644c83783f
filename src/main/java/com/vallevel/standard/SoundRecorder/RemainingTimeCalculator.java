package com.vallevel.standard.SoundRecorder;

import java.io.File;

/**
 * Works out how many seconds a recording may still run: the length limit and the free space,
 * whichever ends first. getLimitReason tells which one it was.
 */
public class RemainingTimeCalculator {
    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_LENGTH = 1;
    public static final int LIMIT_STORAGE = 2;

    private int bitRate = 16384;
    private File recordFile;
    private long maxSeconds = -1L;
    private long startMillis;
    private int limitReason = LIMIT_NONE;

    public void reset() {
        recordFile = null;
        maxSeconds = -1L;
        limitReason = LIMIT_NONE;
    }

    /**
     * Bits per second of the chosen format; the free space is turned into seconds with it.
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * The recording into file starts now and may run maxSeconds.
     */
    public void setRecordLimit(File file, long maxSeconds) {
        this.recordFile = file;
        this.maxSeconds = maxSeconds;
        this.startMillis = System.currentTimeMillis();
    }

    public boolean hasDiskSpace() {
        return RecordUtils.getRecordDir().getUsableSpace() > 1024 * 1024;
    }

    public long timeRemaining() {
        File dir = recordFile != null && recordFile.getParentFile() != null
                ? recordFile.getParentFile() : RecordUtils.getRecordDir();
        long bytesFree = dir.getUsableSpace();
        long storageSeconds = bytesFree * 8 / bitRate;
        if (maxSeconds < 0) {
            limitReason = LIMIT_STORAGE;
            return storageSeconds;
        }
        long lengthSeconds = maxSeconds - (System.currentTimeMillis() - startMillis) / 1000;
        limitReason = lengthSeconds <= storageSeconds ? LIMIT_LENGTH : LIMIT_STORAGE;
        return Math.min(lengthSeconds, storageSeconds);
    }

    public int getLimitReason() {
        return limitReason;
    }
}
