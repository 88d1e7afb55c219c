/*
 * Wraps the sent CandidateGift in a final field so listeners can see which gift went out.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.CandidateGift;

/**
 * A gift (vote) was sent to a guild candidate.
 */
public class CandidateGiftEvent {
    public final CandidateGift gift;

    public CandidateGiftEvent(CandidateGift gift) {
        this.gift = gift;
    }
}
