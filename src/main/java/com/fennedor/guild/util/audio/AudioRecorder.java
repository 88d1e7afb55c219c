/*
 * Drives one MediaRecorder at a time. start creates and starts it, then schedules run on the
 * main-thread handler. run posts itself again every tick to report volume and the countdown, and
 * calls stop once maxMillis is reached. stop or cancel release the recorder, then delete the file
 * or hand it over. recorder also serves as the is-recording flag: it is null before start and
 * after any release. The callback must be set before start, since every path calls it without a
 * null check.
 */
package com.fennedor.guild.util.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records AMR voice messages with MediaRecorder. While recording it reports the volume every
 * 100 ms and, in the last 10 seconds, the time left; all callbacks come on the main thread.
 */
public class AudioRecorder implements Runnable {
    private static final long TICK_MILLIS = 100;
    private final RecorderConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordingListener callback;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorder(RecorderConfig config) {
        this.config = config;
    }

    public void setCallback(RecordingListener callback) {
        this.callback = callback;
    }

    public void start() {
        file = config.fileSupplier.getFile();
        // Creates the parent directories so that MediaRecorder can open the output path.
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the partial file is removed and no ticks are scheduled.
            release();
            file.delete();
            callback.onError();
            return;
        }
        startTime = SystemClock.uptimeMillis();
        callback.onStart();
        handler.postDelayed(this, TICK_MILLIS);
    }

    /**
     * Ends the recording and hands the file over, unless it is shorter than the minimum.
     */
    public void stop() {
        // Makes stop do nothing when no recording is running, for example after run has already
        // stopped at the limit or after cancel.
        if (recorder == null) {
            return;
        }
        // The length is taken before release, so it covers only the span up to the stop request.
        long millis = SystemClock.uptimeMillis() - startTime;
        boolean stopped = release();
        if (!stopped) {
            file.delete();
            callback.onError();
        } else if (millis < config.minMillis) {
            file.delete();
            callback.onTooShort(millis);
        } else {
            callback.onFinish(millis, file.getAbsolutePath());
        }
    }

    public void cancel() {
        if (recorder == null) {
            return;
        }
        release();
        file.delete();
        callback.onCancel();
    }

    @Override
    public void run() {
        long millis = SystemClock.uptimeMillis() - startTime;
        if (millis >= config.maxMillis) {
            stop();
            return;
        }
        int amplitude = recorder.getMaxAmplitude();
        // Converts the peak amplitude to decibels: 1000 gives 20 × 3 = 60. Values of 0 and 1
        // report 0, which also keeps log10 away from zero.
        callback.onVolumeChanged(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0, millis);
        long left = config.maxMillis - millis;
        // With the default 60,000 ms limit, 9,900 ms are left at 50,100 ms elapsed, and
        // onTick(9900) fires on every tick from then on.
        if (left <= 10000) {
            callback.onTick((int) left);
        }
        handler.postDelayed(this, TICK_MILLIS);
    }

    /**
     * Returns false when MediaRecorder could not stop (nothing usable was recorded).
     */
    private boolean release() {
        // Removing the pending run first keeps a later tick from reaching a released recorder.
        handler.removeCallbacks(this);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }

    public interface FileSupplier {
        File getFile();
    }

    public interface RecordingListener {
        void onStart();

        /**
         * @param millSecond the time left before the recording stops by itself
         */
        void onTick(int millSecond);

        /**
         * @param volume 0 to about 90 (decibels of the loudest sample since the last report)
         */
        void onVolumeChanged(int volume, long millis);

        void onTooShort(long millis);

        void onFinish(long millis, String path);

        void onCancel();

        void onError();
    }
}
