/*
 * Stores chat messages waiting to be retried, grouped by conversation id in Realm, and converts
 * them between ChatMessage and RChatMessage. add finds or creates the RChatRetryMessageTable for
 * the key and appends the message. toValuesList reads that table back as plain ChatMessage
 * objects. Every method uses the one Realm opened in the constructor, so call close when the
 * repository is done.
 */
package com.ralvevex.app7018.db.repository.chat;

import com.ralvevex.app7018.db.RealmUtils;
import com.ralvevex.app7018.db.model.chat.RChatMessage;
import com.ralvevex.app7018.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app7018.db.repository.OneToManyRepository;
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    /**
     * Realm instances are bound to the thread that opened them, so call this repository's methods
     * on that thread.
     */
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(String key, ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        // The lookup runs inside the write transaction, so the table is found and changed in one
        // write.
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            // When the conversation has no table yet, an unmanaged table is built with this first
            // message and then copied into Realm.
            RChatRetryMessageTable chatKeyTable = new RChatRetryMessageTable();
            chatKeyTable.setConversationId(key);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, value);
            chatKeyTable.getRetryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + chatKeyTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + chatKeyTable);
            mRealm.copyToRealmOrUpdate(chatKeyTable);
        } else {
            Timber.d("existing table " + existingTable);
            // The table found by the lookup is already managed, so adding to its list inside the
            // open transaction stores the message.
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, value));
        }
        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage model) {
        // Messages are removed by randomId, whatever their conversation.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", model.getRandomId());
    }

    @Override
    public void update(ChatMessage model) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        RChatRetryMessageTable retryMessageTable = findRChatRetryMessageTable(key);
        List<ChatMessage> messageList = new ArrayList<>();
        // If no table exists for the key, the method returns an empty list rather than null.
        if (retryMessageTable != null && retryMessageTable.getRetryMessages() != null) {
            for (RChatMessage rChatMessage : retryMessageTable.getRetryMessages()) {
                messageList.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return messageList;
    }

    private RChatRetryMessageTable findRChatRetryMessageTable(String key) {
        return mRealm.where(RChatRetryMessageTable.class).equalTo("conversationId", key).findFirst();
    }

}
