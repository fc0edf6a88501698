/*
 * MOF parser callback that echoes opened files, messages and errors to standard error with a ":::"
 * prefix, and ignores progress percentages.
 */
package com.hp.MSAProvider;

import org.snia.wbemcmd.mof.MOFStatus;

class ParseStatus implements MOFStatus
{
    public void fileOpened(String filename)
    {
            System.err.println(":::"+" " +filename);
    }

    public void filePercent(int perc)
    {

    }

    public void setMessage(String msg)
    {
            System.err.println(":::"+" " +msg);
    }

    public int errorHandler(String error)
    {
	System.err.println(":::"+" " +error);
        return 1;
    }

}
