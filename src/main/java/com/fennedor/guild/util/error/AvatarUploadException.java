package com.fennedor.guild.util.error;

public class AvatarUploadException extends RuntimeException {
}
