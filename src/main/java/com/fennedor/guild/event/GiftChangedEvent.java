package com.fennedor.guild.event;

/**
 * The user's gift packs changed; nothing posts it.
 */
public class GiftChangedEvent {
}
