/*
 * Empty marker interface implemented by BaseListener; it declares no methods.
 */
package weldadex.swiftninja.base;

public interface IBaseListener {
}
