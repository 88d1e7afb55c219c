/*
 * Reacts to IM connection status changes. When the account is kicked offline by another client, it
 * disconnects the message manager and broadcasts a GuildUpdateEvent on the RxBus; every other
 * status is ignored.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.util.rx.RxBus;

import io.rong.imlib.RongIMClient;

class ConnectionChangeHandler implements RongIMClient.ConnectionStatusListener {
    final MessageManager manager;

    ConnectionChangeHandler(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                // The disconnect runs before the event is posted, so subscribers already find the
                // manager disconnected.
                manager.disconnect();
                RxBus.getInstance().post(new GuildUpdateEvent());
                break;
        }
    }
}
