/*
 * Keeps one high score as a four-byte int in the "score" record store. getHiscore reads every
 * record and keeps the last value read. When the store is empty it writes and returns a default of
 * 100000. setHiscore deletes and recreates the store, so afterwards it holds exactly one record.
 * Errors are printed, and getHiscore then returns whatever score held, 0 if the store never
 * opened.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

class HiScore {

	public HiScore() {
	}

	public static int getHiscore() {
		int score = 0;
		try {
			RecordStore rs = RecordStore.openRecordStore("score", true);
			System.out.println("openRecordStore");
			if (rs.getNumRecords() != 0) {
				RecordEnumeration re = rs
						.enumerateRecords(null, null, false);
				// Each record overwrites score, so with several records the one enumerated last
				// wins; with a null comparator that order is up to the implementation.
				while (re.hasNextElement()) {
					byte b[] = re.nextRecord();
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					DataInputStream dis = new DataInputStream(bais);
					score = dis.readInt();

				}

			} else {
				score = 100000;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(score);
				byte b[] = baos.toByteArray();
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("hiscore=" + score);

		return score;
	}

	public static void setHiscore(int score) {
		try {
			RecordStore rs = RecordStore.openRecordStore("score", true);
			// The store is closed first because deleteRecordStore refuses to delete a store that
			// is still open.
			rs.closeRecordStore();
			RecordStore.deleteRecordStore("score");
			rs = RecordStore.openRecordStore("score", true);
			System.out.println("openRecordStore for write");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(score);
			byte b[] = baos.toByteArray();
			rs.addRecord(b, 0, b.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
