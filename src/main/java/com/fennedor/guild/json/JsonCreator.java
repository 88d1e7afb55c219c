/*
 * Factory contract that turns one JSONObject into an instance of T.
 */
package com.fennedor.guild.json;

import org.json.JSONObject;

public interface JsonCreator<T> {

    public T create(JSONObject jsonObject);
}
