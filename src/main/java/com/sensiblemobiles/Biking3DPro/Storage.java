/*
 * Each key names its own record store, created on first use, whose record 1 holds the value as
 * UTF-8 bytes. read and write open and close the store on each call. Errors are printed and then
 * dropped, so read returns "" and write simply stops.
 */
package com.sensiblemobiles.Biking3DPro;

import javax.microedition.rms.RecordStore;

/**
 * Strings kept in the record store, one store a key.
 */
public class Storage
{
    // The stored string, or "" when there is none
    public static String read(String key)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            // Record 1 is the ID a new store gives its first record, which is the one addRecord
            // below creates.
            String value = store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : "";
            store.closeRecordStore();
            return value;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static void write(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            // Overwriting record 1 keeps one record per store, so read always finds the latest
            // value there.
            if (store.getNumRecords() > 0)
            {
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
