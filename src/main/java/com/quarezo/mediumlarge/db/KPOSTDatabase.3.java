package com.quarezo.mediumlarge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.MessageDetails;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads chat messages from messageTable and offlineTable into MessageDetails lists. Every read
 * method catches its own exceptions and returns a list instead of throwing.
 */
public class KPOSTDatabase extends SQLiteOpenHelper {
	/**
	 * Days already given a visible date during the current getAllMessagesByKeywordDate call, keyed
	 * by "dd-MMM-yyyy". It is replaced at the start of each call, so the flags never carry over
	 * between calls.
	 */
	private HashMap<String, String> tempDateStorer;

    /**
     * Returns the messages exchanged with the contact, filtered by keyword (in text or subject)
     * and/or by a date range, ordered by message time.
     * For a one-to-one chat (isGroup "false") only messages between the logged-in user and the
     * contact are matched; otherwise every message sent to or by the contact.
     * Linked messages (link_id other than 0) are skipped.
     * The first message of each day is flagged to show its date.
     */
    public ArrayList<MessageDetails> getAllMessagesByKeywordDate(String uName,String keyword,String lastUpdateBeforeFromDate,String lastUpdateBeforeToDate,String isGroup)
    {
    	 	ArrayList<MessageDetails> messageList = new ArrayList<MessageDetails>();
    	 	Cursor cursor=null;
    	 	// Reset before the query so the first message of each day in this result is the one
    	 	// flagged, whatever an earlier call saw.
    	 	tempDateStorer=new HashMap<String, String>();
    	    try 
    	    {
    	    	  // The logged-in user's id is only bound in the one-to-one queries. If the login
    	    	  // info is not set, this throws and the outer catch returns the empty list.
    	    	  String uers=Application.loginInfo.getUserId();
		           String selectQuery;
		           String[] selectionArgs;
		           // keyword and date range
		           if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(lastUpdateBeforeFromDate) && !TextUtils.isEmpty(lastUpdateBeforeToDate))
		           {
			    	    		    		  // A null isGroup throws here, and the caller gets an
			    	    		    		  // empty list. Any value other than "false", in any
			    	    		    		  // case, selects the group query.
			    	    		    		  if(isGroup.equalsIgnoreCase("false"))
			    	    		    		  {
			    	    		    			  // strftime('%Y%d%m') turns messageTime into year,
			    	    		    			  // day, month digits, so "2015-03-07 10:00:00"
			    	    		    			  // becomes "20150703". BETWEEN compares that as text,
			    	    		    			  // so both bounds must be passed in the same
			    	    		    			  // eight-digit year-day-month form.
			    	    		    			  selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' )  AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
			    	    		    			  // Values bind to the ? marks by position. The first
			    	    		    			  // four match the contact as receiver with the user
			    	    		    			  // as sender, then the reverse. Reordering them
			    	    		    			  // changes which pair is matched.
			    	    		    			  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
			    	    		    		  }
							else
							{
								  // Group form: any message the contact sent or received, whoever
								  // the other side is.
								  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' )  AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
								  // The keyword is wrapped in '%' by SQLite, so a '%' or '_'
								  // inside it still acts as a LIKE wildcard. LIKE ignores case
								  // only for ASCII letters.
								  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
							}
		    	  }
		           // date range without keyword
		           else if((TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword)) && !TextUtils.isEmpty(lastUpdateBeforeFromDate) && !TextUtils.isEmpty(lastUpdateBeforeToDate))
		           {
		        	   	  if(isGroup.equalsIgnoreCase("false"))
		        	   	  {
		        	   		  selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		        	   		  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		        	   	  }
		        	   	  else 
		        	   	  {
		        	   		  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		        	   		  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		        	   	  }
		        }
		         // keyword without a complete date range
		           else  if(!TextUtils.isEmpty(keyword) && (TextUtils.isEmpty(lastUpdateBeforeFromDate) ||  TextUtils.isEmpty(lastUpdateBeforeToDate)) )
		           {
			    			    if(isGroup.equalsIgnoreCase("false"))
			    			    {
			    			    	selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' ) order  by datetime(messageTime) ASC ";
			    			    	selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword)};
			    			    }
			    			    else 
			    			    {
			    			    	selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' ) order  by datetime(messageTime) ASC ";
			    			    	selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword)};
			    			    }
			        }
		         // no keyword: date range only
		        	 else
		           {
		                 if(isGroup.equalsIgnoreCase("false"))
		                 {
		                	 selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		                	 selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		                 }
		                  else 
		                  {
		                	  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND strftime('%Y%d%m',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		                	  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		                  }
		             }

            // Each query orders by datetime(messageTime), which expects messageTime as "yyyy-MM-dd
            // HH:mm:ss". The show-date flags below depend on this ascending order.
            cursor = this.getReadableDatabase().rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) 
            {
                do 
                {
                	String messageText=cursor.getString(cursor
                            .getColumnIndex("messageText"));
                	// A missing column makes getColumnIndex return -1 and this read throw. The
                	// outer catch then returns the messages gathered so far.
                	int linked=cursor.getInt(cursor
                            .getColumnIndex("link_id"));
                	
                	if(linked==0)
                	{
                    String messageTime=cursor.getString(cursor
                            .getColumnIndex("messageTime"));
                    
                    MessageDetails message = new MessageDetails();
                    message.setId(cursor.getInt(cursor
                            .getColumnIndex("id")));
                    message.setMessageID(cursor.getString(cursor
                            .getColumnIndex("messageID")));
                    message.setSender(cursor.getString(cursor
                            .getColumnIndex("sender")));
                    message.setReceiver(cursor.getString(cursor
                            .getColumnIndex("receiver")));
                    message.setMtype(cursor.getString(cursor
                            .getColumnIndex("messageType")));
                    message.setMessage(messageText);
                    message.setMstatus(cursor.getString(cursor
                            .getColumnIndex("messageStatus")));
                    message.setSessionId(cursor.getString(cursor
                            .getColumnIndex("sessionID")));
                    message.setAttachment(cursor.getString(cursor
                            .getColumnIndex("attachment")));
                    message.setServertime(cursor.getString(cursor
                            .getColumnIndex("serverTime")));
                    message.setMessagetime(messageTime);
                    message.setSubject(cursor.getString(cursor
                            .getColumnIndex("subject")));
                    message.setLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_path")));
                    message.setIsText(cursor.getString(cursor
                            .getColumnIndex("istext")));
                    message.setMessageMine(cursor.getString(cursor
                            .getColumnIndex("ismine")));
                    message.setIsImportant(cursor.getString(cursor
                            .getColumnIndex("isimp")));
                    message.setFiledownloaded(cursor.getInt(cursor
                            .getColumnIndex("isDownloaded")));
                    
                    message.setLinked(cursor.getInt(cursor
                            .getColumnIndex("link_id")));
                    
                    message.setMultifile(cursor.getString(cursor
                            .getColumnIndex("multiImage")));
                    
                    message.setRefrenceMessage(cursor.getString(cursor
                            .getColumnIndex("refereMsg")));
                    
                    message.setSharedMessageId(cursor.getString(cursor
                            .getColumnIndex("sharedMessageId")));
                    
                    Date date;
                    try {
                    	  // Uses the same "yyyy-MM-dd HH:mm:ss" form the query sorts on. For
                    	  // "2015-03-07 10:00:00" the outputs are dateOnce "07", monthOnce "Mar",
                    	  // yearOnce "2015" and the day key "07-Mar-2015". The month name follows
                    	  // the default locale.
                    	  date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(messageTime);
                    	  SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                          SimpleDateFormat formattertwo = new SimpleDateFormat("dd");
                          SimpleDateFormat formatterthree = new SimpleDateFormat("MMM");
                          SimpleDateFormat formatterfour = new SimpleDateFormat("yyyy");
                          
                          String dateofinvite1 = formattertwo.format(date);
                          String dateofinvitemonth = formatterthree.format(date);
                          String dateofinvitedate = formatter.format(date);
                          String dateofinvitemonthyear = formatterfour.format(date);
                          
                          message.setDateOnce(dateofinvite1);
                          message.setMonthOnce(dateofinvitemonth);
                          message.setYearOnce(dateofinvitemonthyear);
                          // only the first message of each day shows the date
                          if(!tempDateStorer.containsKey(dateofinvitedate))
                          {
                        	  tempDateStorer.put(dateofinvitedate, dateofinvite1);
                        	  message.setShowDate(true);
                          }
                          else
                            	message.setShowDate(false);
                    	}
                    catch (Exception e1) {
                            // On a parse failure the message is still added, just without its date
                            // fields or show-date flag set here.
                            e1.printStackTrace();
                    }
                    messageList.add(message);
                }
                	
                 } while (cursor.moveToNext());
             }
         } catch (Exception e) {
             // The list is returned after this catch, so a failure partway through yields the rows
             // read before it, not an empty list.
             e.printStackTrace();
         }
         finally{
       	  // The cursor is closed on every path, including when rawQuery itself threw and left it
       	  // null.
       	  if(cursor!=null)
       		  cursor.close();
   	  }
         return messageList;
    }
    
    /**
     * Returns the messages to the given receiver whose offlineMsg flag is '2'.
     */
    public ArrayList<MessageDetails> getAllOfflineAttachmentMessages(String uName) {
    	Cursor cursor=null;
        try {
            // offlineMsg is compared as the text '2'.
            String selectQuery = "SELECT  * FROM messageTable WHERE receiver=? AND offlineMsg='2'";
 
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
            cursor= db.rawQuery(selectQuery, new String[] {String.valueOf(uName)});
 
            if (cursor.moveToFirst()) {
                do {
                	String messageTime=cursor.getString(cursor
                            .getColumnIndex("messageTime"));
                    MessageDetails message=new MessageDetails();
                    message.setId(cursor.getInt(cursor
                            .getColumnIndex("id")));
                    message.setMessageID(cursor.getString(cursor
                            .getColumnIndex("messageID")));
                    message.setSender(cursor.getString(cursor
                            .getColumnIndex("sender")));
                    message.setReceiver(cursor.getString(cursor
                            .getColumnIndex("receiver")));
                    message.setMtype(cursor.getString(cursor
                            .getColumnIndex("messageType")));
                    message.setMessage(cursor.getString(cursor
                            .getColumnIndex("messageText")));
                    message.setMstatus(cursor.getString(cursor
                            .getColumnIndex("messageStatus")));
                    message.setSessionId(cursor.getString(cursor
                            .getColumnIndex("sessionID")));
                    message.setAttachment(cursor.getString(cursor
                            .getColumnIndex("attachment")));
                    message.setServertime(cursor.getString(cursor
                            .getColumnIndex("serverTime")));
                    message.setMessagetime(messageTime);
                    message.setSubject(cursor.getString(cursor
                            .getColumnIndex("subject")));
                    message.setLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_path")));
                    message.setIsText(cursor.getString(cursor
                            .getColumnIndex("istext")));
                    message.setMessageMine(cursor.getString(cursor
                            .getColumnIndex("ismine")));
                    message.setIsImportant(cursor.getString(cursor
                            .getColumnIndex("isimp")));
                    message.setFiledownloaded(cursor.getInt(cursor
                            .getColumnIndex("isDownloaded")));
                    
                    message.setLinked(cursor.getInt(cursor
                            .getColumnIndex("link_id")));
                    // Unlike the keyword search, no show-date or day fields are filled in here.
                    messageList.add(message);
                } while (cursor.moveToNext());
            }
 
            return messageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
      	  if(cursor!=null)
      		  cursor.close();
  	  }
        return new ArrayList<MessageDetails>();
    }
    
    /**
     * Returns the unlinked messages whose offlineMsg flag is '2' or '3',
     * with sender and receiver taken from their display-name columns.
     */
    public synchronized ArrayList<MessageDetails> getAllOfflineAttachmentMessagesWithoutKpostid() 
    {
    	 Cursor cursor=null; 	 
         try 
         {
             // Rows with no offlineMsg value match neither test and are left out.
             String selectQuery = "SELECT  * FROM messageTable WHERE offlineMsg='2' OR offlineMsg='3'";
 
             SQLiteDatabase db = this.getReadableDatabase();
             ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
              cursor= db.rawQuery(selectQuery, null);
 
             if (cursor.moveToFirst()) 
             {
                 do 
                 {
                	 int linked=cursor.getInt(cursor
                             .getColumnIndex("link_id")); 
                	 // Filtering here, not in SQL, means linked rows are still read from the
                	 // database but never returned.
                	 if(linked==0)        
                	 {
                	 String messageTime=cursor.getString(cursor
                             .getColumnIndex("messageTime"));
                     MessageDetails message=new MessageDetails();
                     message.setId(cursor.getInt(cursor
                             .getColumnIndex("id")));
                     message.setMessageID(cursor.getString(cursor
                             .getColumnIndex("messageID")));
                     // Sender and receiver are filled from the display-name columns, not the id
                     // columns, so callers of this method get names in those fields.
                     message.setSender(cursor.getString(cursor
                             .getColumnIndex("senderName")));
                     message.setReceiver(cursor.getString(cursor
                             .getColumnIndex("receiverName")));
                     message.setMtype(cursor.getString(cursor
                             .getColumnIndex("messageType")));
                     message.setMessage(cursor.getString(cursor
                             .getColumnIndex("messageText")));
                     message.setMstatus(cursor.getString(cursor
                             .getColumnIndex("messageStatus")));
                     message.setSessionId(cursor.getString(cursor
                             .getColumnIndex("sessionID")));
                     message.setAttachment(cursor.getString(cursor
                             .getColumnIndex("attachment")));
                     message.setServertime(cursor.getString(cursor
                             .getColumnIndex("serverTime")));
                     message.setMessagetime(messageTime);
                     message.setSubject(cursor.getString(cursor
                             .getColumnIndex("subject")));
                     message.setLocalPath(cursor.getString(cursor
                             .getColumnIndex("local_path")));
                     message.setIsText(cursor.getString(cursor
                             .getColumnIndex("istext")));
                     message.setMessageMine(cursor.getString(cursor
                             .getColumnIndex("ismine")));
                     message.setIsImportant(cursor.getString(cursor
                             .getColumnIndex("isimp")));
                     message.setFiledownloaded(cursor.getInt(cursor
                             .getColumnIndex("isDownloaded")));
                     
                     message.setLinked(cursor.getInt(cursor
                             .getColumnIndex("link_id")));
                     message.setMultifile(cursor.getString(cursor
                     .getColumnIndex("multiImage")));
                     
                     message.setSharedMessageDetails(cursor.getString(cursor
                     .getColumnIndex("sharedPeoples")));
                     
                     message.setSelectedMembers(cursor.getString(cursor
                             .getColumnIndex("isSlected")));
                     
                     messageList.add(message);
                	 }
                    } while (cursor.moveToNext());
                 }
             
                 // Logs only the count of unlinked rows returned, not the number of rows the query
                 // matched.
                 Log.e("test offline count", " "+messageList.size());
                 
                 return messageList;
             } catch (Exception e) {
             e.printStackTrace();
         }
         finally{
       	  if(cursor!=null)
       		  cursor.close();
   	  }
   	  // Reached only after an exception; rows gathered before it are discarded.
   	  return new ArrayList<MessageDetails>();
    }
    
    /**
     * Returns every message stored in the offline table.
     */
    public ArrayList<MessageDetails> getAllOfflineMessages() {
        try {
            String selectQuery = "SELECT  * FROM offlineTable";
 
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
            Cursor cursor= db.rawQuery(selectQuery, null);
 
            if (cursor.moveToFirst()) {
                do {
                	 String messageTime=cursor.getString(cursor
                             .getColumnIndex("messageTime"));
                     MessageDetails message=new MessageDetails();
                     message.setId(cursor.getInt(cursor
                             .getColumnIndex("id")));
                     message.setMessageID(cursor.getString(cursor
                             .getColumnIndex("messageID")));
                     message.setSender(cursor.getString(cursor
                             .getColumnIndex("sender")));
                     message.setReceiver(cursor.getString(cursor
                             .getColumnIndex("receiver")));
                     message.setMtype(cursor.getString(cursor
                             .getColumnIndex("messageType")));
                     message.setMessage(cursor.getString(cursor
                             .getColumnIndex("messageText")));
                     message.setMstatus(cursor.getString(cursor
                             .getColumnIndex("messageStatus")));
                     message.setSessionId(cursor.getString(cursor
                             .getColumnIndex("sessionID")));
                     message.setAttachment(cursor.getString(cursor
                             .getColumnIndex("attachment")));
                     message.setMessagetime(messageTime);
                     message.setServertime(cursor.getString(cursor
                             .getColumnIndex("serverTime")));
                     message.setSubject(cursor.getString(cursor
                             .getColumnIndex("subject")));
                     message.setLocalPath(cursor.getString(cursor
                             .getColumnIndex("local_path")));
                     message.setIsText(cursor.getString(cursor
                             .getColumnIndex("istext")));
                     message.setMessageMine(cursor.getString(cursor
                             .getColumnIndex("ismine")));
                     message.setIsImportant(cursor.getString(cursor
                             .getColumnIndex("isimp")));
                     message.setFiledownloaded(cursor.getInt(cursor
                             .getColumnIndex("isDownloaded")));
                     message.setLinked(cursor.getInt(cursor
                             .getColumnIndex("link_id")));
                     messageList.add(message);
                } while (cursor.moveToNext());
            }
            // The cursor is closed only when every row was read without an exception.
            cursor.close();
 
            return messageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MessageDetails>();
    }
}
