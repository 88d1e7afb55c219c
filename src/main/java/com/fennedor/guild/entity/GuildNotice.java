package com.fennedor.guild.entity;

public class GuildNotice {
}
