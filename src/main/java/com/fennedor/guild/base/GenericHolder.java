package com.fennedor.guild.base;

/**
 * @param <T> 传入的泛型
 */

abstract public class GenericHolder<T> {
}
