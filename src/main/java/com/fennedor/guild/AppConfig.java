package com.fennedor.guild;

/**
 * Build switches.
 */
public class AppConfig {
    /**
     * Debug mode: GuildApi logs every request and answer, and no CrashHandler is made.
     */
    public static final boolean IS_DEBUG_MODE = false;
    /**
     * GuildApi sends the parameters and reads the answer DES-encrypted (DesCipher).
     */
    public static final boolean ENCRYPT = true;
}
