package com.fennedor.guild.event;

/**
 * The app exits; nothing posts it (ActivitySetting would reset its exit button).
 */
public class ExitAppEvent {
}
