/*
 * Gathers data about the serving mobile cell and its neighbours from TelephonyManager, and reports
 * it as plain values, an int array, or JSON. The constructor registers a PhoneStateListener only
 * when the check in util.a passes; otherwise the TelephonyManager stays null and every reader
 * returns zeros, empty arrays, or null. GSM readings (cell id, area code, operator codes) are
 * refreshed by j(), which each public getter runs first unless the flag o is set. CDMA readings
 * are stored as record objects, which h() and b() append to a list. The z table supplies the
 * permission, service, method and JSON key strings at run time.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    /**
     * Filled once by the static block with fourteen strings. These are used as the permission and
     * service names, the reflective CDMA method names, and the JSON keys in c().
     */
    private static final String[] z;
    /**
     * Read by d() as the serving cell's signal value, placed right after the serving cell id.
     */
    int a_3;
    private int b;
    private int c;
    /**
     * Set only when j() reads CDMA base station data, either directly or through reflection.
     * Reported by e(), and decides whether c() swaps in the CDMA record.
     */
    private boolean d;
    /**
     * True only when j() saw a GSM phone with a GsmCellLocation, even if the cell id was rejected.
     * Reported by f().
     */
    private boolean e;
    private int f;
    /**
     * Base station latitude. The CDMA paths divide it by 14400, while the reflective path in j()
     * stores the raw integer. i holds the longitude under the same rule.
     */
    private double g;
    private double i;
    /**
     * Mobile country code (j) and network code (k). Both are taken from a five-character operator
     * string and reset to 0 by j() before each read.
     */
    private int j;
    private int k;
    private int l;
    private int m;
    /**
     * Once h() or b() sets this on a CDMA phone, the getters stop calling j() and return the last
     * stored values. Only access$6400 clears it again.
     */
    boolean o;
    private String p;
    /**
     * Grows by one record on each successful CDMA read in h(), b() or j(). Nothing shown here
     * removes records from it.
     */
    private ArrayList<a> q = new ArrayList<>();
    private PhoneStateListener h;
    private TelephonyManager n;

    // Decodes the string table with a five-value XOR key.
    static {
        // A stage counter starting at -1 drives the outer loop. The default case fills slot 0,
        // then each later stage fills the next slot, and stage 12 fills slot 13 and publishes the
        // table as z. Every string is decoded in place before it is stored.
        String[] table = new String[14];
        int slot = 0;
        String encoded = "";
        int stage = -1;
        next: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int done;
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key depends on the character index modulo 5. For example, index 7
                        // gives 7 % 5 = 2, so that character is XORed with 86.
                        switch (keyPos % 5) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 86;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 112;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[slot] = value;
                            slot = 2;
                            encoded = "";
                            stage = 1;
                            continue next;
                        case 1:
                            table[slot] = value;
                            slot = 3;
                            encoded = "";
                            stage = 2;
                            continue next;
                        case 2:
                            table[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            continue next;
                        case 3:
                            table[slot] = value;
                            slot = 5;
                            encoded = "";
                            stage = 4;
                            continue next;
                        case 4:
                            table[slot] = value;
                            slot = 6;
                            encoded = "";
                            stage = 5;
                            continue next;
                        case 5:
                            table[slot] = value;
                            slot = 7;
                            encoded = "";
                            stage = 6;
                            continue next;
                        case 6:
                            table[slot] = value;
                            slot = 8;
                            encoded = "";
                            stage = 7;
                            continue next;
                        case 7:
                            table[slot] = value;
                            slot = 9;
                            encoded = "";
                            stage = 8;
                            continue next;
                        case 8:
                            table[slot] = value;
                            slot = 10;
                            encoded = "";
                            stage = 9;
                            continue next;
                        case 9:
                            table[slot] = value;
                            slot = 11;
                            encoded = "";
                            stage = 10;
                            continue next;
                        case 10:
                            table[slot] = value;
                            slot = 12;
                            encoded = "";
                            stage = 11;
                            continue next;
                        case 11:
                            table[slot] = value;
                            slot = 13;
                            encoded = "";
                            stage = 12;
                            continue next;
                        case 12:
                            table[slot] = value;
                            z = table;
                            break next;
                        default:
                            table[slot] = value;
                            slot = 1;
                            encoded = "";
                            stage = 0;
                            continue next;
                    }
                }
                done = 0;
            }
        }
    }

    public b(Context context) {
        // Only when this check passes are the listener and TelephonyManager set. Without it, n
        // stays null and every later read degrades to default values.
        if (cn.jpush.android.util.a.c(context, z[6])) {
            h = new c(this);
            n = (TelephonyManager) context.getSystemService(z[7]);
            // The value 18 combines PhoneStateListener's signal strength (2) and cell location
            // (16) events.
            n.listen(h, 18);
        }
    }

    /**
     * Clears o whatever value is passed and always returns false. This makes the next getter call
     * run j() again and re-read the cell.
     */
    static boolean access$6400(b collector, boolean value) {
        collector.o = false;
        return false;
    }

    /**
     * Reads the CDMA base station and returns its record's string form, also kept in p. It returns
     * null for non-CDMA phones, for non-CdmaCellLocation locations, and when any exception is
     * thrown, including the one from a null n.
     */
    private String h() {
        CellLocation cellLocation = n == null ? null : n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int length = networkOperator.length();
            // Only a five-character operator string is split. For example, "12345" gives j = 123
            // and k = 45; any other length leaves j and k unchanged.
            if (length == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (n.getPhoneType() == 2) {
                o = true;
                if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                    // CDMA base station coordinates are given in quarter seconds
                    g = location.getBaseStationLatitude() / 14400.0;
                    i = location.getBaseStationLongitude() / 14400.0;
                    m = location.getSystemId();
                    b = location.getBaseStationId();
                    l = location.getNetworkId();
                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    // The record takes the base station, network and system ids plus the first
                    // three operator digits. A string shorter than three characters throws here
                    // and ends in the silent catch.
                    a record = new a();
                    record.a(b);
                    record.d(l);
                    record.c(m);
                    record.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    record.a(z[0]);
                    q.add(record);
                    String recordText = "" + record.a();
                    x.c();
                    p = record.toString();
                    return p;
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Returns the GSM cell id c, refreshing it through j() unless o is set. d() uses 0 from here
     * to mean there is no serving cell.
     */
    private int i() {
        if (!o) {
            j();
        }
        return c;
    }

    /**
     * Re-reads the current cell location into the fields. GSM phones fill c and f, and CDMA phones
     * fill b, m, l, g and i and set d.
     */
    private void j() {
        // Resetting first means that a phone with no location, or a failed read, reports zeros and
        // false instead of stale values. g, i, m, b and l are not reset here.
        this.e = false;
        d = false;
        c = 0;
        f = 0;
        j = 0;
        k = 0;
        CellLocation cellLocation = n == null ? null : n.getCellLocation();
        if (cellLocation != null) {
            if (n.getPhoneType() == 1 && cellLocation instanceof GsmCellLocation) {
                this.e = true;
                GsmCellLocation location = (GsmCellLocation) cellLocation;
                int cid = location.getCid();
                // A cell id of 0 or below, or exactly 65535, is rejected, so c and f keep the 0
                // set above.
                if (cid > 0 && cid != 65535) {
                    c = cid;
                    f = location.getLac();
                }
            }
            try {
                String networkOperator = n.getNetworkOperator();
                int length = networkOperator.length();
                if (length == 5) {
                    j = Integer.parseInt(networkOperator.substring(0, 3));
                    k = Integer.parseInt(networkOperator.substring(3, length));
                }
                if (n.getPhoneType() == 2) {
                    if (cellLocation instanceof CdmaCellLocation) {
                        if (cellLocation != null) {
                            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                            g = location.getBaseStationLatitude() / 14400.0;
                            i = location.getBaseStationLongitude() / 14400.0;
                            m = location.getSystemId();
                            b = location.getBaseStationId();
                            l = location.getNetworkId();
                            String systemIdText = "" + m;
                            x.d();
                            String baseStationIdText = "" + b;
                            x.d();
                            String networkIdText = "" + l;
                            x.d();
                            a record = new a();
                            record.a(b);
                            record.d(l);
                            record.c(m);
                            // Unlike h() and b(), this path skips the network code when the
                            // operator string is null or shorter than three characters, rather
                            // than throwing.
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                record.b(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            record.a(z[0]);
                            q.add(record);
                            String recordText = "" + record.a();
                            x.c();
                            p = record.toString();
                            d = true;
                        }
                    } else {
                        // Other CDMA location types are read through reflection
                        Class locationClass = cellLocation.getClass();
                        Class[] paramTypes = new Class[0];
                        Method baseStationIdMethod = locationClass.getMethod(z[5], paramTypes);
                        Method systemIdMethod = locationClass.getMethod(z[3], paramTypes);
                        Method networkIdMethod = locationClass.getMethod(z[2], paramTypes);
                        Object[] noArgs = new Object[0];
                        b = (Integer) baseStationIdMethod.invoke(cellLocation, noArgs);
                        m = (Integer) systemIdMethod.invoke(cellLocation, noArgs);
                        l = (Integer) networkIdMethod.invoke(cellLocation, noArgs);
                        Method latitudeMethod = locationClass.getMethod(z[4], paramTypes);
                        Method longitudeMethod = locationClass.getMethod(z[1], paramTypes);
                        // The reflected latitude and longitude are stored as raw integers, without
                        // the division by 14400 applied to CdmaCellLocation.
                        g = ((Integer) latitudeMethod.invoke(cellLocation, noArgs)).intValue();
                        i = ((Integer) longitudeMethod.invoke(cellLocation, noArgs)).intValue();
                        d = true;
                    }
                }
            } catch (Exception e) {
                x.j();
            }
        }
    }

    /**
     * Returns the CDMA base station id b, refreshing through j() unless o is set.
     */
    public final int a() {
        if (!o) {
            j();
        }
        return b;
    }

    /**
     * Does the same CDMA read as h() but returns the record's JSON array form. It returns null in
     * all the cases where h() returns null.
     */
    public final JSONArray b() {
        CellLocation cellLocation = n == null ? null : n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (n.getPhoneType() == 2) {
                o = true;
                if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                    g = location.getBaseStationLatitude() / 14400.0;
                    i = location.getBaseStationLongitude() / 14400.0;
                    m = location.getSystemId();
                    b = location.getBaseStationId();
                    l = location.getNetworkId();
                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a record = new a();
                    record.a(b);
                    record.d(l);
                    record.c(m);
                    record.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    record.a(z[0]);
                    q.add(record);
                    return record.b();
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Builds one JSON object per cell pair from d(), with at most three cells, each carrying the
     * shared area code, country code and network code. When CDMA data exists, the whole array is
     * replaced by the single record from h().
     */
    public final JSONArray c() {
        JSONArray array = new JSONArray();
        int[] cells = d();
        if (!o) {
            j();
        }
        double lac = f;
        if (!o) {
            j();
        }
        int mcc = this.j;
        if (!o) {
            j();
        }
        int mnc = this.k;
        // A result of fewer than two entries (empty, or only the serving id) is replaced by the
        // serving cell id with -60. Since -60 lies outside 0..31, its signal becomes 0.
        if (cells == null || cells.length < 2) {
            cells = new int[]{c, -60};
        }
        // The bound i <= 4 allows only the indices 0, 2 and 4, so at most three cells are
        // reported.
        for (int i = 0; i < cells.length && i <= 4; i += 2) {
            int next = cells[i + 1];
            // Values from 0 to 31 are mapped linearly to dBm; for example, 10 gives 10 * 2 - 113 =
            // -93. Any other value gives 0.
            int signal = next >= 0 && next <= 31 ? next * 2 - 113 : 0;
            try {
                JSONObject object = new JSONObject();
                object.put(z[11], cells[i]);
                object.put(z[12], lac);
                object.put(z[8], mcc);
                object.put(z[10], mnc);
                object.put(z[13], signal);
                object.put(z[9], 0);
                array.put(object);
            } catch (Exception e) {
                e.getMessage();
                x.f();
            }
        }
        // If building this object throws JSONException or NullPointerException, the per-cell array
        // built above is returned unchanged.
        if (e()) {
            try {
                JSONObject object = new JSONObject(h());
                array = new JSONArray().put(object);
            } catch (JSONException | NullPointerException e) {}
        }
        return array;
    }

    /**
     * Returns an empty array when there is no serving cell. It returns just the serving id when
     * there are no neighbours, and otherwise returns alternating cell ids and signal values,
     * starting with the serving cell and a_3.
     */
    public final int[] d() {
        int[] cells;
        if (i() == 0) {
            cells = new int[0];
        } else {
            List<NeighboringCellInfo> neighboringCellInfo = n.getNeighboringCellInfo();
            if (neighboringCellInfo != null && neighboringCellInfo.size() != 0) {
                // Pairs of cell id and signal strength, starting with the serving cell
                int[] buffer = new int[neighboringCellInfo.size() * 2 + 2];
                buffer[0] = i();
                buffer[1] = a_3;
                int pos = 2;
                for (NeighboringCellInfo info : neighboringCellInfo) {
                    int cid = info.getCid();
                    // Neighbours with a cell id of 0 or below, or 65535, are skipped, which is why
                    // the buffer is trimmed afterwards.
                    if (cid > 0 && cid != 65535) {
                        int next = pos + 1;
                        buffer[pos] = cid;
                        pos = next + 1;
                        buffer[next] = info.getRssi();
                    }
                }
                // For example, three neighbours with one rejected give a buffer of 8 and pos 6.
                // The result is then [serving id, a_3, id, rssi, id, rssi].
                cells = new int[pos];
                System.arraycopy(buffer, 0, cells, 0, pos);
            } else {
                cells = new int[]{i()};
            }
        }
        return cells;
    }

    /**
     * Reports whether CDMA base station data was read, refreshing through j() unless o is set.
     */
    public final boolean e() {
        if (!o) {
            j();
        }
        return d;
    }

    /**
     * Reports whether the phone was seen as GSM with a GsmCellLocation, refreshing through j()
     * unless o is set.
     */
    public final boolean f() {
        if (!o) {
            j();
        }
        return e;
    }

    /**
     * On a GSM phone without CDMA data, this runs d() and discards the result. It returns the same
     * fixed constant on every path.
     */
    public final float g() {
        if (!e() && f()) {
            d();
        }
        return 1.0653532E09F;
    }
}
