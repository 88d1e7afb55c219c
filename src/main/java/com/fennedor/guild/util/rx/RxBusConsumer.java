/*
 * Action1 that RxBus subscribes to its own subject, passing each event delivered on the main
 * thread to that bus's notifyListeners.
 */
package com.fennedor.guild.util.rx;

final class RxBusConsumer implements rx.functions.Action1 {
    private final RxBus bus;
    private RxBusConsumer(RxBus bus){
        this.bus=bus;
    }
    public static rx.functions.Action1 create(RxBus bus){
        return new RxBusConsumer(bus);
    }
    @Override
    public void call(Object event) {
        bus.notifyListeners(event);
    }
}
