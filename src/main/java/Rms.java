/*
 * Stores game data in MIDP record stores of three kinds. The three single-int stores hold one int
 * in record 1. The "Settings" store holds name/value string pairs, one pair per record. In the
 * "save" store, record 1 holds the saved game and record 2 the high-score table. The static
 * load/save overloads write arrays of bytes or ints followed by UTF strings through
 * DataOutputStream, and read them back in the same order, so a reader must pass arrays of the
 * lengths the writer used. The constructor loads scoreList, recordnumber and m_noUse, and
 * insertScore updates them and writes them back. Errors are caught and printed or dropped, and
 * loaders then fall back to -1, the empty string, null, or arrays left as they were.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class Rms
{
  
 /**
  * Buffer that m_os writes into; saveGame copies its bytes into save record 1 and then closes and
  * nulls both streams.
  */
 ByteArrayOutputStream m_baos; 
 DataOutputStream m_os; 
 /**
  * Created by loadSavedGame over the loaded buffer; after it runs, m_is is positioned just past
  * the flag byte, ready for further reads.
  */
 DataInputStream m_is; 
 ByteArrayInputStream m_bais;
 /**
  * Set from the first byte of "save" record 1 by loadSavedGame; saveGame writes 1 there.
  */
 int hasSave;
  /**
   * Five scores kept in descending order by insertScore and stored as the first five ints of save
   * record 2.
   */
  public int[] scoreList;
  
  
  /**
   * Two strings stored after the ints in save record 2 and after the game bytes in save record 1;
   * they start empty and take whatever those records hold when loaded.
   */
  public String[] m_noUse;
  
  

  /**
   * Count of accepted scores, capped at 5 by insertScore; stored as the sixth int of save record 2
   * and restored by loadScores.
   */
  int recordnumber=0;

    /**
     * Names the three single-int stores, creates the game buffer, and fills the score table from
     * save record 2. When that record is absent, the scores and count stay zero and m_noUse stays
     * two empty strings.
     */
    public Rms()
    {
        hasSave = 0;
        strRecordName = "payRecode";
        strRemaintimeOneName = "RemaintimeOne";
        strRemaintimeTowName = "RemaintimeTow";
        
     
        m_baos = new ByteArrayOutputStream();
        m_os = new DataOutputStream(m_baos);
        
        
        hasSave = 0;
    	
        m_noUse= new String[2];
        m_noUse[0]="";
        m_noUse[1]="";
        
        scoreList= new int[5];
        
        // Must run after scoreList and m_noUse exist, since loadScores sizes its buffer from
        // scoreList and reads into m_noUse.
        loadScores();		
    }
    
    
    
    
    
    /**
     * Store names used by the Load/Save pairs for the message record and the two remaining-time
     * records; assigned in the constructor.
     */
    private final String strRecordName;
    private final String strRemaintimeOneName;
    private final String strRemaintimeTowName;

    /**
     * Opens the payRecode store, creating it if needed, and reads the int that SaveMsgRecord put
     * in record 1. Returns -1 when the store has no records or when a record-store or I/O error
     * occurs.
     */
    public int LoadMsgRecord()
    {
        int i = -1;
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(strRecordName, true);
            if(recordstore.getNumRecords() > 0)
            {
                byte data[] = recordstore.getRecord(1);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                // The record holds exactly the 4-byte big-endian int written by writeInt, so one
                // readInt consumes it all.
                i = datainputstream.readInt();
                datainputstream.close();
                bytearrayinputstream.close();
            }
            if(recordstore != null)
                recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            // Caught ahead of RecordStoreException because it is a subclass of it; in the other
            // order this clause would be unreachable and the code would not compile.
            recordstorenotopenexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return i;
    }
    
    /**
     * Same scheme as LoadMsgRecord on the RemaintimeOne store: -1 when the store is empty or on
     * error.
     */
    public int LoadRemainTimeOneRecord()
    {
        int i = -1;
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(strRemaintimeOneName, true);
            if(recordstore.getNumRecords() > 0)
            {
                byte data[] = recordstore.getRecord(1);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                i = datainputstream.readInt();
                datainputstream.close();
                bytearrayinputstream.close();
            }
            if(recordstore != null)
                recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return i;
    }
    
    /**
     * Same scheme as LoadMsgRecord on the RemaintimeTow store: -1 when the store is empty or on
     * error.
     */
    public int LoadRemainTimeTowRecord()
    {
        int i = -1;
        try
        {
            RecordStore recordstore = RecordStore.openRecordStore(strRemaintimeTowName, true);
            if(recordstore.getNumRecords() > 0)
            {
                byte data[] = recordstore.getRecord(1);
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                i = datainputstream.readInt();
                datainputstream.close();
                bytearrayinputstream.close();
            }
            if(recordstore != null)
                recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return i;
    }
    
    /**
     * Reads the musicon setting. loadBooleanValue treats a missing entry as true, so sound counts
     * as on until SaveSound(false) has been stored.
     */
    public boolean LoadSound()
    {
        return loadBooleanValue("musicon");
    }
    
    /**
     * Writes i as a 4-byte int into record 1 of the payRecode store, so the next LoadMsgRecord
     * returns it. Errors are printed and the value is then not stored.
     */
    public void SaveMsgRecord(int i)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            dataoutputstream.writeInt(i);
            dataoutputstream.flush();
            byte data[] = bytearrayoutputstream.toByteArray();
            RecordStore recordstore = RecordStore.openRecordStore(strRecordName, true);
            // Record ids start at 1, so an empty store gets its first record through addRecord;
            // setRecord on an id that doesn't exist would throw InvalidRecordIDException.
            if(recordstore.getNumRecords() > 0)
                recordstore.setRecord(1, data, 0, data.length);
            else
                recordstore.addRecord(data, 0, data.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(InvalidRecordIDException invalidrecordidexception)
        {
            invalidrecordidexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
    
    /**
     * Same write scheme as SaveMsgRecord, for the RemaintimeOne store read by
     * LoadRemainTimeOneRecord.
     */
    public void SaveRemainTimeOneRecord(int i)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            dataoutputstream.writeInt(i);
            dataoutputstream.flush();
            byte data[] = bytearrayoutputstream.toByteArray();
            RecordStore recordstore = RecordStore.openRecordStore(strRemaintimeOneName, true);
            if(recordstore.getNumRecords() > 0)
                recordstore.setRecord(1, data, 0, data.length);
            else
                recordstore.addRecord(data, 0, data.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(InvalidRecordIDException invalidrecordidexception)
        {
            invalidrecordidexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
    
    /**
     * Same write scheme as SaveMsgRecord, for the RemaintimeTow store read by
     * LoadRemainTimeTowRecord.
     */
    public void SaveRemainTimeTowRecord(int i)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            dataoutputstream.writeInt(i);
            dataoutputstream.flush();
            byte data[] = bytearrayoutputstream.toByteArray();
            RecordStore recordstore = RecordStore.openRecordStore(strRemaintimeTowName, true);
            if(recordstore.getNumRecords() > 0)
                recordstore.setRecord(1, data, 0, data.length);
            else
                recordstore.addRecord(data, 0, data.length);
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(RecordStoreNotOpenException recordstorenotopenexception)
        {
            recordstorenotopenexception.printStackTrace();
        }
        catch(InvalidRecordIDException invalidrecordidexception)
        {
            invalidrecordidexception.printStackTrace();
        }
        catch(RecordStoreException recordstoreexception)
        {
            recordstoreexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
    
    /**
     * Stores the flag under musicon in the Settings store as the string true or false.
     */
    public void SaveSound(boolean flag)
    {
        saveBooleanValue("musicon", flag);
    }
  
    
    
    
    
    
    /**
     * Appends an empty record, then writes the name/value pair into record n through saveToRec;
     * saveNameValue passes the count before the append plus one. Record-store errors from the
     * append are dropped without output.
     */
    private static void addToRec(String name, String value, RecordStore rec, int n)
    {
	try
        {
	        // The empty record is created first because saveToRec can only overwrite an id that
	        // already exists.
	        rec.addRecord (null, 0, 0);
	        try
                {
	        	saveToRec(name, value, rec, n);
	        }
	        catch(Exception ex1)
                  {
                    ex1.printStackTrace();
                  }
	     }
             catch(RecordStoreNotOpenException ex) 
               {
	    	
	}
	catch(RecordStoreException ex) 
        {
	}
     }

    /**
     * Ignores strDefalt and returns the empty string.
     */
    String getPlayerName(String strDefalt) 
    {
      return "";
    }
    
    
    /**
     * Inserts score at the first position whose score it equals or beats, shifts the lower entries
     * down (dropping the fifth), and rewrites save record 2. Example: table 50,40,30,0,0 with
     * score 35 stops at index 2 and gives 50,40,35,30,0. A score below all five changes nothing
     * and saves nothing. An equal score goes above the existing one.
     */
    void insertScore(int score) 
    {
    	// One extra slot after the five scores carries recordnumber.
    	int ti[]=new int[scoreList.length + 1];
    	for (int i=0;i<5;i++)
        {
    		if(score>=scoreList[i])
                {
                      // Copies from the bottom up so each entry is moved before it is overwritten.
                      for (int m=4;m>i;m--)
                          {
                             scoreList[m]=scoreList[m-1];
                          }
                           scoreList[i] = score;
                     for(int j=0;j<scoreList.length;j++)
                        {
                	   ti[j]=scoreList[j];
                        } 
                	// Counts accepted scores, held at no more than the table size of 5.
                	recordnumber++;
                	if(recordnumber>5)
                        {
                		recordnumber=5;
                	}
                	// Layout of "save" record 2: five scores, then the count, then the m_noUse
                	// strings. loadScores reads them in the same order.
                	ti[ti.length-1]=recordnumber;
                	save(2,ti,m_noUse);
                	return;
                }
    		
    	}
    }
    
    
    /**
     * Reads save record 1 into a 10255-byte buffer and m_noUse, then sets hasSave from the
     * buffer's first byte. If the record is absent, load returns without touching the buffer, so
     * hasSave becomes 0.
     */
    public void loadSavedGame(){
    	try{
    		byte ti[]=new byte[10255];
    		
    		load(1,ti,m_noUse);
    		m_bais=null;
    		m_bais=new ByteArrayInputStream(ti); 
    		m_is=null;
    		m_is=new DataInputStream(m_bais);
    		// Reading through m_is rather than indexing ti leaves the stream at the second byte
    		// for any later reads.
    		hasSave=m_is.readByte();
    	}
    	catch(Exception ex) 
        {
    	}
    	
    }
    
    /**
     * Reads save record index, filling byteData with exactly byteData.length bytes and then each
     * strData slot with one UTF string, the layout save(int, byte[], String[]) writes. Nothing
     * changes when the record is missing. A record shorter than expected throws EOFException,
     * which is caught and printed, and the slots read before that keep their new values.
     */
    public static void load(int index, byte[] byteData, String[] strData) 
    {
     	try 
        {
            	byte[] data = load(index);  
            	if(data == null)
                {
            		return;
            	}
            	DataInputStream is = new DataInputStream(new ByteArrayInputStream(data));
            	int i;
            	if(byteData != null)
                {
            		for(i = 0; i < byteData.length; i++)
                        {
            			byteData[i] = is.readByte();
            		}
            	}
            	if(strData != null)
                  {
                      for(i = 0; i < strData.length; i++)
                        {
                         strData[i] = is.readUTF();
                        }
            	}	
            	is.close();
        }
        catch(Exception exception) 
        {
                   System.out.println("load rms error");
         }		
    }
        /**
         * Int counterpart of the byte overload. Each int takes 4 bytes, so a six-int array
         * consumes the first 24 bytes before the strings.
         */
        public static void load(int index, int[] intData, String[] strData) 
        {
     	try 
        {
            	byte[] data = load(index);  
            	if(data == null)
                {
            		return;
            	}
            	DataInputStream is = new DataInputStream(new ByteArrayInputStream(data));
            	int i;
            	if(intData != null)
                {
            		for(i = 0; i < intData.length; i++)
                        {
            			intData[i] = is.readInt();
            		}
            	}
            	if(strData != null)
                  {
                      for(i = 0; i < strData.length; i++)
                        {
                         strData[i] = is.readUTF();
                        }
            	}	
            	is.close();
        }
        catch(Exception exception) 
        {
                   System.out.println("load rms error");
         }		
    }

    
    /**
     * Returns the raw bytes of save record index. Returns null when the store holds no more than
     * index records, or on any error. save(int, byte[]) pads the store until its count exceeds
     * index, the same condition tested here.
     */
    public static byte[] load(int index) {
      	try
        {
            RecordStore rec = RecordStore.openRecordStore("save", true);
            int n = rec.getNumRecords();
            // Example: with 2 records, index 1 passes and index 2 returns null.
            if(n <= index)
            {
                rec.closeRecordStore();
                return null;
            }
                // getRecord returns null for a zero-length record, which is why the loaders check
                // for null.
                byte[] t = rec.getRecord(index);
                rec.closeRecordStore();
                return t;
        } 
        catch(Exception ex) 
        {
            return null;
        }
    }

    /**
     * A missing name, seen as the empty string, yields true; otherwise only the exact string true
     * yields true.
     */
    public static boolean loadBooleanValue(String name)
    {
    	String v = loadNameValue(name);
    	if (v.equals(""))
    		return true;
    	if (v.equals("true"))
    		return true;
    	else
    		return false;
       }

    
    
   
    
    /**
     * Returns 0 for a missing name. A stored value that is not a decimal int makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int loadIntValue(String name) 
    {
    	String v = loadNameValue(name);
    	if (v.equals(""))
    		return 0;
    	return Integer.parseInt(v);
    }

    /**
     * Scans the Settings store from record 1 upward; each record holds a UTF name followed by a
     * UTF value. Returns the value of the first record whose name matches. Returns the empty
     * string when no record matches or an error occurs, so a stored empty value can't be told from
     * a missing one.
     */
    public static String loadNameValue(String name) 
    {
    	RecordStore rec = null;
        String value = "";
    	try 
        {
    			rec = RecordStore.openRecordStore ("Settings", true);
    			int n = rec.getNumRecords();
    			for (int i = 1; i <= n; i++) 
                        {
    				byte[] t = rec.getRecord(i);
    				// Zero-length records, such as one appended by addToRec before it is filled,
    				// come back as null and are skipped.
    				if (t != null) 
                                {
    					DataInputStream is = new DataInputStream(new ByteArrayInputStream(t));
    					String nm = is.readUTF();
    					if (nm.equals(name)) 
                                        {
    						value = is.readUTF();
    						break;
    					}
    					is = null;
    				}
    			      }
    			rec.closeRecordStore();
    	}
        catch(Exception ex) 
         {
    			ex.printStackTrace();
    			// The store may have been opened before the failure, so it is closed here; an
    			// error while closing is ignored.
    			if (rec != null) 
                        {
    				try 
                                {
    					rec.closeRecordStore();
    				}
        			catch(Exception ex1) 
                                {
    					
    				}
    			}
         }
    	return value;
    }
    
    /**
     * Reads save record 2 into the five scores, the count and m_noUse. When the record is absent,
     * ti stays all zero, giving an empty table and recordnumber 0.
     */
    public void loadScores()
    {
    	// Sized from scoreList so the extra last slot lines up with where insertScore stores
    	// recordnumber.
    	int ti[]= new int[scoreList.length + 1];  
    	load(2,ti,m_noUse);
    	for(int i=0;i<scoreList.length;i++)
        {          
                scoreList[i]=0;
                scoreList[i]=ti[i];
            
    	}
    	
    	recordnumber=ti[ti.length-1];
    	
    }


    /**
     * Writes byteData, then each string of strData with writeUTF, and stores the result as save
     * record index. Each section has its own catch, so if one fails the bytes written before the
     * failure are still stored; for example, a null string ends the string section at that point.
     */
    public static void save(int index, byte[] byteData, String[] strData)
    {
        try 
        {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream os = new DataOutputStream(baos);
                int i;
                try 
                {
                    if(byteData != null)
                    {
                        for(i = 0; i < byteData.length; i++)
                        {
                            os.writeByte(byteData[i]);
                        }
			}
                }
                catch(Exception ex)
                {

                }
                try 
                {
                	if(strData != null)
                          {
                            for(i = 0; i < strData.length; i++) 
                                {
                                 os.writeUTF(strData[i]);
                                }
                	}
                }
                catch(Exception ex) 
                {
                        
                }
                // toByteArray returns a copy, so closing the streams afterwards does not affect
                // data.
                byte[] data = baos.toByteArray();
                save(index, data);
                os.close();
                baos.close();
        }    
	catch(Exception exception)
            {
                System.out.println("save error "+exception.getMessage());
            }
     }
  
 /**
  * Int counterpart of the byte overload. Each value is written as 4 bytes, so five scores plus the
  * count take 24 bytes before the strings.
  */
 public static void save(int index, int[] intData, String[] strData)
    {
        try
        {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream os = new DataOutputStream(baos);
                int i;
                try 
                {
                    if(intData != null)
                    {
                        for(i = 0; i < intData.length; i++)
                        {
                            os.writeInt(intData[i]);
                        }
			}
                }
                catch(Exception ex)
                {

                }
                try 
                {
                	if(strData != null)
                          {
                            for(i = 0; i < strData.length; i++) 
                                {
                                 os.writeUTF(strData[i]);
                                }
                	}
                }
                catch(Exception ex) 
                {
                        
                }
                byte[] data = baos.toByteArray();
                save(index, data);
                os.close();
                baos.close();
        }    
	catch(Exception exception)
            {
                System.out.println("save error "+exception.getMessage());
            }
     }
    
    
    
    
    
    /**
     * Writes buf as save record index, first adding empty records until the store has more than
     * index records. Example: an empty store and index 1 add records 1 and 2, then record 1
     * receives buf. Every error is swallowed, so a failed write is not reported.
     */
    public static void save(int index,byte[] buf)
    {
        try 
        {
            RecordStore rec = RecordStore.openRecordStore("save", true);
            int n = rec.getNumRecords();
            if(n <= index) 
            {
                for(int i = n; i <= index; i++) 
                {
                    rec.addRecord(null, 0, 0);
                }
            }
            rec.setRecord(index, buf, 0, buf.length);
            rec.closeRecordStore();
        }
        catch(Exception ex) 
        {
            
        }
     }

  
    public static void saveBooleanValue(String name, boolean value) 
    {
        if (value)
        	saveNameValue(name, "true");
        else
        	saveNameValue(name, "false");
     }
   
    
    /**
     * Stores value as its decimal string, which loadIntValue parses back.
     */
    public static void saveIntValue(String name, int value) 
    {
        saveNameValue(name, "" + value);
    }
 
    /**
     * Overwrites the first Settings record whose name matches, or appends a new record when none
     * does, so repeated saves of one name keep a single record. Errors are printed and the store
     * is closed.
     */
    public static void saveNameValue(String name, String value) 
    {
        RecordStore rec = null;
        try 
        {
                rec = RecordStore.openRecordStore ("Settings", true);
                int n = rec.getNumRecords();
                boolean foundFlag = false;
                for (int i = 1; i <= n; i++) 
                {
                    byte[] t = rec.getRecord(i);
                    if (t != null) 
                    {
                        DataInputStream is = new DataInputStream(new ByteArrayInputStream(t));
                        String nm = is.readUTF();  
                        if (nm.equals(name)) 
                        {
                            saveToRec(name, value, rec, i);
                            foundFlag = true;
                            break;
                         }
                         is = null;   
                     }
                  }
                  // n is the record count before the append, so n + 1 is the id addToRec writes
                  // into.
                  if (!foundFlag)
                         addToRec(name, value, rec, n + 1);
                  rec.closeRecordStore();
         }
         catch(Exception ex) 
          {
                ex.printStackTrace();
                if (rec != null)
                    try 
                    {
                            rec.closeRecordStore();
                    }
                    catch(Exception ex1) 
                    {
                    }
                }
       }

    /**
     * Writes name then value with writeUTF, the layout loadNameValue and saveNameValue read, and
     * replaces record i with it. Errors go to the caller.
     */
    private static void saveToRec(String name, String value, RecordStore rec, int i) throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException, IOException 
      {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        os.writeUTF(name);
        os.writeUTF(value);  
        byte[] data = baos.toByteArray();
        rec.setRecord (i, data, 0, data.length);
        os.close();
        baos.close();
        os = null;
        baos = null;
     }

    
    /**
     * Stores 1, then the bytes buffered in m_baos, then m_noUse, as "save" record 1. loadSavedGame
     * reads the leading 1 back as hasSave.
     */
    public void saveGame() 
    {
        // In this class m_baos is set only in the constructor and is nulled at the end of this
        // method, so a second call returns without saving.
        if(m_baos == null)
            return;
        else 
        {
        byte[] temp = m_baos.toByteArray();
        byte[] ti = new byte[temp.length + 1];
        // The buffered bytes follow the leading 1, each shifted one place.
        ti[0] = 1;
        for(int i = 0; i < temp.length; i++) 
        {
                ti[i + 1] = temp[i];
        }
                // save appends m_noUse after the bytes.
                save(1, ti, m_noUse);
                try 
                {
                	m_baos.close();
                	m_os.close();
                	m_baos= null;
                	m_os= null;
                	
                }
                catch(Exception ex) 
                {
                
                }
            }
   }
    
}
