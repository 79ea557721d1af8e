/*
 * Declares an empty public class with no fields or methods.
 */
package com.welromex.stressrelief;

public class DataBindingTriggerClass {
}
