/*
 * Plain holder for one slot's signal; a new instance reads as having no registered cell until
 * level is set.
 */
package signal;

/**
 * One cell slot of the status bar: level 0-4, or -1 when there is no registered cell; type is the
 * radio (1 GSM, 2 CDMA, 3 LTE, 4 WCDMA, 5 TD-SCDMA, 6 NR, 0 unknown).
 */
public final class SignalInfo {
    public int level = -1;
    public int type;
}
