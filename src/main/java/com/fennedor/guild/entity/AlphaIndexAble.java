/*
 * Declares two string getters, getAlpha and getAbbr, for implementers to supply.
 */
package com.fennedor.guild.entity;

public interface AlphaIndexAble {

    String getAlpha();
    String getAbbr();
}
