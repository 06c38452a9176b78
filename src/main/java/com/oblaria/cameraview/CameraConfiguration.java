/*
 * Parcelable set of options for the camera and editing flow, carried between activities under the
 * EXTRA_CONFIGURATION key that CameraBaseActivity reads and saves. The fields are plain getter and
 * setter pairs whose defaults allow photos, video, editing, camera switching and cutting. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, with
 * booleans as single bytes and the locale as a Serializable. The Context is never parceled, so a
 * copy rebuilt from a Parcel has a null context.
 */
package com.oblaria.cameraview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.oblaria.cameraview.util.CameraUtils;

import java.util.Locale;

/**
 * config after take media
 */
public class CameraConfiguration implements Parcelable {
    /**
     * Not written to the Parcel; a copy restored from saved state or intent extras needs it set
     * again.
     */
    private Context context;
    private boolean takePhoto = true;
    /**
     * Both time values travel as longs, takeVideoTime first and then minVideoTime, directly after
     * the takePhoto byte; minVideoTime starts at 0.
     */
    private long takeVideoTime = 10000L;
    private boolean takeVideo = true;
    private boolean needEdit = true;
    private boolean hasSwitchCamera = true;
    private boolean hasCutVideo = true;
    private String videoFolderPath;
    private String videoPath;
    private boolean editOnly = false;
    private boolean cutOnly = false;
    private long minVideoTime;
    private boolean weChat = false;
    private Locale locale;

    public CameraConfiguration() {
    }

    /**
     * The read order must stay identical to writeToParcel. Adding a field means inserting its read
     * and its write at the same position; otherwise every later value is read from the wrong
     * place.
     */
    protected CameraConfiguration(Parcel in) {
        takePhoto = in.readByte() != 0;
        takeVideoTime = in.readLong();
        minVideoTime = in.readLong();
        takeVideo = in.readByte() != 0;
        needEdit = in.readByte() != 0;
        hasSwitchCamera = in.readByte() != 0;
        hasCutVideo = in.readByte() != 0;
        videoFolderPath = in.readString();
        videoPath = in.readString();
        editOnly = in.readByte() != 0;
        cutOnly = in.readByte() != 0;
        weChat = in.readByte() != 0;
        // The cast matches the Serializable written for locale; a null locale is written and read
        // back as null.
        locale = (Locale) in.readSerializable();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
    }

    public long getTakeVideoTime() {
        return takeVideoTime;
    }

    public void setTakeVideoTime(long takeVideoTime) {
        this.takeVideoTime = takeVideoTime;
    }

    public boolean isTakeVideo() {
        return takeVideo;
    }

    public void setTakeVideo(boolean takeVideo) {
        this.takeVideo = takeVideo;
    }

    public boolean isNeedEdit() {
        return needEdit;
    }

    public void setNeedEdit(boolean needEdit) {
        this.needEdit = needEdit;
    }

    public boolean isHasSwitchCamera() {
        return hasSwitchCamera;
    }

    public void setHasSwitchCamera(boolean hasSwitchCamera) {
        this.hasSwitchCamera = hasSwitchCamera;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    public void setVideoFolderPath(String videoFolderPath) {
        // Blank input is ignored, so the previous folder path is kept, or null if none was ever
        // set; setVideoPath has no such check.
        if (!CameraUtils.isBlank(videoFolderPath)) {
            this.videoFolderPath = videoFolderPath;
        }
    }

    public boolean isHasCutVideo() {
        return hasCutVideo;
    }

    public void setHasCutVideo(boolean hasCutVideo) {
        this.hasCutVideo = hasCutVideo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isEditOnly() {
        return editOnly;
    }

    public void setEditOnly(boolean editOnly) {
        this.editOnly = editOnly;
    }

    public boolean isCutOnly() {
        return cutOnly;
    }

    public void setCutOnly(boolean cutOnly) {
        this.cutOnly = cutOnly;
    }

    public long getMinVideoTime() {
        return minVideoTime;
    }

    public void setMinVideoTime(long minVideoTime) {
        this.minVideoTime = minVideoTime;
    }

    public boolean isWeChat() {
        return weChat;
    }

    public void setWeChat(boolean weChat) {
        this.weChat = weChat;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * The framework uses this to rebuild instances from a Parcel, for example when
     * CameraBaseActivity reads EXTRA_CONFIGURATION from a Bundle.
     */
    public static final Creator<CameraConfiguration> CREATOR = new Creator<CameraConfiguration>() {
        @Override
        public CameraConfiguration createFromParcel(Parcel source) {
            return new CameraConfiguration(source);
        }

        @Override
        public CameraConfiguration[] newArray(int size) {
            return new CameraConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(takePhoto ? (byte) 1 : (byte) 0);
        dest.writeLong(takeVideoTime);
        dest.writeLong(minVideoTime);
        dest.writeByte(takeVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(needEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSwitchCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(hasCutVideo ? (byte) 1 : (byte) 0);
        dest.writeString(videoFolderPath);
        dest.writeString(videoPath);
        dest.writeByte(editOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(cutOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(weChat ? (byte) 1 : (byte) 0);
        dest.writeSerializable(locale);
    }
}
