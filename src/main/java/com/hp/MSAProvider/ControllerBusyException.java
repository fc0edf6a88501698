/*
 * Declares a checked exception type that carries no extra fields or methods.
 */
package com.hp.MSAProvider;

public class ControllerBusyException extends Exception
{
                     
}
