package com.quarezo.mediumlarge.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.module.SearchModule;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads messageTable and maps rows to message and search objects for the chat and search screens.
 * Every query is parameterised, and the keyword is bound with % on both sides.
 */
public class KPOSTDatabase extends SQLiteOpenHelper{
	
	/**
	 * Day keys seen so far in the current call, formatted as dd-MMM-yyyy. Each query method resets
	 * it at the start, so two calls running at once on the same instance share and overwrite it.
	 */
	private HashMap<String, String> tempDateStorer;
	
	// important messages, no link list
	public ArrayList<MessageDetails> getAllMessagesByImportant(String kpostID,String fromContactLevel){	
    	ArrayList<MessageDetails> contactsList = new ArrayList<MessageDetails>();
    	tempDateStorer = new HashMap<String, String>();
        String selectQuery = null;
        String[] selectionArgs = null;
        Cursor cursor=null;
        try {
        	// Needs a logged-in user. If loginInfo is unset, the exception is caught and an empty
        	// list is returned.
        	String myID = Application.loginInfo.getUserId();
        	
        	 // Only the text "false", in any case, selects the two-party conversation. Any other
        	 // value matches the contact on either side.
        	 if(fromContactLevel.equalsIgnoreCase("false")){
       			 // datetime() returns NULL for text it cannot read, so such rows sort first in the
       			 // ascending order.
       			 selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND isimp='1' order  by datetime(messageTime) ASC ";
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(myID), String.valueOf(myID), String.valueOf(kpostID)};
       			 }else{
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND isimp='1' order  by datetime(messageTime) ASC ";	
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(kpostID)};
       			 }
			
			
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	   // This repeats the query's link_id=0 filter, so every row passes here.
                	   if(cursor
 			 				.getInt(cursor.getColumnIndex("link_id"))==0) {
                		   
                		   
                		
                        MessageDetails contact = new MessageDetails();
                        
                        contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        contact.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                        contact.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                        contact.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                        contact.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                        contact.setMessage(msg);
                        contact.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                        contact.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                        contact.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                        contact.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                        String time = cursor.getString(cursor.getColumnIndex("messageTime"));
                        contact.setMessagetime(time);
                        contact.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contact.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                        contact.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                        contact.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                        contact.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                        contact.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                        contact.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                        contact.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                        contact.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                        contact.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                        contact.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));
                        contact.setSharedMessageId(cursor.getString(cursor.getColumnIndex("sharedMessageId")));
                        
                        try {

							
							
	                        // messageTime must match yyyy-MM-dd HH:mm:ss. If parsing fails, the
	                        // message is still added, but with no day, month, year or header flag
	                        // set.
	                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                        Date dd = sdf.parse(time);  
	                        
	                        // MMM uses the default locale and all formats use the default time
	                        // zone. The same zone is used for parsing, so the day shown is the
	                        // stored one.
	                        SimpleDateFormat newdf = new SimpleDateFormat("dd-MMM-yyyy");
	                        SimpleDateFormat newdfone = new SimpleDateFormat("dd");
	                        SimpleDateFormat newdfFull = new SimpleDateFormat("MMM");
	                        SimpleDateFormat newdfyear = new SimpleDateFormat("yyyy");
							String date = newdfone.format(dd);
							String dateFull = newdfFull.format(dd);
							String datenew = newdf.format(dd);
							String dateYear = newdfyear.format(dd);
							
							contact.setDateOnce(date);
							contact.setMonthOnce(dateFull);
							contact.setYearOnce(dateYear);
							
							// show the date header only on the first message of each day
							if(!tempDateStorer.containsKey(datenew)){
								tempDateStorer.put(datenew, date);
								contact.setShowDate(true);
							}else {
								contact.setShowDate(false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // Adding contact to list
                        
                        contactsList.add(contact);
                		   }
                       
                } while (cursor.moveToNext());
            }
            // The finally block closes the cursor again on every path, including after this close.
            cursor.close();
        } catch (Exception e) {
        	 if(cursor!=null){
             	cursor.close();
             }
            e.printStackTrace();
        }finally{
        	 if(cursor!=null){
              	cursor.close();
              }
        }
          
 
        // return contact list
        return contactsList;
	}
	
	
	// for getting all the search messages based on keywords but no links
	public ArrayList<SearchModule> getAllMessagesByKeyword(String keyword){	
    	ArrayList<SearchModule> contactsList = new ArrayList<SearchModule>();
    	tempDateStorer = new HashMap<String, String>();
    	Cursor cursor=null;
        try {
			String selectQuery;
			selectQuery = "SELECT  * FROM messageTable WHERE "
					+ "link_id=0" 
					+ " AND ("
					+ "messageText"
					+ " LIKE ?"
					+ " OR "
					+ "subject"
					+ " LIKE ?"
					+ " ) order "
					+ " by datetime"
					+ "(messageTime) ASC ";
			// Any % or _ in the keyword acts as a LIKE wildcard, so the query can return extra
			// rows. The literal, case-insensitive contains check below decides which rows are
			// kept.
			String[] selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
			

            SQLiteDatabase db = this.getReadableDatabase();
             cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
            	boolean flag1=false;
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	String pos = cursor.getString(
                			cursor.getColumnIndex("subject"));
                	// A null messageText or subject throws here and stops the whole scan. The list
                	// built so far is still returned.
                	if (msg.toLowerCase().contains(keyword.toLowerCase())|| pos.toLowerCase().contains(keyword.toLowerCase())) {
                		
                		   if(cursor
         				.getInt(cursor.getColumnIndex("link_id"))==0) {
                           
                	
					 
                        SearchModule search_module = new SearchModule();
                        
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender"));
                        String myid = Application.loginInfo.getUserId();
                        // Messages sent by the logged-in user are skipped, compared without regard
                        // to case.
                        if(!sender_id.toLowerCase().equals(myid.toLowerCase())){
                        	// the first result carries the header position
                        	if (flag1) {
                        		search_module.setPostion(1);
							}else {
								flag1 = true;
								search_module.setPostion(102);
							}
                           
                        search_module.setChat(false);
                        // Group senders take their name and admin from the local group record.
                        // Everyone else is shown as Offline.
                        if (!isKPOSTID(sender_id) && isgroupPresent(sender_id)) {
                        	search_module.setKpostid(sender_id);
                        	search_module.setGroupFlag(true);
                        	DirectoryDetails groupdetails = getLocalGroupbyID(sender_id);
                        	search_module.setStatus("Created By "+ groupdetails.getGroupAdmin());
                        	search_module.setName(groupdetails.getGroupKpostName());
						}else {
                        	search_module.setKpostid(sender_id);
                        	search_module.setGroupFlag(false);
                        	search_module.setStatus("Offline");
                        	DirectoryDetails detailobject = getDetailsByKPOSTIDr(sender_id);
                        	// With no directory entry, the raw sender id stands in for the name,
                        	// with an empty mobile number.
                        	if (detailobject!=null) {
                        		search_module.setMobileno(detailobject.getUserMobile());
                        		search_module.setName(detailobject.getUserContactDisplayName());
                        	} else {
                        		search_module.setMobileno("");
                        		search_module.setName(sender_id);
                        	}
                        	
						}
                        
                        
                        
                        search_module.setMessage(msg);
                        search_module.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contactsList.add(search_module);
                        }
		       
                   }
                }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	if(cursor!=null){
        		cursor.close();
        	}
        }
        return contactsList;
	}
	
	// for getting the messages of one contact that match the keyword, no links
	public ArrayList<MessageDetails> getAllMessagesByKeyword(String kpostID,String keyword,String fromContactLevel){	
    	ArrayList<MessageDetails> contactsList = new ArrayList<MessageDetails>();
    	tempDateStorer = new HashMap<String, String>();
        String selectQuery = null;
        String[] selectionArgs = null;
        Cursor cursor=null;
        try {
        	String myID = Application.loginInfo.getUserId();
        	 if(fromContactLevel.equalsIgnoreCase("false")){
       			 // AND binds tighter than OR, so link_id and the keyword filter only restrict the
       			 // second receiver/sender pair. Rows from the first pair come back unfiltered, and
       			 // the Java checks below then drop those without the keyword or with a nonzero
       			 // link_id.
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=? AND sender=?) OR (receiver=? AND sender=?) AND link_id=0 AND ("
       			 		+ "messageText"
       			 		+ " LIKE ?"
       			 		+ " OR "
       			 		+ "subject"
       			 		+ " LIKE ?"
       			 		+ " ) order "
       			 		+ " by datetime"
       			 		+ "(messageTime) ASC ";
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(myID), String.valueOf(myID), String.valueOf(kpostID),
       			 		"%" + keyword + "%", "%" + keyword + "%"};
       			 }else{
       			 // At contact level this search matches the receiver only. The important-messages
       			 // query matches either side.
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?) AND link_id=0 AND ("
       			 		+ "messageText"
       			 		+ " LIKE ?"
       			 		+ " OR "
       			 		+ "subject"
       			 		+ " LIKE ?"
       			 		+ " ) order "
       			 		+ " by datetime"
       			 		+ "(messageTime) ASC ";	
       			 selectionArgs = new String[]{String.valueOf(kpostID), "%" + keyword + "%", "%" + keyword + "%"};
       			 }
			
            SQLiteDatabase db = this.getReadableDatabase();
             cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	String pos = cursor.getString(
                			cursor.getColumnIndex("subject"));
                	// A null messageText or subject throws here. The outer catch then ends the
                	// scan, and only the messages gathered before that row are returned.
                	if (msg.toLowerCase().contains(keyword.toLowerCase())|| pos.toLowerCase().contains(keyword.toLowerCase())) {
                		   if(cursor
         				.getInt(cursor.getColumnIndex("link_id"))==0) {
                        MessageDetails contact = new MessageDetails();
                        
                        contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        contact.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                        contact.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                        contact.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                        contact.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                        contact.setMessage(msg);
                        contact.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                        contact.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                        contact.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                        contact.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                        String time = cursor.getString(cursor.getColumnIndex("messageTime"));
                        contact.setMessagetime(time);
                        contact.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contact.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                        contact.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                        contact.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                        contact.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                        contact.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                        contact.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                        contact.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                        contact.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                        contact.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                        contact.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));
                        contact.setSharedMessageId(cursor.getString(cursor.getColumnIndex("sharedMessageId")));
                        
                        try {
	                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                        Date dd = sdf.parse(time);  
	                        
	                        SimpleDateFormat newdf = new SimpleDateFormat("dd-MMM-yyyy");
	                        SimpleDateFormat newdfone = new SimpleDateFormat("dd");
	                        SimpleDateFormat newdfFull = new SimpleDateFormat("MMM");
	                        SimpleDateFormat newdfyear = new SimpleDateFormat("yyyy");
							String date = newdfone.format(dd);
							String dateFull = newdfFull.format(dd);
							String datenew = newdf.format(dd);
							String dateYear = newdfyear.format(dd);
							
							contact.setDateOnce(date);
							contact.setMonthOnce(dateFull);
							contact.setYearOnce(dateYear);
							
							// show the date header only on the first message of each day
							if(!tempDateStorer.containsKey(datenew)){
								tempDateStorer.put(datenew, date);
								contact.setShowDate(true);
							}else {
								contact.setShowDate(false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // Adding contact to list
                        contactsList.add(contact);
                		   }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	if(cursor!=null)
        	cursor.close();
        }
          
 
        // return contact list
        return contactsList;
	}
	
}
