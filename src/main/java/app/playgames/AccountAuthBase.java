/*
 * Abstract subclass of AuthObject that adds no members of its own.
 */
package app.playgames;

public abstract class AccountAuthBase extends AuthObject {
}
