package com.fennedor.guild.util.rx;

/**
 * Bridges the bus subject to RxBus, handing each emitted event to notifyListeners.
 */
final class RxBusConsumer implements b.c.b_2 {
    private final RxBus bus;
    private RxBusConsumer(RxBus bus){
        this.bus=bus;
    }
    public static b.c.b_2 create(RxBus bus){
        return new RxBusConsumer(bus);
    }
    @Override
    public void a(Object event) {
        bus.notifyListeners(event);
    }
}
