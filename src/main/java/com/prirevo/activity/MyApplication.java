/*
 * Sets up state for the whole process: onCreate stores the application context and the screen
 * size, with width as the longer side, in static fields for activities to read, then builds a
 * SoundPool and loads two clips into it. playSound plays one of those clips unless the "isVolume"
 * preference turns sound off. Because the statics are filled in onCreate, they hold valid values
 * only after the Application has started.
 */
package com.prirevo.activity;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.prirevo.R;
import com.logic.utils.SPUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class MyApplication extends Application {

    public static Context context;
    public static int width,height;

    /**
     * Consecutive ids from 1 to 7, each one more than the previous.
     */
    public static final Integer ID_TAKEPHOTO=1;
    public static final Integer ID_BUTTON=ID_TAKEPHOTO+1;
    public static final Integer ID_BUTTONMIDDLE=ID_BUTTON+1;
    public static final Integer ID_TAKEVIDEO_ON=ID_BUTTONMIDDLE+1;
    public static final Integer ID_SPEED_L=ID_TAKEVIDEO_ON+1;
    public static final Integer ID_SPEED_H=ID_SPEED_L+1;
    public static final Integer ID_TAKEVIDEO_OFF=ID_SPEED_H+1;

    private static SoundPool mSoundPool;

    private static HashMap<Integer, Integer> soundID = new HashMap<>();


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        //设置项目宽高  固定为横向
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Whatever the current orientation, width gets the longer side, so a portrait reading of
        // 1080x2340 stores width 2340 and height 1080.
        if (dm.widthPixels>dm.heightPixels){
            width=dm.widthPixels;
            height=dm.heightPixels;
        }else {
            width=dm.heightPixels;
            height=dm.widthPixels;
        }

        initSound();
    }

    /**
     * 写入声音项目
     * **/

    public void initSound() {
        //版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("Constraints", "initSound: ");
            SoundPool.Builder builder = new SoundPool.Builder();
            // At most four clips can sound at once, and the legacy stream type ties playback to
            // the music volume.
            builder.setMaxStreams(4);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            // Older platforms use the deprecated constructor: 7 streams on the system stream, and
            // the last argument is the sample-rate converter quality.
            mSoundPool = new SoundPool(7, AudioManager.STREAM_SYSTEM, 5);
        }
        //加载声音池
        soundID.put(0, mSoundPool.load(this, R.raw.takephoto, 1));
        soundID.put(1, mSoundPool.load(this, R.raw.takevideo, 1));
    }

    /**
     * 添加播放声音的方法
     * **/
    public static int playSound(int sound, int loop) {
        // The cast expects the stored value to be a Boolean; true is passed as the default.
        boolean isVolume= (boolean) SPUtils.get(context,"isVolume",true);
        if (isVolume) {
            // Plays at full volume on both channels, priority 0 and normal rate; loop 0 plays once
            // and -1 repeats. Returns the stream id, and 0 when muted, the same value SoundPool
            // returns for a failed play.
            return mSoundPool.play(soundID.get(sound), 1, 1, 0, loop, 1);
        }else {
            return 0;
        }
    }

    /**
     * 复制字体文件的方法
     * **/
    private void copyBigDataToSD(String strOutFileName) throws IOException
    {
        OutputStream myOutput = new FileOutputStream(strOutFileName);
        InputStream myInput = context.getAssets().open("fonts/xinsong.ttf");
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the copy loop.
        int length = myInput.read(buffer);
        while(length > 0)
        {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }
        myOutput.flush();
        myInput.close();
        myOutput.close();
    }

}
