/*
 * Shares one ReportManager whose reporter is a new ReportStore from class load.
 */
package net.fendalix;

public abstract class ReportHolder {
    public static final ReportManager manager=new ReportManager();

static{manager.reporter=null;manager.reporter=new ReportStore();}
}
