/*
 * Declares a ComponentRegistrar with no members of its own, so it relies only on what the
 * interface supplies.
 */
package inject.lazy;

import registrar.ComponentRegistrar;

public final class EmptyComponentRegistrar implements ComponentRegistrar {
}
