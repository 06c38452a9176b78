package com.teldatro.event;

/**
 * Progress of a download: 0-100 per cent, or -1 when it failed. The saved file's path is given
 * once it is done.
 */
public class WorkCircleDownloadEvent {

    private final int downloadProgress;
    private final String fileName;
    private final String savedFilePath;
    private final int type;
    private final boolean isDone;

    public WorkCircleDownloadEvent(int downloadProgress, String fileName, String savedFilePath, int type, boolean isDone) {
        this.downloadProgress = downloadProgress;
        this.fileName = fileName;
        this.savedFilePath = savedFilePath;
        this.type = type;
        this.isDone = isDone;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavedFilePath() {
        return savedFilePath;
    }

    public int getType() {
        return type;
    }

    public boolean isDone() {
        return isDone;
    }
}
