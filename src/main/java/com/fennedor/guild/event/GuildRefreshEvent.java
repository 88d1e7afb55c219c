package com.fennedor.guild.event;

public class GuildRefreshEvent {
}
