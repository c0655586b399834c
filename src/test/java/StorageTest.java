/*
 * Writes through Rms and HiScore and reads the values back through new Rms objects or direct
 * record store reads. It covers the fixed counters, named Settings values, numbered save blocks,
 * the top-five list and the high score, plus what each returns when its record is missing. The
 * tests share the emulator's in-memory stores, so values persist between tests in one run.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Rms and HiScore on the running emulator's record stores. */
public class StorageTest {

	@Before
	public void emulator() throws Exception {
		Phone.start();
	}

	/**
	 * Opens the store with create set, so a missing store counts as zero records and exists
	 * afterwards.
	 */
	static int records(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, true);
		int n = rs.getNumRecords();
		rs.closeRecordStore();
		return n;
	}

	@Test
	public void eachStoreReadsBackAfterReopening() throws Exception {
		Rms rms = MainCanvas.m_rms;
		rms.SaveMsgRecord(3);
		rms.SaveRemainTimeOneRecord(120);
		rms.SaveRemainTimeTowRecord(0);
		Rms.saveNameValue("name", "abc");
		Rms.saveIntValue("level", 7);
		Rms.saveBooleanValue("vibrate", false);
		rms.SaveSound(false);
		Rms.save(1, new byte[] { 1, 2, 3 }, new String[] { "x", "y" });
		Rms.save(3, new int[] { 5, -6 }, new String[] { "z" });
		HiScore.setHiscore(4321);

		rms = new Rms();
		assertEquals(3, rms.LoadMsgRecord());
		assertEquals(120, rms.LoadRemainTimeOneRecord());
		assertEquals(0, rms.LoadRemainTimeTowRecord());
		assertEquals("abc", Rms.loadNameValue("name"));
		assertEquals(7, Rms.loadIntValue("level"));
		assertFalse(Rms.loadBooleanValue("vibrate"));
		assertFalse(rms.LoadSound());
		byte[] bytes = new byte[3];
		String[] strings = new String[2];
		Rms.load(1, bytes, strings);
		assertArrayEquals(new byte[] { 1, 2, 3 }, bytes);
		assertArrayEquals(new String[] { "x", "y" }, strings);
		int[] ints = new int[2];
		strings = new String[1];
		Rms.load(3, ints, strings);
		assertArrayEquals(new int[] { 5, -6 }, ints);
		assertEquals("z", strings[0]);
		assertEquals(4321, HiScore.getHiscore());
	}

	@Test
	public void missingValuesReadAsTheirDefaults() throws Exception {
		RecordStore.deleteRecordStore("RemaintimeTow");
		// With its store gone, the second mode's time reads as -1.
		assertEquals(-1, new Rms().LoadRemainTimeTowRecord());
		assertEquals("", Rms.loadNameValue("nothing"));
		assertEquals(0, Rms.loadIntValue("nothing"));
		// An unknown flag reads as true.
		assertTrue(Rms.loadBooleanValue("nothing"));
		Rms.saveNameValue("flag", "yes");
		// A stored "yes" does not read as true; the value saved by saveBooleanValue(true) does.
		assertFalse(Rms.loadBooleanValue("flag"));
		Rms.saveBooleanValue("flag", true);
		assertTrue(Rms.loadBooleanValue("flag"));

		RecordStore.deleteRecordStore("score");
		// With no score store, the high score reads as 100000 and is written as the store's one
		// record, so the second read gives the same.
		assertEquals(100000, HiScore.getHiscore());
		assertEquals(1, records("score"));
		assertEquals(100000, HiScore.getHiscore());
	}

	@Test
	public void settingsOverwriteTheirNameOrAppendANewOne() throws Exception {
		Rms.saveNameValue("key", "1");
		int n = records("Settings");
		Rms.saveIntValue("key", -12);
		// Saving under an existing name overwrites its record, whatever the value's type.
		assertEquals(n, records("Settings"));
		assertEquals(-12, Rms.loadIntValue("key"));
		Rms.saveNameValue("other", "2");
		assertEquals(n + 1, records("Settings"));
		assertEquals(-12, Rms.loadIntValue("key"));
		assertEquals("2", Rms.loadNameValue("other"));
	}

	@Test
	public void blocksPadTheStoreAndTheLastRecordReadsAsMissing() throws Exception {
		assertTrue(records("save") < 10);
		Rms.save(10, new byte[] { 9 });
		// Saving block 10 pads the store out to 11 records.
		assertEquals(11, records("save"));
		assertArrayEquals(new byte[] { 9 }, Rms.load(10));
		RecordStore rs = RecordStore.openRecordStore("save", false);
		rs.setRecord(11, new byte[] { 8 }, 0, 1);
		rs.closeRecordStore();
		// Record 11, the last one, reads as missing even with data written into it.
		assertNull(Rms.load(11));
	}

	@Test
	public void topFiveScoresStayInDescendingOrder() throws Exception {
		Rms rms = new Rms();
		int[] scores = { 50, 90, 70, 70, 10, 20 };
		for (int i = 0; i < scores.length; i++)
			rms.insertScore(scores[i]);
		// Duplicates are kept and the list holds five, so 20 pushes out 10.
		assertArrayEquals(new int[] { 90, 70, 70, 50, 20 }, rms.scoreList);
		assertEquals(5, rms.recordnumber);
		rms.insertScore(5);
		// A score below the lowest of the five is not inserted.
		assertArrayEquals(new int[] { 90, 70, 70, 50, 20 }, rms.scoreList);

		rms = new Rms();
		// A new Rms loads the same list and count from the store.
		assertArrayEquals(new int[] { 90, 70, 70, 50, 20 }, rms.scoreList);
		assertEquals(5, rms.recordnumber);
	}
}
