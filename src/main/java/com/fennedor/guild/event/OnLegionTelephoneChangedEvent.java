/*
 * Pairs a legion id with the new telephone text, both final, so listeners can find the matching
 * legion by its id.
 */
package com.fennedor.guild.event;

/**
 * A legion got a new telephone number.
 */
public class OnLegionTelephoneChangedEvent {
    public final String legionId;
    public final String telephone;

    public OnLegionTelephoneChangedEvent(String legionId, String telephone) {
        this.legionId = legionId;
        this.telephone = telephone;
    }
}
