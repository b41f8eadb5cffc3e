/*
 * Empty public class in this package; it declares no fields or methods.
 */
package com.cylavik.chehaomai.andr;

public class DataBindingTriggerClass {
}
