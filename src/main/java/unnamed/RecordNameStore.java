/*
 * Wraps one RMS record store, opened or created by name in the constructor. readName returns the
 * string stored at the start of the first record the enumeration yields, or "Error" for an empty
 * store or a failed read. hasRecords reports whether the store holds any record, returning false
 * on failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordNameStore {
    private String recordStoreName = "";
    RecordStore recordStore;

    public RecordNameStore(String name) {
        this.recordStoreName = name;
        try {
            this.recordStore = RecordStore.openRecordStore(this.recordStoreName, true);
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer().append(exception).toString());
        }
    }

    public final String readName() {
        try {
            RecordEnumeration recordEnumeration;
            // There is no filter or comparator, so the order of records is implementation-defined.
            if ((recordEnumeration = this.recordStore.enumerateRecords(null, null, true)).hasNextElement() && recordEnumeration.numRecords() > 0) {
                int n = recordEnumeration.nextRecordId();
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(this.recordStore.getRecord(n)));
                // The record bytes are already copied out, so the enumeration can be released
                // before parsing.
                recordEnumeration.destroy();
                // readUTF expects a 2-byte length followed by modified UTF-8; a record too short
                // for that raises EOFException and yields "Error".
                String string = dataInputStream.readUTF();
                System.out.println(new StringBuffer("name = ").append(string).toString());
                return string;
            }
            recordEnumeration.destroy();
            return "Error";
        }
        catch (RecordStoreException recordStoreException) {
            System.out.println(recordStoreException);
            recordStoreException.printStackTrace();
            return "Error";
        }
        catch (EOFException eOFException) {
            System.out.println(new StringBuffer("getfileName seting EOFException").append(eOFException).toString());
            eOFException.printStackTrace();
            return "Error";
        }
        catch (IOException iOException) {
            System.out.println(iOException);
            iOException.printStackTrace();
            return "Error";
        }
    }

    public final boolean hasRecords() {
        try {
            // Any exception also answers false.
            if (this.recordStore.getNumRecords() > 0) return true;
            return false;
        }
        catch (Exception exception) {
            // empty catch block
        }
        return false;
    }
}
