package com.fennedor.guild.util.error;

/**
 * The avatar could not be uploaded (ImageUploader).
 */
public class AvatarUploadException extends RuntimeException {
}
