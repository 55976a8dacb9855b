/*
 * Supplies ExecutorScheduler components to a ComponentContainer. Each of the four shared instances
 * carries a kind from 0 to 3, and create looks up the Executor registered under the matching
 * qualifier annotation and wraps it in a new scheduler.
 */
package component.executor;

import app.shape.Checks;
import common.ComponentContainer;
import concurrent.Background;
import concurrent.Blocking;
import concurrent.Lightweight;
import concurrent.Ui;
import dispatch.ExecutorScheduler;
import inject.lazy.ComponentFactory;
import inject.lazy.Qualified;
import java.util.concurrent.Executor;

/**
 * Provides an {@link ExecutorScheduler} over the {@link Executor} qualified by one of these
 * annotations.
 *
 * <ul>
 *   <li>{@link Background}
 *   <li>{@link Lightweight}
 *   <li>{@link Blocking}
 *   <li>{@link Ui}
 * </ul>
 */
public final class ExecutorProvider implements ComponentFactory {
  /**
   * Selects the qualifier: 0 is Background, 1 Lightweight and 2 Blocking, while 3 and any other
   * value fall through to Ui.
   */
  public final int kind;
  public static final ExecutorProvider BACKGROUND_EXECUTOR = new ExecutorProvider(0);
  public static final ExecutorProvider LIGHTWEIGHT_EXECUTOR = new ExecutorProvider(1);
  public static final ExecutorProvider BLOCKING_EXECUTOR = new ExecutorProvider(2);
  public static final ExecutorProvider UI_EXECUTOR = new ExecutorProvider(3);

  public ExecutorProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public Object create(ComponentContainer container) {
    // Every branch calls provideExecutor, which switches on kind itself, so create returns what
    // provideExecutor would.
    switch (kind) {
      case 0:
        return provideExecutor(container);
      case 1:
        return provideExecutor(container);
      case 2:
        return provideExecutor(container);
      default:
        return provideExecutor(container);
    }
  }

  public ExecutorScheduler provideExecutor(ComponentContainer container) {
    switch (kind) {
      case 0:
        Object background = container.get(new Qualified(Background.class, Executor.class));
        // Each lookup passes through Checks.checkExpressionValue before being cast to Executor; a
        // value of another type fails that cast with ClassCastException.
        Checks.checkExpressionValue(background, "c.get(Qualified.qualifie…a, Executor::class.java))");
        return new ExecutorScheduler((Executor) background);
      case 1:
        Object lightweight = container.get(new Qualified(Lightweight.class, Executor.class));
        Checks.checkExpressionValue(lightweight, "c.get(Qualified.qualifie…a, Executor::class.java))");
        return new ExecutorScheduler((Executor) lightweight);
      case 2:
        Object blocking = container.get(new Qualified(Blocking.class, Executor.class));
        Checks.checkExpressionValue(blocking, "c.get(Qualified.qualifie…a, Executor::class.java))");
        return new ExecutorScheduler((Executor) blocking);
      default:
        // The default branch covers kind 3 and any out-of-range kind, so those also get the Ui
        // executor.
        Object ui = container.get(new Qualified(Ui.class, Executor.class));
        Checks.checkExpressionValue(ui, "c.get(Qualified.qualifie…a, Executor::class.java))");
        return new ExecutorScheduler((Executor) ui);
    }
  }
}
