/*
 * Holds one city name in a public field; the empty constructor leaves it null.
 */
package com.fennedor.guild.entity;

/**
 * 有公会的城市。The list is the server's city names; "全部" is added in front and never stored.
 */
public class GuildCity {
    public String name;

    public GuildCity() {
    }

    public GuildCity(String name) {
        this.name = name;
    }
}
