/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package org.valdano.app;

public class DataBindingTriggerClass {
}
