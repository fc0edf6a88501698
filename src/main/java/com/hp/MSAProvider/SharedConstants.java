/*
 * Shared trace-level thresholds; PrintMessage compares DEBUG against them by size, and DEBUG is
 * fixed at TRACE_ALL, the highest.
 */
package com.hp.MSAProvider;

public class SharedConstants
{
	public static final String COPYRIGHT = "(c) Copyright ...";

	//  Trace values under Debug level
	public static final int TRACE_OFF    = 0x00;
	public static final int TRACE_LOW    = 0x01;
	public static final int TRACE_MEDIUM = 0x03;
	public static final int TRACE_HIGH   = 0x07;
	public static final int TRACE_ALL    = 0x0F;
	public static final int DEBUG        = TRACE_ALL;
}
