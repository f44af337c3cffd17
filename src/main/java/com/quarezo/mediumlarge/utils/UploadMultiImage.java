/*
 * Uploads a batch of attachment files for one chat message to S3 and posts the message to the
 * server once every file has finished. The constructor starts all uploads at once through
 * uploadFile. For each file, uploadFile compresses it if it is an image, builds the object key,
 * records the key in attachmentList and attaches an UploadListener. The listeners share
 * completedUploads. The listener that brings it up to the batch size builds the message JSON from
 * the KatchupDatabase record and sends it through Application.apiClient. A successful reply stores
 * the local record again under the server's msgID. A failed upload or request deletes the local
 * message instead.
 */
package com.quarezo.mediumlarge.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.logging.TextHelper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KatchupDatabase;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadMultiImage 
{
	/**
	 * This is the local message record: its fields fill the outgoing JSON, and its ID is deleted
	 * on failure or replaced on success.
	 */
	public KatchupDatabase database=null;
	/**
	 * Keys are added in the order uploads start, and that is the order sent to the server,
	 * whatever order the uploads finish in.
	 */
	public JSONArray attachmentList=new JSONArray();
	public boolean isGroup=false;
	public UploadMultiImage(KatchupDatabase chatDB,JSONArray awsPathArray,String caption,boolean isGroup,Context ctx)
	{
		// context and database must be assigned before uploadFile runs, because it reads both.
		context=ctx;
		database=chatDB;
		this.isGroup=isGroup;
		try {
			uploadFile(awsPathArray,0,isGroup);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public Context context;
	public ArrayList<String> uploadedPaths=new ArrayList<String>();
	/**
	 * Counts COMPLETED callbacks from all listeners of this instance; the batch is sent when it
	 * reaches the batch length.
	 */
	private int completedUploads=0;
	private ArrayList<String> uploadFile(JSONArray awsPathArray,int listIndex,boolean isGroup) 
	{
		Log.e("uploadfile","entered");
		uploadedPaths=new ArrayList<String>();
		TransferUtility transferUtility = Comman.getTransferUtility(context);
		for (int i=0;i<awsPathArray.length();i++){
			try {

				String filepath =awsPathArray.getString(i);
				// The path is matched case-insensitively through toLowerCase, so "/x/IMG.JPG"
				// matches ".jpg". A match is compressed, and the returned path replaces filepath,
				// so the uploaded file and its name come from that copy. Other files, such as
				// .pdf, upload unchanged.
				if (filepath.toLowerCase().contains(".png") || filepath.toLowerCase().contains(".jpeg") || filepath.toLowerCase().contains(".jpg") || filepath.toLowerCase().contains(".JPG") || filepath.toLowerCase().contains(".PNG")) {
					ImageCompression compression = new ImageCompression();
					filepath = compression.compressImage(awsPathArray.getString(i), context);
				}
				// Takes the text after the last '/', so "/a/b/pic.jpg" gives "pic.jpg".
				String fName= filepath.substring(filepath.lastIndexOf('/') + 1);

				Log.e("uploadpath",filepath);
				// The key joins user id, "katchup", receiver id, Comman.getCurrentDateAWS() and
				// the file name with '/'.
				String mkey= Application.loginInfo.getUserId() + "/katchup/"+database.getRecieverKpostId()+"/" + Comman.getCurrentDateAWS() + "/"+fName;
				TransferObserver transferObserver = transferUtility.upload(
						"example-bucket",
						mkey,
						new File(filepath),
						CannedAccessControlList.Private
				);
				// The key is recorded as soon as the upload starts, not when it completes.
				attachmentList.put(mkey);
				uploadedPaths.add(mkey);
				Log.e("Uploadlistne",""+transferObserver);
				// Every listener gets the batch length as count, so whichever finishes last sends
				// the message.
				transferObserver.setTransferListener(new UploadListener(i,awsPathArray.length()));
				Log.e("Uploadlistne",""+transferObserver);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure deletes the local message and ends the loop. Nothing here cancels
				// uploads that have already started.
				CommanKatchupDatabaseRealm.instance.dodeleteMessage(database.getMessageID());
				return uploadedPaths;
			}
		}
		return uploadedPaths;
	}
public class UploadListener implements TransferListener 
{
	public int index=0;
	public int count=0;

	public UploadListener(int i, int length) {
		index=i;
		count=length;
	}

	@Override
	public void onError(int id, Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void onProgressChanged(int id, long current, long total) {
		// For example, 512 of 2048 bytes gives 25.
		int done = (int) (((float) current / total) * 100.0F);
		Log.e("aws upload", "ID:" + id + "|bytesCurrent: " + current + "|bytesTotal: " + total + "|" + done + "%");
	}

	@Override
	public void onStateChanged(int id, TransferState state) {
			if (TransferState.COMPLETED == state) {
				// the message is sent once every file of the batch has been uploaded
				if(++completedUploads==count){
					try {
						KatchupDatabase chatDB=database;

						JSONObject katchUpMessage = new JSONObject();
						katchUpMessage.put("sender", Application.loginInfo.getUserId());
						katchUpMessage.put("receiver", chatDB.getRecieverKpostId());
						katchUpMessage.put("messageType", chatDB.getMessageType());
						katchUpMessage.put("actualMessage", chatDB.getMessageText());

						JSONObject attachmentObject=new JSONObject();
						attachmentObject.put("attachmentList", attachmentList);
						if (!TextUtils.isEmpty(database.getMultiCap()))
							attachmentObject.put("captionlist",new JSONArray(database.getMultiCap()));
						// The attachment object is stored as a JSON string, not as a nested
						// object.
						katchUpMessage.put("attachementPath", attachmentObject.toString());
						// Both times are Comman.getTimstamp() multiplied by 1000.
						katchUpMessage.put("messageTime", Comman.getTimstamp() * 1000);
						katchUpMessage.put("serverTime", Comman.getTimstamp() * 1000);
						katchUpMessage.put("status", "0");
						katchUpMessage.put("groupFlag",Application.db.isgroupPresent(chatDB.getRecieverKpostId())?"true":"false");
						// msgID is included only when the linked id is nonzero.
						if(chatDB.getLinkMsgID() != 0)
							katchUpMessage.put("msgID",chatDB.getLinkMsgID());
						if (!TextUtils.isEmpty(chatDB.getMessageSubject()))
							katchUpMessage.put("subject", chatDB.getMessageSubject());
						else
							katchUpMessage.put("subject","");
						if(!TextUtils.isEmpty(chatDB.getMessageRefrence()))
							katchUpMessage.put("referenceMessage",chatDB.getMessageRefrence());
						else
							katchUpMessage.put("referenceMessage", JSONObject.NULL);

						// sessionID is the user id, ":-7" and the timestamp joined together.
						katchUpMessage.put("sessionID",Application.loginInfo.getUserId()+":-7"+Comman.getTimstamp());
						// Type 14 adds the forwarding fields and sharedMessageDetails.
						if (database.getMessageType()==14) {
							try {
								JSONArray groupFOrwardData = new JSONArray(chatDB.getGroupForwardList());
								katchUpMessage.put("groupForwardList", groupFOrwardData.length() > 0 ? groupFOrwardData : JSONObject.NULL);
							} catch (Exception e) {
								katchUpMessage.put("groupForwardList", JSONObject.NULL);
							}
							// With no stored forward list, recipients come from the shared-people
							// JSON: revealContactList, then receiver, then each hiddenContactList
							// entry. For example, reveal [a], receiver b and hidden [c] give
							// [a,b,c]. A parse failure here goes to the outer catch, and nothing
							// is sent.
							if(TextUtils.isEmpty(database.getForwardReceiverList())){
								JSONObject sharedPeopleList=new JSONObject(chatDB.getSharedPeoples());
								JSONArray revealArray=sharedPeopleList.getJSONArray("revealContactList");
								revealArray.put(sharedPeopleList.getString("receiver"));
								JSONArray hiddenArray=sharedPeopleList.getJSONArray("hiddenContactList");
								for (int i=0;i<hiddenArray.length();i++){
									revealArray.put(hiddenArray.getString(i));
								}
								katchUpMessage.put("forwardReceiverList",revealArray);

							}
							else {
								try {
									JSONArray forwardDataArray = new JSONArray(chatDB.getForwardReceiverList());
									katchUpMessage.put("forwardReceiverList", forwardDataArray.length() > 0 ? forwardDataArray : JSONObject.NULL);
								} catch (Exception e) {
									katchUpMessage.put("forwardReceiverList", JSONObject.NULL);
								}
							}
							katchUpMessage.put("sharedMessageDetails", chatDB.getSharedPeoples());
						}
						else
						{
							try
							{
								// Empty stored strings become JSON null. A failure in this block
								// is printed, and the message is still sent with whatever fields
								// were already set.
								katchUpMessage.put("forwardReceiverList", chatDB.getForwardReceiverList().length() > 0 ? new JSONArray(chatDB.getForwardReceiverList()) : JSONObject.NULL);
								if (chatDB.getGroupForwardList().length() > 0) {
									katchUpMessage.put("groupForwardList", new JSONArray(chatDB.getGroupForwardList()));
								} else {
									katchUpMessage.put("groupForwardList", JSONObject.NULL);
									// selectedMembers is written only when there is no group
									// forward list: "Y" when a member list is stored, otherwise
									// "N".
									String selectedFlag = "N";
									if (chatDB.getGroupMemberList().length() > 0) {
										selectedFlag = "Y";
										katchUpMessage.put("groupmemeberList", new JSONArray(chatDB.getGroupMemberList()));
									} else {
										katchUpMessage.put("groupmemeberList", JSONObject.NULL);
									}
									katchUpMessage.put("selectedMembers", selectedFlag);
								}
							}catch (Exception e){e.printStackTrace();}
						}

						Log.e("multi send msg aws"," json "+katchUpMessage.toString());
						Log.i("MultiiMagePOstes",katchUpMessage.toString());
						RequestBody body = RequestBody.create(MediaType.parse(""), katchUpMessage.toString());
						Application.apiClient.sendMessage(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
							private final KatchupDatabase message=database;
							@Override
							public void onFailure(Call<ResponseBody> call, Throwable t) {
								// Deletes the message from both the chat store and the dashboard
								// store.
								CommanKatchupDatabaseRealm.instance.dodeleteMessage(message.getMessageID());
								CommanDashBoardDatabaseRealm.instance.dodeleteMessage(message.getMessageID());

							}

							@Override
							public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
								if (response.isSuccessful()) {
									try {
										String responseText = response.body().string();
										JSONObject jsonObject = new JSONObject(responseText);
										Log.e("OnUpload AWS response", " " + responseText);
										Log.e("TEst ", " time = " + message.getMessageTime() + " " + message.getServerTime());
										// A missing status is treated as "Error", which skips
										// every local update.
										String status = jsonObject.has("status") ? jsonObject.getString("status") : "Error";

										if (status.equalsIgnoreCase("Success")) {
											JSONArray serverResponse = jsonObject.getJSONArray("resultList");
											if (serverResponse != null) {
												for (int i = 0; i < serverResponse.length(); i++) {
													JSONObject object = serverResponse.getJSONObject(i);
													// Only the entry whose receiver matches this
													// message's receiver, ignoring case, is applied.
													if (object.getString("receiver").equalsIgnoreCase(message.getRecieverKpostId())) {
														// The stored record takes the server msgID, with its
														// flags and times reset and its attachment set, and
														// is added again. The old local ID is then deleted.
														KatchupDatabase chatDBTv = CommanKatchupDatabaseRealm.instance.getMessageDetails(message.getMessageID());
														chatDBTv.setMessageID(object.getString("msgID"));
														chatDBTv.setFileDownloaded(2);
														chatDBTv.setMessageStatus(0);
														chatDBTv.setIsMsgOffline(0);
														chatDBTv.setMessageTime(Comman.getTimstamp() * 1000);
														chatDBTv.setServerTime(Comman.getTimstamp() * 1000);
														chatDBTv.setAttachment(attachmentObject.toString());
														if (message.isGroup()) {
															chatDBTv.setIsSelectedMembers(object.getString("selectedMembers"));
														}
														CommanKatchupDatabaseRealm.instance.addRecord(chatDBTv, true);
														CommanKatchupDatabaseRealm.instance.dodeleteMessage(message.getMessageID());
													}
												}
											}
											// Deletes the old local ID from both stores again; any
											// exception is ignored.
											try{
												CommanKatchupDatabaseRealm.instance.dodeleteMessage(message.getMessageID());
												CommanDashBoardDatabaseRealm.instance.dodeleteMessage(message.getMessageID());
											}catch (Exception e){

											}
											KatchUpViewFragment.fileDownload.downloadedFile(0);
											Comman.sendMessageSocket(serverResponse, Application.db.isgroupPresent(message.getRecieverKpostId()) ? "true" : "false");
										}
										// This runs after any successful HTTP reply whose body
										// parses, whatever its status.
										Application.application.upcoming_kpost_birthday(System.currentTimeMillis(),"");

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									TextHelper.logResponse(response, TextHelper.startBuilder(" "), "Onfailed response");

								}
							}
						});
					}catch (Exception e){e.printStackTrace();}
				}
			} else if (TransferState.FAILED == state) {
				// One failed file deletes the message. completedUploads then never reaches count,
				// so nothing is posted.
				Toast.makeText(context,"Upload Failed!",Toast.LENGTH_SHORT).show();
				KatchupDatabase chatDB=database;
				CommanKatchupDatabaseRealm.instance.dodeleteMessage(chatDB.getMessageID());
			}
		}
	}
}
