/*
 * Packs several unrelated roles into one class: each constructor picks a mode and stores a state
 * object of a matching type, and each method casts state to the type it needs, so a method used on
 * an instance built for another role throws ClassCastException. The cipher constructor runs a
 * password and a 12-byte header through CipherState, and decrypt then carries on from that key
 * state. The item constructor seeds the list that addItem, getItem and forEachItem share, and the
 * header constructor feeds toString.
 */
package app.ui;

import android.os.Bundle;
import cipher.CipherState;
import app.widget.TextJoiner;
import crypto.Printable;
import encoding.Encoders;
import errors.CipherException;
import headers.Headers;
import http.HttpRequest;
import io.realm.b0_2;
import io.realm.log.RealmLog;
import io.realm.mongodb.AppException;
import io.realm.mongodb.sync.SyncSession;
import io.realm.mongodb.sync.o_2;
import items.SyncItem;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import ports.PortProvider;
import protocol.ProtocolMapper;
import session.ConnectionConfig;
import session.SessionContext;
import session.SyncTransport;
import settings.Settings;
import setup.ItemVisitor;
import setup.SessionSetup;
import slots.Placeholder;
import tracing.Tracing;

public final class CipherSession implements PortProvider, b0_2, o_2, Printable {
    public int mode;
    /**
     * Its runtime type is set by the constructor that ran, for example a CipherState in mode 11 or
     * an ArrayList in mode 10.
     */
    public Object state;

    public CipherSession() {
        this.mode = 7;
        Settings settings = new Settings();
        settings.enabled = true;
        this.state = settings;
    }

    @Override
    public final int getPort() {
        // Needs a ConnectionConfig state; protocol index 0 gives 443, index 1 gives 80, and
        // anything else raises an AssertionError.
        ConnectionConfig config = (ConnectionConfig) this.state;
        int currentIndex = ProtocolMapper.toIndex(config.protocol);
        int returnInt;
        if (currentIndex == 0) {
            returnInt = 443;
        } else if (currentIndex == 1) {
            returnInt = 80;
        } else {
            throw new AssertionError(TextJoiner.describe(config.protocol).concat(" not handled"));
        }
        return returnInt;
    }

    /**
     * No constructor here creates an AtomicInteger, so one has to be passed in through the
     * (Object, int) constructor.
     */
    @Override
    public final void setValue(int i) {
        ((AtomicInteger) this.state).set(i);
    }

    public CipherSession(int i) {
        this.mode = i;
        switch (i) {
            case 9:
                this.state = new StringBuffer();
                return;
            case 16:
                this.state = new ConcurrentHashMap();
                return;
            default:
                this.state = new Bundle();
        }
    }

    /**
     * Initialises the key stream from the password and the header bytes, then checks the last
     * header byte against either check value.
     */
    public CipherSession(long checkValue, long altCheckValue, boolean aes_256, byte[] header, char[] password) throws CipherException {
        this.mode = 11;
        CipherState cipherState = new CipherState();
        this.state = cipherState;
        if (password == null || password.length <= 0) {
            throw new CipherException("Wrong password!");
        } else {
            cipherState.init(password, aes_256);
            int keyByte = header[0];
            // Reads header indexes 0 to 11 only, so header needs at least 12 bytes.
            for (int index = 0; index < 12; index++) {
                int next = index + 1;
                // Only the twelfth byte is checked, before it reaches updateKey: its decrypted low
                // byte must equal bits 24 to 31 of checkValue or bits 8 to 15 of altCheckValue. So
                // checkValue 0x12345678 accepts 0x12 and altCheckValue 0xABCD accepts 0xAB.
                if (next == 12) {
                    int check = keyByte ^ ((CipherState) this.state).getKeyByte();
                    if (((byte) check) != ((byte) (checkValue >> 24)) && ((byte) check) != ((byte) (altCheckValue >> 8))) {
                        throw new CipherException("Wrong password!");
                    }
                }
                CipherState engine = (CipherState) this.state;
                // Each decrypted header byte goes to updateKey in order, so the state that decrypt
                // starts from has taken in all 12 bytes.
                engine.updateKey((byte) (keyByte ^ engine.getKeyByte()));
                if (next != 12) {
                    keyByte = header[next];
                }
            }
        }
    }

    public CipherSession(Object state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    public CipherSession(ConnectionConfig config) {
        this(config, 3);
    }

    @Override
    public final int decrypt(byte[] data, int offset, int length) throws CipherException {
        // Negative offset or length is rejected; a range running past the end of data ends in
        // ArrayIndexOutOfBoundsException.
        if (offset < 0 || length < 0) {
            throw new CipherException("one of the input parameters were null in standard decrypt data");
        } else {
            // Decrypts in place and passes each plain byte to updateKey before reading the next,
            // the same order the constructor uses. A length of 0 changes nothing and returns 0.
            for (int i = offset; i < offset + length; i++) {
                CipherState cipherState = (CipherState) this.state;
                byte b = (byte) ((data[i] & 0xff ^ cipherState.getKeyByte()) & 0xff);
                ((CipherState) this.state).updateKey(b);
                data[i] = b;
            }
            return length;
        }
    }

    public void addItem(SyncItem item) {
        // A queued item is skipped, so adding it again keeps a single entry and its first slot.
        if (item.queued) {
            return;
        }
        // List sizes 0 to 3 give slots 0 to 3, then size 4 gives slot 5 and size 5 gives slot 6.
        int size = ((ArrayList) this.state).size();
        // slot 4 is never handed out
        item.slot = size >= 4 ? size + 1 : size;
        item.queued = true;
        ((ArrayList) this.state).add(item);
    }

    public CipherSession(SessionSetup setup) {
        this.mode = 10;
        ArrayList<SyncItem> arrayList = new ArrayList<>();
        this.state = arrayList;
        // The factory item takes slot 0 and the placeholders take slots 1 to 3, so the next
        // addItem hands out slot 5.
        addItem(setup.factory.create());
        addItem(new Placeholder());
        addItem(new Placeholder());
        addItem(new Placeholder());
    }

    public SyncItem getItem(int i) {
        // Undoes the slot gap in addItem: slot 5 reads list index 4 and slot 6 reads index 5,
        // while values up to 4 are used unchanged.
        if (i > 4) {
            i--;
        }
        return (SyncItem) ((ArrayList) this.state).get(i);
    }

    public void forEachItem(ItemVisitor itemVisitor) {
        Iterator it = ((ArrayList) this.state).iterator();
        while (it.hasNext()) {
            itemVisitor.visit((SyncItem) it.next());
        }
    }

    public void sendRequest(HttpRequest httpRequest, byte[] payload) {
        Tracing.begin();
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(((SessionContext) this.state).config.path);
        String path = sb.toString();
        // A payload marks the context and is added as Base64 text after a question mark, through
        // j_2.w; a null payload sends the bare path.
        if (payload != null) {
            ((SessionContext) this.state).hasPayload = true;
            path = androidx.activity.j_2.w(path, "?").append(Encoders.BASE64.encode(payload)).toString();
        }
        // Sends hold the session lock, and Tracing.end runs in finally so tracing closes even if
        // send throws.
        try {
            synchronized (((SessionContext) this.state).session.lock) {
                SyncTransport.send(((SessionContext) this.state).session, httpRequest, path);
            }
        } finally {
            Tracing.end();
        }
    }

    /**
     * Logs the message Session Error[uri]: exception text and picks the call by the error
     * category's ordinal. Ordinal 0 uses RealmLog.b and ordinal 1 uses RealmLog.d at level 4; any
     * other category throws IllegalArgumentException naming it.
     */
    @Override
    public void g(SyncSession syncSession, AppException appExp) {
        Locale locale = Locale.US;
        URI syncUri = syncSession.getConfiguration().s;
        String stringified = appExp.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("Session Error[");
        sb.append(syncUri);
        sb.append("]: ");
        sb.append(stringified);
        String message = sb.toString();
        int ordinal = appExp.getErrorCode().getCategory().ordinal();
        if (ordinal == 0) {
            RealmLog.b(message, null);
        } else if (ordinal == 1) {
            RealmLog.d(4, null, message);
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Unsupported error category: ");
            sb3.append(appExp.getErrorCode().getCategory());
            throw new IllegalArgumentException(sb3.toString());
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            // Prints each pair as a name: value line, so Host, a, Accept, b gives the lines Host:
            // a and Accept: b. The loop runs length/2 times, so an odd last element is dropped and
            // the bounds checks always pass.
            case 5: {
                StringBuilder sb = new StringBuilder();
                String key = null;
                String value = null;
                for (int p = 0; ((String[]) this.state).length / 2 > p; p++) {
                    int index = 2 * p;
                    if (index >= 0 && ((String[]) this.state).length > index) {
                        key = ((String[]) this.state)[index];
                    }
                    sb.append(key);
                    sb.append(": ");
                    int valueIndex = (index + 1);
                    if (valueIndex >= 0 && ((String[]) this.state).length > valueIndex) {
                        value = ((String[]) this.state)[valueIndex];
                    }
                    sb.append(value);
                    sb.append("\n");
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }

    }


    public CipherSession(Headers headers) {
        this.mode = 5;
        List list = headers.values;
        this.state = (String[]) list.toArray(new String[list.size()]);
    }

    public CipherSession(Headers headers, int variant) {
        // The variant argument is ignored; this behaves like the one-argument constructor.
        this(headers);
    }
}
