/*
 * By default recordings may last from 1,000 to 60,000 ms. fileSupplier must be set before
 * AudioRecorder.start, which calls it without a check.
 */
package com.fennedor.guild.util.audio;

/**
 * Where recordings go and how long they may be: shorter than minMillis is too short, and the
 * recording stops by itself at maxMillis.
 */
public class RecorderConfig {
    AudioRecorder.FileSupplier fileSupplier;
    long minMillis = 1000;
    long maxMillis = 60000;

    public void setFileSupplier(AudioRecorder.FileSupplier fileSupplier) {
        this.fileSupplier = fileSupplier;
    }
}
