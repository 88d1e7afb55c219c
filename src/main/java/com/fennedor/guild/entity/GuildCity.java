package com.fennedor.guild.entity;

public class GuildCity {
}
