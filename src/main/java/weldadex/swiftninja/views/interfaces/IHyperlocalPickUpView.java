/*
 * Empty interface: it declares no methods, so any class can implement it with no further code.
 */
package weldadex.swiftninja.views.interfaces;

public interface IHyperlocalPickUpView {
}
