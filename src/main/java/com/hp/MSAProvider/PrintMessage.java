/*
 * Console logging helpers gated by trace level: each public method forwards to print, which writes
 * to standard output only when tracing is enabled; printMessageWithDateTime adds a short date and
 * medium time as a prefix.
 */
package com.hp.MSAProvider;

import java.text.DateFormat;
import java.util.Date;

public class PrintMessage
{
	static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
	public static final boolean traceLow = SharedConstants.DEBUG >= SharedConstants.TRACE_LOW;  
	public static final boolean traceMedium = SharedConstants.DEBUG >= SharedConstants.TRACE_MEDIUM;  
	public static final boolean traceHigh = SharedConstants.DEBUG >= SharedConstants.TRACE_HIGH;  
	public static final boolean traceAll = SharedConstants.DEBUG >= SharedConstants.TRACE_ALL;
	private static final String COPYRIGHT = SharedConstants.COPYRIGHT;

	/**
	 * Prints the message prefixed with the current date and time.
	 */
	public static void printMessageWithDateTime(String msg)
	{
		msg =  new String(df.format(new Date()) + ":  "+ msg);
		print(msg, true);
	}

	public static void printMessage(String msg)
	{
		print(msg, true);
	}

	public static void printMessageNoNewLine(String msg)
	{
		print(msg, false);
	}

	private static void print(String msg, boolean newLine)
	{
		// The four levels are nested thresholds, so this holds exactly when DEBUG is at least
		// TRACE_LOW; with DEBUG set to TRACE_ALL, every message prints.
		if(traceAll || traceHigh || traceMedium || traceLow)
		{
			if (newLine)
				System.out.println(msg);
			else
				System.out.print(msg);
		}
	}
}
