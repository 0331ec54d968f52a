// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Date;

import java.util.ArrayList;
import java.util.List;

/**
 * Performance of the VLUNs of one volume exported to one host at one sample time (or, in an
 * at-time report, averaged over the samples of one group).
 */
public class TPDSysReporterStats extends TPDBaseObject {

    private Date time = new Date();

    private String vvName;
    private String hostName;
    private double iopsRead;
    private double iopsWrite;
    private double ioKBpsRead;
    private double ioKBpsWrite;
    private double svcTimeMsRead;
    private double svcTimeMsWrite;
    private List<Object> groupByColumnValues = new ArrayList<Object>();

    public String getVvName() {
        return vvName;
    }

    public void setVvName(String vvName) {
        this.vvName = vvName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public double getIopsRead() {
        return iopsRead;
    }

    public void setIopsRead(double iopsRead) {
        this.iopsRead = iopsRead;
    }

    public double getIopsWrite() {
        return iopsWrite;
    }

    public void setIopsWrite(double iopsWrite) {
        this.iopsWrite = iopsWrite;
    }

    public double getIopsTotal() {
        return iopsRead + iopsWrite;
    }

    public double getIoKBpsRead() {
        return ioKBpsRead;
    }

    public void setIoKBpsRead(double ioKBpsRead) {
        this.ioKBpsRead = ioKBpsRead;
    }

    public double getIoKBpsWrite() {
        return ioKBpsWrite;
    }

    public void setIoKBpsWrite(double ioKBpsWrite) {
        this.ioKBpsWrite = ioKBpsWrite;
    }

    public double getIoKBpsTotal() {
        return ioKBpsRead + ioKBpsWrite;
    }

    public double getSvcTimeMsRead() {
        return svcTimeMsRead;
    }

    public void setSvcTimeMsRead(double svcTimeMsRead) {
        this.svcTimeMsRead = svcTimeMsRead;
    }

    public double getSvcTimeMsWrite() {
        return svcTimeMsWrite;
    }

    public void setSvcTimeMsWrite(double svcTimeMsWrite) {
        this.svcTimeMsWrite = svcTimeMsWrite;
    }

    /**
     * Service time of all IOs: read and write times weighted by their IOPS (0 without IO).
     */
    public double getSvcTimeMsTotal() {
        double iops = getIopsTotal();
        return iops == 0 ? 0 : (svcTimeMsRead * iopsRead + svcTimeMsWrite * iopsWrite) / iops;
    }

    /** The values of the query's group-by columns, in the query's column order. */
    public List<Object> getGroupByColumnValues() {
        return groupByColumnValues;
    }

    public void setGroupByColumnValues(List<Object> groupByColumnValues) {
        this.groupByColumnValues = groupByColumnValues;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
