/*
 * Pairs one RxBus listener with the Rx subscriptions opened on its behalf. register adds the
 * listener to the bus, addSubscription collects subscriptions in a lazily created composite, and
 * unregister first cancels them all and then removes the listener from the bus.
 */
package com.fennedor.guild.util.rx;

public class EventSubscriber {
    private RxBus.Listener listener;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private EventSubscriber(){}
    public static EventSubscriber create(RxBus.Listener listener){
        EventSubscriber subscriber=new EventSubscriber();
        subscriber.listener=listener;
        return subscriber;
    }
    public EventSubscriber register(){
        RxBus.getInstance().register(listener);
        return this;
    }
    public void addSubscription(rx.Subscription subscription){
        // Created on first use and again after each unsubscribe.
        if(subscriptions==null){
            subscriptions=new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
    public void unsubscribe(){
        if(subscriptions!=null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
        // Dropping the used composite lets addSubscription start a fresh one; an already
        // unsubscribed CompositeSubscription would cancel anything added to it at once.
        if(subscriptions!=null)
            subscriptions=null;
    }
    public void unregister(){
        unsubscribe();
        RxBus.getInstance().unregister(listener);
    }
}
