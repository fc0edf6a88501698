/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbemcmd.mof;

/** Told by MOFParse of its progress and errors. */
public interface MOFStatus {
    void fileOpened(String fileName);

    void filePercent(int percent);

    void setMessage(String message);

    /** Told of an error; returns non-zero to go on. */
    int errorHandler(String error);
}
