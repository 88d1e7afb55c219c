/*
 * Turns a picked file into a server address. It reads the whole file, sends it Base64 encoded
 * through GuildApi, and returns the image_url field of the reply.
 */
package com.fennedor.guild.util.upload;

import android.util.Base64;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.error.AvatarUploadException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a picked image file and gives back the address the server keeps it under.
 */
public class ImageUploader {

    /**
     * Runs off the main thread. A source that is no local file (a remote avatar address, or none)
     * is returned as it is; a failed upload throws AvatarUploadException.
     */
    public static String upload(String source) {
        if (!CommonUtils.isFileExists(source)) {
            return source;
        }
        File file = new File(source);
        // The buffer has the file's exact length, and readFully either fills all of it or fails.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            // Read failures and server refusals both come out as the same AvatarUploadException,
            // so callers need only one catch.
            throw new AvatarUploadException();
        }
        ApiResult result = GuildApi.getInstance().uploadImage(Base64.encodeToString(bytes, Base64.NO_WRAP));
        if (!result.isSuccess()) {
            throw new AvatarUploadException();
        }
        return result.json.optString("image_url");
    }
}
