package com.fennedor.guild.event;

public class GiftChangedEvent {
}
