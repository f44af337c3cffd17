/*
 * Keeps chat message records (KatchupDatabase) in one local Realm file behind a lazily built
 * singleton, and offers lookups, filtered lists, counts, JSON exports and writes over them.
 * instance(Context) must run first: it initialises Realm, sets the default configuration and opens
 * the static Realm every other method uses, so all later calls go through that one instance on the
 * thread that opened it. Writes run inside Realm transactions; list queries match messages by
 * sender and receiver ids against the logged-in user from Application.loginInfo, copy the results
 * out as unmanaged objects, and flag the first message of each formatted date for display. The
 * lastMessage field is shared, mutable state that both UpdateFileDownloadStatus and
 * getMessageDetails overwrite.
 */
package com.quarezo.mediumlarge.db;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommanKatchupDatabaseRealm {

    /**
     * Null until instance() runs; every method dereferences it, so a call made before then fails,
     * and Realm instances may only be used on the thread that opened them.
     */
    private static Realm realm;
    public static CommanKatchupDatabaseRealm instance;
    /**
     * Holds the most recent single-record lookup: a managed object after UpdateFileDownloadStatus,
     * an unmanaged copy after getMessageDetails.
     */
    public KatchupDatabase lastMessage = null;

    public static Realm getRealm() {
        return realm;
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static CommanKatchupDatabaseRealm instance(Context activity) {
        if (instance == null) {
            instance = new CommanKatchupDatabaseRealm();
            Realm.init(activity);
            // deleteRealmIfMigrationNeeded means that when the stored schema does not match schema
            // version 2, the file is wiped and recreated instead of migrated, losing every stored
            // message.
            RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                    .name("katchup.realm")
                    .schemaVersion(2L)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(realmConfiguration);
            realm = Realm.getDefaultInstance();
            Log.e("Katchup realm ", "count= " + realm.where(KatchupDatabase.class).findAll().size());

        }
        return instance;
    }

    /**
     * Marks the record with this message ID as downloaded (fileDownloaded = 2) and stores its
     * local path; when no record matches, an empty transaction is still opened and committed.
     */
    public void UpdateFileDownloadStatus(final String localPath, String messageID, KatchupDatabase database) {
        try {
            lastMessage = realm.where(KatchupDatabase.class).equalTo("messageID", messageID).findFirst();
            // Managed objects may only be changed inside a write transaction, so the setters below
            // must stay between begin and commit.
            realm.beginTransaction();
            if (lastMessage == null) {
                Log.i("CommanKatch", "Directory");
            } else {
                lastMessage.setAttachmentLocalpath(localPath);
                lastMessage.setFileDownloaded(2);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            // Cancelling on failure keeps the Realm from being left in an open write transaction,
            // which would make the next beginTransaction or executeTransaction throw.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        }
    }

    /**
     * Sets messageStatus on the record found by message ID inside one write transaction; on any
     * exception the stack trace is printed and an open transaction is cancelled.
     */
    public void UpdateReadStatus(final int status, String messageID) {
        try {
            final KatchupDatabase message = realm.where(KatchupDatabase.class).equalTo("messageID", messageID).findFirst();
            realm.beginTransaction();
            if (message == null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        message.setMessageStatus(status);
                        Log.i("CommanKatch", "Directory");
                    }
                });
                Log.e("Test ", "null srarae");
            } else {
                message.setMessageStatus(status);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        }

    }

    /**
     * Upserts the given message; when a record with the same ID already exists, its stored text is
     * copied onto the incoming object first, so the stored text wins. Example: stored "hello",
     * incoming "hi" with the same ID, and the saved record keeps "hello" while its other fields
     * are replaced.
     */
    public void addRecord(final KatchupDatabase message, boolean isupdate) {
        try {

            if (getMessagePresent(message.getMessageID()))
                message.setMessageText(getMessageDetails(message.getMessageID()).getMessageText());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every message record; any exception is swallowed without logging.
     */
    public void doDeleteAllRecords() {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(KatchupDatabase.class).findAll().deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Removes every record whose messageID matches, so duplicates under one ID are removed
     * together.
     */
    public void dodeleteMessage(final String messageId) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(KatchupDatabase.class).equalTo("messageID", messageId).findAll().deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Removes the one-to-one conversation between the logged-in user and the given user in both
     * directions; the query pairs each sender condition with a receiver condition and joins the
     * two pairs with or().
     */
    public void dodeleteMessageInBetween(final String user) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(KatchupDatabase.class).equalTo("senderKpostId", Application.loginInfo.getUserId()).and()
                            .equalTo("recieverKpostId", user).or().equalTo("senderKpostId", user).and()
                            .equalTo("recieverKpostId", Application.loginInfo.getUserId()).findAll().deleteAllFromRealm();

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns a detached list of a conversation, newest first by serverTime; for a group the given
     * id is matched as either sender or receiver. Returns null, not an empty list, on any
     * exception, so callers must check for null.
     */
    public ArrayList<KatchupDatabase> getAllMessages(String userId, boolean isGroupChat) {
        try {
            ArrayList<String> showDateArray = new ArrayList<>();
            ArrayList<KatchupDatabase> messageArray;
            if (!isGroupChat) {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .equalTo("senderKpostId", Application.loginInfo.getUserId()).and()
                        .equalTo("recieverKpostId", userId).or().equalTo("senderKpostId", userId).and()
                        .equalTo("recieverKpostId", Application.loginInfo.getUserId())
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            } else {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .equalTo("senderKpostId", userId)
                        .or().equalTo("recieverKpostId", userId)
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            }
            // Because the list is newest first, the first message met for each formatted date is
            // the newest of that day and gets showDate true. Example: two messages on day A, then
            // one on day B gives true, false, true.
            for (int i = 0; i < messageArray.size(); i++) {
                KatchupDatabase message = messageArray.get(i);
                if (showDateArray.contains(message.getFormattedDate())) {
                    message.setShowDate(false);
                } else {
                    showDateArray.add(message.getFormattedDate());
                    message.setShowDate(true);
                }
                messageArray.set(i, message);
            }

            return messageArray;


        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getAllMessages but keeps only messages whose msgImportant is the string "1"; the
     * conversation conditions sit inside a group so the importance test applies to the whole
     * match.
     */
    public ArrayList<KatchupDatabase> getAllMessagesByImportant(String userId, boolean isGroupChat) {
        ArrayList<KatchupDatabase> messageArray = null;
        try {
            // then build a Query
            ArrayList<String> showDateArray = new ArrayList<>();
            if (!isGroupChat) {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .beginGroup()
                        .equalTo("senderKpostId", Application.loginInfo.getUserId()).and()
                        .equalTo("recieverKpostId", userId).or().equalTo("senderKpostId", userId).and()
                        .equalTo("recieverKpostId", Application.loginInfo.getUserId())
                        .endGroup().and()
                        .equalTo("msgImportant", "1")
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            } else {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .beginGroup()
                        .equalTo("senderKpostId", userId)
                        .or().equalTo("recieverKpostId", userId)
                        .endGroup()
                        .and()
                        .equalTo("msgImportant", "1")
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            }
            for (int i = 0; i < messageArray.size(); i++) {
                KatchupDatabase message = messageArray.get(i);
                if (showDateArray.contains(message.getFormattedDate())) {
                    message.setShowDate(false);
                } else {
                    showDateArray.add(message.getFormattedDate());
                    message.setShowDate(true);
                }
                messageArray.set(i, message);
            }

            return messageArray;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getAllMessages but keeps only messages whose text contains the keyword; Realm's
     * contains without a Case argument is case-sensitive, so "Hi" does not match "hi".
     */
    public ArrayList<KatchupDatabase> getAllMessagesByKeyword(String userId, boolean isGroupChat, String keyWeyword) {
        ArrayList<KatchupDatabase> messageArray = null;
        try {
            // then build a Query
            ArrayList<String> showDateArray = new ArrayList<>();
            if (!isGroupChat) {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .beginGroup()
                        .equalTo("senderKpostId", Application.loginInfo.getUserId()).and()
                        .equalTo("recieverKpostId", userId).or().equalTo("senderKpostId", userId).and()
                        .equalTo("recieverKpostId", Application.loginInfo.getUserId())
                        .endGroup().and()
                        .contains("messageText", keyWeyword)
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            } else {
                messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                        .beginGroup()
                        .equalTo("senderKpostId", userId)
                        .or().equalTo("recieverKpostId", userId)
                        .endGroup().and()
                        .contains("messageText", keyWeyword)
                        .sort("serverTime", Sort.DESCENDING).findAll()));
            }
            for (int i = 0; i < messageArray.size(); i++) {
                KatchupDatabase message = messageArray.get(i);
                if (showDateArray.contains(message.getFormattedDate())) {
                    message.setShowDate(false);
                } else {
                    showDateArray.add(message.getFormattedDate());
                    message.setShowDate(true);
                }
                messageArray.set(i, message);
            }
            return messageArray;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Collects every record with isMsgOffline 1, 2 or 3, the same set counted by getOfflineCount
     * plus getOfflineFileCount; there is no try block, so query errors reach the caller.
     */
    public ArrayList<KatchupDatabase> getAllOfflineAttachmentMessagesWithoutKpostid() {
        ArrayList<KatchupDatabase> messageArray;
        messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                .equalTo("isMsgOffline", 1).or()
                .equalTo("isMsgOffline", 2).or()
                .equalTo("isMsgOffline", 3).findAll()));

        return messageArray;
    }

    /**
     * Returns only records with isMsgOffline 1, the set counted by getOfflineCount.
     */
    public ArrayList<KatchupDatabase> getAllOfflineMessages() {
        ArrayList<KatchupDatabase> messageArray;
        messageArray = new ArrayList<>(realm.copyFromRealm(realm.where(KatchupDatabase.class)
                .equalTo("isMsgOffline", 1).findAll()));
        return messageArray;
    }

    /**
     * Returns an unmanaged copy of the record with this ID, or null when none exists or any
     * exception occurs.
     */
    public KatchupDatabase getMessageDetails(final String messageid) {
        try {
            if (!getMessagePresent(messageid)) {
                Log.e("insert", "getmessagedtails");
                return null;
            }

            // While the dashboard activity exists, the lookup is posted to the UI thread and
            // lastMessage is returned without waiting: called on the UI thread the runnable runs
            // at once, otherwise the returned value is whatever lastMessage held before.
            Activity activity = DashboardActivity.activity;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KatchupDatabase database = CommanKatchupDatabaseRealm.getRealm().where(KatchupDatabase.class).equalTo("messageID", messageid).findFirst();
                        lastMessage = CommanKatchupDatabaseRealm.getRealm().copyFromRealm(database);
                    }
                });
                return lastMessage;
            } else {
                KatchupDatabase database = realm.where(KatchupDatabase.class).equalTo("messageID", messageid).findFirst();
                return realm.copyFromRealm(database);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the message JSON with sender and receiver set to empty strings and without names; a
     * missing record makes findFirst return null, and the resulting exception yields null.
     */
    public JSONObject getMessageHideDetails(String messageid) {
        try {
            KatchupDatabase details = realm.where(KatchupDatabase.class).equalTo("messageID", messageid).findFirst();
            JSONObject object = new JSONObject();
            object.put("msgID", details.getMessageID());
            object.put("sender", "");
            object.put("receiver", "");
            object.put("messageType", details.getMessageType());
            object.put("important", details.getMsgImportant());
            object.put("actualMessage", details.getMessageText());
            object.put("status", details.getMessageStatus());
            object.put("messageTime", details.getMessageTime());
            object.put("serverTime", details.getServerTime());
            object.put("subject", details.getMessageSubject());
            object.put("sharedMessageDetails", details.getSharedPeoples());
            // For isText 6 the attachment is nested under "attachmentList" inside its own object;
            // for any other value it is stored directly under "attachementPath".
            if (details.getIsText() == 6) {
                JSONObject object1 = new JSONObject();
                object1.put("attachmentList", details.getAttachment());
                object.put("attachementPath", object1);
            } else {
                object.put("attachementPath", details.getAttachment());
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks existence with count(), which loads no objects; an exception is printed and reported
     * as false, the same as absence.
     */
    public boolean getMessagePresent(String messageID) {
        try {
            if (realm.where(KatchupDatabase.class).equalTo("messageID", messageID).count() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same JSON as getMessageHideDetails, but it also fills in sender and receiver ids and their
     * names.
     */
    public JSONObject getMessageShoweDetails(String messageid) {
        try {
            KatchupDatabase details = realm.where(KatchupDatabase.class).equalTo("messageID", messageid).findFirst();
            JSONObject object = new JSONObject();
            object.put("msgID", details.getMessageID());
            object.put("sender", details.getSenderKpostId());
            object.put("receiver", details.getRecieverKpostId());
            object.put("senderName", details.getSenderName());
            object.put("receiverName", details.getRecieverName());
            object.put("messageType", details.getMessageType());
            object.put("important", details.getMsgImportant());
            object.put("actualMessage", details.getMessageText());
            object.put("status", details.getMessageStatus());
            object.put("messageTime", details.getMessageTime());
            object.put("serverTime", details.getServerTime());
            object.put("subject", details.getMessageSubject());
            object.put("sharedMessageDetails", details.getSharedPeoples());
            if (details.getIsText() == 6) {
                JSONObject object1 = new JSONObject();
                object1.put("attachmentList", details.getAttachment());
                object.put("attachementPath", object1);
            } else {
                object.put("attachementPath", details.getAttachment());
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public long getOfflineCount() {
        return realm.where(KatchupDatabase.class).equalTo("isMsgOffline", 1).count();
    }

    /**
     * Counts records with isMsgOffline 2 or 3, the attachment counterpart of getOfflineCount.
     */
    public long getOfflineFileCount() {
        return realm.where(KatchupDatabase.class).equalTo("isMsgOffline", 2).or().equalTo("isMsgOffline", 3).count();
    }


    /**
     * Counts the same records getAllMessages would return, without copying them; any exception
     * yields 0.
     */
    public long getSaveCount(String userId, boolean isGroupChat) {
        try {
            if (!isGroupChat) {
                return realm.where(KatchupDatabase.class).equalTo("senderKpostId", Application.loginInfo.getUserId()).and()
                        .equalTo("recieverKpostId", userId).or().equalTo("senderKpostId", userId).and()
                        .equalTo("recieverKpostId", Application.loginInfo.getUserId()).count();
            } else {
                return realm.where(KatchupDatabase.class).equalTo("senderKpostId", userId).or()
                        .equalTo("recieverKpostId", userId).count();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Plain upsert in one transaction; unlike addRecord, it does not keep the stored text of an
     * existing record with the same ID.
     */
    public void updateTraansferMessage(final KatchupDatabase message) {
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
