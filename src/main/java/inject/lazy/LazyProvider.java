package inject.lazy;

import app.model.SwitchingHandler;
import callback.ResetCallback;
import consumer.Consumer;
import provider.Deferred;
import provider.Factory;
import provider.Provider;

/**
 * A {@link Provider} that delegates {@code get()} to another provider. While the delegate is still
 * the {@link #UNINITIALIZED} placeholder, consumers passed to {@link #whenReady(Consumer)} are
 * chained onto the handler instead of being called.
 */
public final class LazyProvider implements Provider, Deferred {

  /** The provider that calls to get() are delegated to. */
  public volatile Provider instance;
  public Factory factory;

  public static final SwitchingHandler FACTORY_CONSTRUCTOR = new SwitchingHandler(18);
  public static final Sentinel UNINITIALIZED = new Sentinel(1);

  public LazyProvider(SwitchingHandler factory, Provider instance) {
    this.factory = factory;
    this.instance = instance;
  }

  /**
   * Passes the current delegate to {@code consumer}, or queues the consumer while the delegate is
   * still uninitialized.
   */
  public void whenReady(Consumer consumer) {
    // Reads the volatile field once so the check and the call below see the same delegate.
    Provider current = instance;
    if (current != UNINITIALIZED) {
      consumer.accept(current);
      return;
    }
    Provider result = null;
    synchronized (this) {
      // Checked again under the lock, because the delegate may have been replaced since the
      // unlocked read.
      if (instance != UNINITIALIZED) {
        result = instance;
      } else {
        // Replaces factory with a ResetCallback built from the previous factory and this consumer.
        factory = new ResetCallback(3, factory, consumer);
      }
    }
    // The consumer is called outside the lock, so it never runs while this monitor is held.
    if (result != null) {
      consumer.accept(result);
    }
  }

  @Override
  public Object get() {
    return instance.get();
  }
}
