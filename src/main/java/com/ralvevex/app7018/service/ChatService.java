package com.ralvevex.app7018.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvevex.app7018.Configuration;
import com.ralvevex.app7018.MainApplication;
import com.ralvevex.app7018.component.AccountManager;
import com.ralvevex.app7018.component.notification.NotificationHandler;
import com.ralvevex.app7018.model.chat.ChatIsTypingModel;
import com.ralvevex.app7018.model.chat.ChatSeenModel;
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app7018.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app7018.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.StateChangedCallback;
import com.github.signalr4j.client.http.Request;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.github.signalr4j.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatService extends Service {

    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    @Inject
    AccountManager mAccountManager;

    @Inject
    NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;

    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    public static void tryConnect(Context context) {
        Intent tryConnectIntent = new Intent(context, ChatService.class);
        tryConnectIntent.setAction(ACTION_TRY_CONNECT);
        context.startService(tryConnectIntent);
    }

    public static void disconnect(Context context) {
        Intent tryConnectIntent = new Intent(context, ChatService.class);
        tryConnectIntent.setAction(ACTION_DISCONNECT);
        context.startService(tryConnectIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    if ((mHubConnection != null) && (mHubConnection.getState() != ConnectionState.Connected)) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;

                case ACTION_DISCONNECT:
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    stopSelf();
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        try {
            System.out.println(Configuration.SERVER_CHAT_URL);
            mHubConnection = new HubConnection(Configuration.SERVER_CHAT_URL, "bearer_token=" + mAccountManager.restoreAccessToken(), true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                // The access token is already passed in the query string.
            }
        });

        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);

        AutomaticTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, final ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected) {

                    ChatMessageHandler chatMessagehandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, chatMessagehandler, ChatMessage.class);

                    ChatIsTypingHandler chatIsTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, chatIsTypingHandler, ChatIsTypingModel.class);

                    ChatMessageSeenHandler messageSeenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, messageSeenHandler, ChatSeenModel.class);
                }
            }
        });

        mHubConnection.start(clientTransport);
    }

    private static class SignalRLogger implements Logger {

        @Override
        public void log(String s, LogLevel logLevel) {
            // SignalR library output is discarded.
        }
    }

    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel chatIsTypingModel) {
            Timber.d("Receiving: " + chatIsTypingModel);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatIsTypingModel));
        }
    }

    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel chatSeenModel) {
            Timber.d("Receiving: " + chatSeenModel);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatSeenModel));
        }
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;

        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Timber.d("Receiving: " + chatMessage);
            if (!mReceivedMessagesPool.contains(chatMessage.getId())) {
                mReceivedMessagesPool.add(chatMessage.getId());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }
}
