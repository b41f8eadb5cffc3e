/*
 * Declares a public class with no declared members.
 */
package com.cylavik.drivingservice;

public class DataBindingInfo {
}
