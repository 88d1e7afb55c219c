/*
 * Process-wide event bus. post pushes events into a serialized PublishSubject, and the
 * constructor's single subscription observes it on the main thread. RxBusConsumer passes each
 * event to notifyListeners, which calls every registered listener that is still reachable.
 * Listeners are held as soft references in a map keyed by class name, and all changes to the map
 * happen under lock.
 */
package com.fennedor.guild.util.rx;

import com.fennedor.guild.util.InstanceCache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class RxBus {
    private final rx.subjects.Subject<Object,Object> bus=new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    private Object lock=new Object();
    /**
     * Values are SoftReferences, so a listener that nothing else holds can be cleared under memory
     * pressure; notifyListeners then skips it.
     */
    private Map<String,SoftReference<Listener>> listeners=new WeakHashMap<>();
    private  RxBus() {
        // This is the only subscriber to bus, so events reach listeners only through this
        // main-thread delivery.
        bus.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RxBusConsumer.create(this));
    }
    public static RxBus getInstance(){
        return InstanceCache.getInstance(RxBus.class);
    }
    void notifyListeners(Object event){
        // Holds the lock for the whole loop and iterates a copy of the values, so register and
        // unregister cannot change what is iterated.
        synchronized (lock){
            for(SoftReference<Listener> ref:new ArrayList<>(listeners.values())){
                if(ref!=null){
                    Listener listener=ref.get();
                    if(listener!=null){
                        listener.onEvent(event);
                    }
                }
            }
        }
    }
    // Listeners are keyed by class name, so one instance per listener class is kept
    public void register(Listener listener) {
        if (listener == null)
            return;
        synchronized (lock) {
            String key = listener.getClass().getName();
            SoftReference<Listener> ref = new SoftReference<>(listener);
            listeners.put(key, ref);
        }
    }
    public void post(Object event){
        // An event is dropped when no listener is registered or the subject has no observer.
        if(listeners.size()>0 && bus.hasObservers()){
            bus.onNext(event);
        }
    }
    public void unregister(Listener listener){
        if(listener==null)
            return;
        synchronized (lock){
            // Removal is by class name, so passing any instance removes whichever instance of that
            // class is registered.
            String key=listener.getClass().getName();
            listeners.remove(key);
        }
    }
    public interface Listener{
        void onEvent(Object event);
    }
    public interface SubscriptionListener extends Listener{
        void onSubscription(rx.Subscription subscription);
    }
}
