/*
 * Stateless AudioRecorder.FileSupplier shared as one instance; each getFile call returns whatever
 * ChatReplyView.createRecordFile produces at that moment.
 */
package com.fennedor.guild.view;

import com.fennedor.guild.util.audio.AudioRecorder;

import java.io.File;

final class RecordFileSupplier implements AudioRecorder.FileSupplier {
    private static final RecordFileSupplier INSTANCE = new RecordFileSupplier();

    private RecordFileSupplier() {
        // use getInstance
    }

    public static AudioRecorder.FileSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public File getFile() {
        return ChatReplyView.createRecordFile();
    }
}
