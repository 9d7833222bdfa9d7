/*
 * Stand-in for the drone's Wi-Fi SDK (com.logic.lgwifilib.LogicWiFi), a vendor library with native
 * code that no registry serves. It plays the aircraft on the other end of the link: StartPlay brings
 * the link up, the control frames that the app sends are kept as the aircraft received them, photos
 * and recordings are made on the phone, and the aircraft's SD card is one status record.
 * Only the members that the app calls are here, plus three for the side of the aircraft:
 * ReceivedCtrlData() is the last frame the aircraft received, SdCard is its card (none in at first;
 * set IsOnLine to put one in) and SdCarPhotos() counts the photos taken on it. Status packets,
 * video frames and card news reach the app as the SDK delivers them, through the callbacks of the
 * registered Interface.
 */
package com.logic.lgwifilib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class LogicWiFi {
    /** Key id of the aircraft's serial packets in CallbackParameters. */
    private static final int SERIAL_NFC_DATA_KID = 0x21;
    private static final int PHOTO_WIDTH = 1280, PHOTO_HEIGHT = 720;

    private static LogicWiFi instance;

    public LogicWiFiInterface Interface;
    public boolean EnableSendData;
    /** The aircraft's SD card. */
    public final lgSdCarStatusInFo SdCard = new lgSdCarStatusInFo();

    private int connectState;
    private byte[] receivedCtrlData;
    private File recordFile;
    private long recordStart;
    private int sdCarPhotos;

    public static synchronized LogicWiFi getInstance() {
        if (instance == null) {
            instance = new LogicWiFi();
        }
        return instance;
    }

    public void StartPlay(int arg0, int arg1) {
        connectState = 1;
        if (Interface != null) {
            Interface.CallbackConnectState(1);
        }
    }

    public void StopPlay() {
        connectState = 0;
    }

    public int IsConnect() {
        return connectState;
    }

    public synchronized void SendCtrlData(byte[] data, int len) {
        if (EnableSendData) {
            receivedCtrlData = Arrays.copyOf(data, len);
        }
    }

    /** The last control frame the aircraft received, or null before the first. */
    public synchronized byte[] ReceivedCtrlData() {
        return receivedCtrlData;
    }

    /** Writes the camera's picture as a JPEG to path; 0 for w or h takes the camera's size. */
    public void CapturePhoto(String path, int w, int h) {
        Bitmap picture = Bitmap.createBitmap(w == 0 ? PHOTO_WIDTH : w, h == 0 ? PHOTO_HEIGHT : h,
                Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        if (Interface != null) {
            Interface.CallbackCapturePhoto(path);
        }
    }

    public boolean SdOnLine() {
        return SdCard.IsOnLine;
    }

    public boolean SdIsFull() {
        return SdCard.IsFull;
    }

    /** Takes a photo on the SD card. */
    public void SdCarGeneralPhoto(int count) {
        if (SdCard.IsOnLine && !SdCard.IsFull) {
            sdCarPhotos += count;
        }
    }

    /** Photos taken on the SD card so far. */
    public int SdCarPhotos() {
        return sdCarPhotos;
    }

    public int RecordState() {
        return recordFile == null ? 0 : 1;
    }

    /** Starts a phone recording into path: 0 when started, -1 when the file can't be made. */
    public int StartRecord(boolean withAudio, String path) {
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            return -1;
        }
        recordFile = file;
        recordStart = SystemClock.uptimeMillis();
        return 0;
    }

    /** 1 when a phone recording was closed, else 0. */
    public int StopRecord() {
        if (recordFile == null) {
            return 0;
        }
        recordFile = null;
        return 1;
    }

    /** Milliseconds of the running phone recording. */
    public long RecordTimes() {
        return recordFile == null ? 0 : SystemClock.uptimeMillis() - recordStart;
    }

    public void StartSdCarRecord() {
        SdCard.Recording = true;
        reportSdCarState();
    }

    public void StopSdCarRecord() {
        SdCard.Recording = false;
        reportSdCarState();
    }

    private void reportSdCarState() {
        if (Interface != null) {
            Interface.CallbackSdCarState(SdCard);
        }
    }

    public int getSerialNFCDataKid() {
        return SERIAL_NFC_DATA_KID;
    }

    public interface LogicWiFiInterface {
        void CallbackParameters(lgRecvInFo[] RecvInFoArray);

        void CallbackStream(lgFrameInFo frameInFo, byte[] data);

        void CallbackCapturePhoto(String path);

        void CallbackH264Stream(lgH264StreamInFo streamInFo, byte[] data);

        void CallbackRecYuv(byte[] data, int w, int h);

        void CallbackUpgrade(int percent, int state);

        void CallbackConnectState(int state);

        void CallbackBroadcastInFo(lgBroadcastInFo broadcastInFo);

        void CallbackSdCarBasicInFo(lgSdCarBasicInFo basicInFo);

        void CallbackSdCarFileInFo(lgSdCarFileInFo fileInFo);

        void CallbackSdCarDlState(lgSdCarDlState dlState);

        void CallbackSdCarState(lgSdCarStatusInFo statusInFo);
    }

    public static class lgFrameInFo {
    }

    public static class lgH264StreamInFo {
    }

    public static class lgBroadcastInFo {
    }

    public static class lgSdCarBasicInFo {
    }

    public static class lgSdCarFileInFo {
    }

    public static class lgSdCarDlState {
    }

    public static class lgSdCarStatusInFo {
        public boolean IsOnLine;
        public boolean IsFull;
        public boolean Recording;
    }

    public static class lgRecvInFo {
        public int KeyId;
        public byte[] Data;
    }
}
