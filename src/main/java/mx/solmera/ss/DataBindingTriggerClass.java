/*
 * Declares an empty public class with no fields or methods.
 */
package mx.solmera.ss;

public class DataBindingTriggerClass {}
