/*
 * Carries one Activity_ in a public field that is set after construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Activity_;

/**
 * A new activity was pushed; nothing posts it.
 */
public class ActivityMessageEvent {
    public Activity_ activity;
}
