/*
 * Robolectric tests: MessageHandler delivers a LongPair on the main looper, NotifyTask passes its
 * four values on and runs with a null listener without throwing, and tagged Parcel blocks are
 * found again by tag.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import app.messaging.MessageHandler;
import app.model.LongPair;
import app.task.NotifyTask;

import c.x.VersionedParcelParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's small library pieces: MessageHandler, NotifyTask and the tagged Parcel blocks. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void messageHandlerHandsThePairToItsReceiverOnTheMainLooper() throws Exception {
        long[] got = new long[2];
        Thread[] on = new Thread[1];
        MessageHandler handler = new MessageHandler((app.core.ValueReceiver) (first, second) -> {
            got[0] = first;
            got[1] = second;
            on[0] = Thread.currentThread();
        });
        // Joining the sender first makes sure the message is queued before the main looper is
        // drained.
        Thread sender = new Thread(() -> handler.obtainMessage(1, new LongPair(3, 7)).sendToTarget());
        sender.start();
        sender.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new long[]{3, 7}, got);
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
    }

    @Test
    public void notifyTaskHandsItsValuesToTheListener() {
        Object[] got = new Object[4];
        new NotifyTask((a, b, c, flag) -> {
            got[0] = a;
            got[1] = b;
            got[2] = c;
            got[3] = flag;
        }, 1, 2, 3, true).run();
        // The longs come back boxed as Long, so 1L rather than 1 is needed for the arrays to
        // match.
        assertArrayEquals(new Object[]{1L, 2L, 3L, true}, got);
        new NotifyTask(null, 1, 2, 3, false).run();
    }

    @Test
    public void taggedBlocksAreFoundAgainByTag() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        // Each block is an 8-byte header, a length placeholder then the tag, followed by its
        // payload; opening block 2 closes block 1, writing its length 12 at offset 0.
        writer.setOutputField(1);
        parcel.writeInt(42);
        writer.setOutputField(2);
        parcel.writeInt(7);
        writer.closeField();

        parcel.setDataPosition(0);
        // The reader spans 0 to 24: block 1's header gives size 12 and tag 1, it jumps to 12,
        // reads tag 2, and leaves the parcel at offset 20, on the 7.
        assertTrue(new VersionedParcelParcel(parcel).readField(2));
        assertEquals(7, parcel.readInt());
        parcel.setDataPosition(0);
        assertTrue(new VersionedParcelParcel(parcel).readField(1));
        assertEquals(42, parcel.readInt());
        parcel.setDataPosition(0);
        // Tag 3 is absent: the reader reaches the end with fieldId 2 and returns false.
        assertFalse(new VersionedParcelParcel(parcel).readField(3));
        parcel.recycle();
    }
}
