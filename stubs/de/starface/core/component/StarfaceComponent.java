package de.starface.core.component;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bushe.swing.event.annotation.AnnotationProcessor;

/**
 * Stand-in for the STARFACE component base class. startup() starts the component when
 * startupCondition() holds: it registers the component's @EventSubscriber methods on the EventBus
 * and calls startComponent(); shutdown() calls shutdownComponent() and unregisters them. A failure
 * is logged, not thrown.
 */
public abstract class StarfaceComponent {
	private final Log log = LogFactory.getLog(getClass());
	private volatile boolean running;

	public boolean isRunning() {
		return running;
	}

	public synchronized void startup() {
		if (running) {
			return;
		}
		try {
			if (startupCondition()) {
				AnnotationProcessor.process(this);
				startComponent();
				running = true;
			}
		} catch (Throwable t) {
			log.error("Starting " + getClass().getSimpleName() + " failed", t);
		}
	}

	public synchronized void shutdown() {
		if (!running) {
			return;
		}
		try {
			shutdownComponent();
		} catch (Throwable t) {
			log.error("Shutting down " + getClass().getSimpleName() + " failed", t);
		}
		AnnotationProcessor.unprocess(this);
		running = false;
	}

	protected boolean startupCondition() {
		return true;
	}

	protected void startComponent() throws Throwable {
	}

	protected void shutdownComponent() throws Throwable {
	}
}
