package com.fennedor.guild.util.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** K2 hold-to-talk: a press under a second sends no voice; a hold stops by itself at 60 s and sends it. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void tooShortPressIsDroppedAndLongHoldStopsAtTheLimit() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<String> events = new ArrayList<>();
        RecorderConfig config = new RecorderConfig();
        config.setFileSupplier(() -> new File(dir, "voice" + events.size() + ".amr"));
        AudioRecorder recorder = new AudioRecorder(config);
        recorder.setCallback(new AudioRecorder.RecordingListener() {
            public void onStart() {
            }
            public void onTick(int millSecond) {
            }
            public void onVolumeChanged(int volume, long millis) {
            }
            public void onTooShort(long millis) {
                events.add("short");
            }
            public void onFinish(long millis, String path) {
                events.add("finish " + millis / 1000 + " " + new File(path).getName());
            }
            public void onCancel() {
            }
            public void onError() {
                events.add("error");
            }
        });

        recorder.start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        recorder.stop();
        assertEquals("[short]", events.toString());

        recorder.start();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(2, events.size());
        assertTrue(events.get(1), events.get(1).equals("finish 60 voice1.amr"));
        recorder.stop();
        assertEquals(2, events.size());
    }
}
