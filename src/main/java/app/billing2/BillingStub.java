/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package app.billing2;

public class BillingStub {
}
