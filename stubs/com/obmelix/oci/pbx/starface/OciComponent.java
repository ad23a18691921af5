/*
 * Fields keep the subscribers so shutdownComponent unsubscribes the same objects startComponent
 * subscribed; each method reference is a new object. log stays null until initComponent.
 */
package com.obmelix.oci.pbx.starface;

import com.obmelix.oci.events.call.CallEvent;
import com.obmelix.oci.events.group.GroupCallEvent;
import com.obmelix.oci.events.queue.QueueCallEvent;

import de.starface.core.component.StarfaceComponent;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;

import org.apache.commons.logging.Log;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Stand-in for the call library's STARFACE component: while it runs, the call, group-call and
 * queue-call events published on the EventBus reach its handlers.
 */
public abstract class OciComponent extends StarfaceComponent {
	protected Log log;

	private final EventSubscriber<CallEvent> callSubscriber = this::onCallEvent;
	private final EventSubscriber<GroupCallEvent> groupCallSubscriber = this::onGroupCallEvent;
	private final EventSubscriber<QueueCallEvent> queueCallSubscriber = this::onQueueCallEvent;

	public void initComponent(IRuntimeEnvironment context) {
		log = context.getLog();
	}

	public abstract void onCallEvent(CallEvent event);

	public abstract void onGroupCallEvent(GroupCallEvent event);

	public abstract void onQueueCallEvent(QueueCallEvent event);

	@Override
	protected void startComponent() {
		EventBus.subscribe(CallEvent.class, callSubscriber);
		EventBus.subscribe(GroupCallEvent.class, groupCallSubscriber);
		EventBus.subscribe(QueueCallEvent.class, queueCallSubscriber);
	}

	@Override
	protected void shutdownComponent() {
		EventBus.unsubscribe(CallEvent.class, callSubscriber);
		EventBus.unsubscribe(GroupCallEvent.class, groupCallSubscriber);
		EventBus.unsubscribe(QueueCallEvent.class, queueCallSubscriber);
	}
}
