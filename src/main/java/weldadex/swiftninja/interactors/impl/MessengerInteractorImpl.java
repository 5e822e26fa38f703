/*
 * Reads the driver's stored messages and pages new ones from the server into the local message
 * table. requestMessages fetches one page asynchronously, writes it inside a single database
 * transaction and reports the outcome as a MessagePaginationEvent on the otto Bus. getMessages
 * reads back whatever those writes left in the table. Page 1 replaces the table's contents, while
 * later pages only add to it, so a full refresh starts at page 1.
 */
package weldadex.swiftninja.interactors.impl;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.MessageDao;
import weldadex.swiftninja.events.MessagePaginationEvent;
import weldadex.swiftninja.interactors.interfaces.IMessengerInteractor;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementation of {@link IMessengerInteractor}.
 * All methods and business logic related to the IMessengerActivity and its fragments
 */
public class MessengerInteractorImpl implements IMessengerInteractor {

    @Inject
    RestClient mRestClient;

    @Inject
    Bus mBus;

    public MessengerInteractorImpl() {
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
        // Sorted by Id descending, so the highest id comes first; an empty table gives an empty
        // list.
        messages.addAll(messageDao.queryBuilder().orderDesc(MessageDao.Properties.Id).list());

        return messages;
    }

    /**
     * Requests for message for the specified pagination and stores into storage according to page.
     *
     * @param p - pagination number for request of message
     */

    @Override
    public void requestMessages(final int p) {
        // Registers this interactor on the bus on every call, before the request starts.
        mBus.register(this);
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        final MessageDao messageDao = session.getMessageDao();
        final SQLiteDatabase db = session.getDatabase();
        final Map<String, String> result = new HashMap<String, String>();
        // Collects only the messages newly inserted from this page, and becomes the event's
        // message list.
        final List<Message> messages = new ArrayList<>();
        mRestClient.getApiOAuthService().loadMessages(String.valueOf(p),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        String jsonString = RetroFitUtil.bodyToString(response);
                        Gson gson = new Gson();
                        // One transaction covers the page-1 delete and all inserts.
                        // setTransactionSuccessful runs only after the whole page is parsed and
                        // saved, so an exception rolls back everything, including the delete, and
                        // endTransaction in finally always closes the transaction.
                        db.beginTransaction();
                        try {
                            // The first page replaces all previously saved messages; later
                            // pages add to them
                            if (p == 1) {
                                messageDao.deleteAll();
                            }

                            JSONObject resObject = new JSONObject(jsonString);
                            JSONObject dataObject = resObject.getJSONObject("data");
                            JSONArray messageJson = dataObject.getJSONArray("messages");
                            List<Message> mMessagesResponse = gson.fromJson(
                                    messageJson.toString(), new TypeToken<List<Message>>() {
                                    }.getType());
                            MessagePaginationEvent event = new MessagePaginationEvent();
                            for (int i = 0; i < mMessagesResponse.size(); i++) {
                                // A message is stored only when it is non-null and no row with its
                                // id exists yet, so duplicates are skipped and left out of the
                                // event. Example: with ids 7 and 8 stored, a page-2 response of 8,
                                // 9, 9 inserts and reports only the first 9, because the second
                                // one finds the row just inserted.
                                if (mMessagesResponse.get(i) != null && messageDao.queryBuilder()
                                        .where(MessageDao.Properties.Id.eq(
                                                mMessagesResponse.get(i).getId())).unique() ==
                                        null) {
                                    messages.add(mMessagesResponse.get(i));
                                    messageDao.insertOrReplace(mMessagesResponse.get(i));
                                }
                            }

                            event.setIsSuccess(true);
                            event.setMessages(messages);
                            // count and page come from the server body, while passedPage keeps the
                            // page number that was requested.
                            event.setCount(dataObject.getInt("count"));
                            event.setCurrentPage(dataObject.getInt("page"));
                            event.setPassedPage(p);
                            db.setTransactionSuccessful();
                            // Posted after the transaction is marked successful but before
                            // endTransaction commits it in finally.
                            mBus.post(event);
                        } catch (Exception e) {
                            System.out.println("Exception: " + e);
                            // This failure event carries no message list, whereas the
                            // network-failure path below sets an empty one.
                            MessagePaginationEvent event = new MessagePaginationEvent();
                            event.setIsSuccess(false);
                            mBus.post(event);
                        } finally {
                            db.endTransaction();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        MessagePaginationEvent event = new MessagePaginationEvent();
                        event.setIsSuccess(false);
                        event.setMessages(new ArrayList<Message>());
                        mBus.post(event);
                    }
                });
    }
}
