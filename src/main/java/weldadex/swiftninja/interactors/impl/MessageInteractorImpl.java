package weldadex.swiftninja.interactors.impl;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.MessageDao;
import weldadex.swiftninja.interactors.interfaces.IMessageInteractor;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.utils.DateTimeUtil;

/**
 * Implementation of {@link IMessageInteractor}.
 * All methods and business logic related to the IMessageActivity and its fragments
 */
public class MessageInteractorImpl implements IMessageInteractor {

    @Inject
    RestClient mRestClient;

    public MessageInteractorImpl() {
        NVDriverApplication.getObjectGraph().inject(this);
    }

    /**
     * Retrieves from the local database all messages received by the driver, newest first
     */
    @Override
    public List<Message> getMessages() {
        List<Message> messages = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        MessageDao messageDao = session.getMessageDao();
        messages = messageDao.queryBuilder().orderDesc(MessageDao.Properties.MessageId).list();

        return messages;
    }

    /**
     * Stores the current time as the read time of the message and reports it to the server
     */
    @Override
    public void updateReadTime(Message currentMessage) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        MessageDao messageDao = session.getMessageDao();
        Long tsLong = DateTimeUtil.getCurrentTimeMillis();
        currentMessage.setReadTime(tsLong);
        messageDao.update(currentMessage);

        // Send the read receipt to the server
        Map<String, Long> payload = new HashMap<>();
        payload.put("readTime", tsLong);
        try {
            mRestClient.getApiOAuthService().updateMessageReceipt(String.valueOf(
                            currentMessage.getId()),
                    payload);
        } catch (Exception ex) {
            Log.e("MessageInteractorImpl", "Failed to send read receipt for message " + currentMessage.getId(), ex);
        }
    }
}
